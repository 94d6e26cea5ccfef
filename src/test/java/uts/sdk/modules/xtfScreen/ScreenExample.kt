/*
 * Runs each of the module's jobs once under Robolectric and prints what happened instead of
 * asserting. It plays both the host, which supplies the activity and the accelerometer, and
 * WeChat, which starts the wxapi activities. Readings go to the orientation listener first, then
 * come the orientation setter and getter, then the window-flag jobs with the main looper drained
 * after each, and last the two callback activities.
 */
package uts.sdk.modules.xtfScreen

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Plays the host's and WeChat's part and runs every job once: mvn test -Dtest=ScreenExample */
@RunWith(RobolectricTestRunner::class)
class ScreenExample {
	@Test
	fun run() {
		// The device's accelerometer, there before any listener is made, and the app's current activity.
		val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
		// The sensor is added to the application's SensorManager, not to the activity's.
		val device = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
		device.addSensor(accelerometer)
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		UTSAndroid.activity = activity

		onListenerOrientationByJs(object : UTSCallback() {
			override fun invoke(vararg args: Any?) = println("  callback: ${args[0]}")
		})
		// Each reading is printed before it is sent, so any callback line below it belongs to that
		// reading.
		for ((name, v) in listOf("upright" to floatArrayOf(0f, 9.8f, 0f), "turned left" to floatArrayOf(-9.8f, 0f, 0f),
				"upside down" to floatArrayOf(0f, -9.8f, 0f), "turned right" to floatArrayOf(9.8f, 0f, 0f),
				"between two bands" to floatArrayOf(7f, 7f, 0f), "lying flat" to floatArrayOf(0f, 0f, 9.8f))) {
			println("reading: $name")
			device.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, v).build())
		}

		for (lan in listOf(true, false)) {
			setScreenOrientationByJs(lan)
			// requestedOrientation prints as a number: ActivityInfo's LANDSCAPE is 0 and PORTRAIT
			// is 1.
			println("setScreenOrientationByJs($lan): requested orientation ${activity.requestedOrientation}")
		}
		for (turn in listOf("land", "port")) {
			// The "+" qualifier changes only the orientation of the running configuration, so the
			// getter reads the new value (2 for land, 1 for port).
			RuntimeEnvironment.setQualifiers("+$turn")
			println("device turned $turn: getScreenOrientationByJs() = ${getScreenOrientationByJs()}")
		}

		// Function references let one loop call each Boolean job with true, then false.
		for ((name, job) in listOf("setFullscreenByJs" to ::setFullscreenByJs, "setKeepScrrenOnByJs" to ::setKeepScrrenOnByJs,
				"screenShotEnableStateByJs" to ::screenShotEnableStateByJs)) {
			for (on in listOf(true, false)) {
				job(on)
				// Drains the main looper so that jobs posted through the main dispatcher have run
				// before the flags are printed.
				shadowOf(Looper.getMainLooper()).idle()
				println("$name($on): window flags 0x${Integer.toHexString(activity.window.attributes.flags)}")
			}
		}

		// WeChat starts each callback activity by its exact class name.
		for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
			val intent = Intent().setClassName("plus.H54DBCD44", "plus.H54DBCD44.wxapi.$name")
			val info = activity.packageManager.resolveActivity(intent, 0)!!.activityInfo
			val started = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).create().get()
			// The theme is printed by its resource entry name, and shortClassName shows which
			// activity took the intent.
			println("$name: theme ${activity.resources.getResourceEntryName(info.theme)}, took ${started.intent.component?.shortClassName}, finished ${started.isFinishing}, result ${shadowOf(started).resultCode}")
		}
	}
}
