/*
 * Robolectric tests for the xtfScreen module's ...ByJs functions, each run against a fresh
 * Activity that setUp hands to UTSAndroid.activity. Window-flag calls are checked before and after
 * draining the main looper, which shows which jobs are posted through the "main" dispatcher and
 * which act at once. The orientation listener is driven by fake accelerometer events. The two
 * wxapi activities are resolved through the manifest and started the way WeChat starts them.
 */
package uts.sdk.modules.xtfScreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.WindowManager.LayoutParams.*
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import plus.H54DBCD44.R

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	private lateinit var activity: Activity
	/**
	 * A getter, not a stored value: each read fetches the window's current flags, so a check made
	 * after idle() sees what the posted job changed.
	 */
	private val flags get() = activity.window.attributes.flags

	@Before
	fun setUp() {
		activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		// The module's functions find the activity through UTSAndroid, so it must be set before
		// any of them is called; callWithNoActivityThrows clears it.
		UTSAndroid.activity = activity
	}

	/** Runs what the "main" dispatcher was handed. */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun setScreenOrientation() {
		setScreenOrientationByJs(true)
		// True is expected to request landscape and false portrait, applied at once with no
		// idle().
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
		setScreenOrientationByJs(false)
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
	}

	@Test
	fun getScreenOrientationReturnsAnUndefinedOrientationAsItIs() {
		// The orientation is written into the live configuration. The expected results 2, 1 and 0
		// equal Configuration's LANDSCAPE, PORTRAIT and UNDEFINED values, so the value is passed
		// through unmapped.
		val configuration = activity.resources.configuration
		configuration.orientation = Configuration.ORIENTATION_LANDSCAPE
		assertEquals(2, getScreenOrientationByJs())
		configuration.orientation = Configuration.ORIENTATION_PORTRAIT
		assertEquals(1, getScreenOrientationByJs())
		configuration.orientation = Configuration.ORIENTATION_UNDEFINED
		assertEquals(0, getScreenOrientationByJs())
	}

	@Test
	fun setFullscreenRunsOnTheMainDispatcher() {
		setFullscreenByJs(true)
		// Still clear here because the change was only posted to the main looper; idle() runs it.
		assertEquals(0, flags and FLAG_FULLSCREEN)
		idle()
		assertEquals(FLAG_FULLSCREEN, flags and FLAG_FULLSCREEN)
	}

	@Test
	fun fullscreenOffKeepsOtherFlagsAndClearsNoLimits() {
		activity.window.addFlags(FLAG_FULLSCREEN or FLAG_LAYOUT_NO_LIMITS or FLAG_SECURE)
		setFullscreenByJs(false)
		idle()
		// Of the three flags set above, only FLAG_SECURE may survive: turning fullscreen off must
		// also clear FLAG_LAYOUT_NO_LIMITS.
		assertEquals(FLAG_SECURE, flags and (FLAG_FULLSCREEN or FLAG_LAYOUT_NO_LIMITS or FLAG_SECURE))
	}

	@Test
	fun setKeepScrrenOnRunsOnTheMainDispatcher() {
		setKeepScrrenOnByJs(true)
		assertEquals(0, flags and FLAG_KEEP_SCREEN_ON)
		idle()
		assertEquals(FLAG_KEEP_SCREEN_ON, flags and FLAG_KEEP_SCREEN_ON)
		setKeepScrrenOnByJs(false)
		idle()
		assertEquals(0, flags and FLAG_KEEP_SCREEN_ON)
	}

	@Test
	fun screenShotEnableState() {
		screenShotEnableStateByJs(true)
		// No idle() here: this call is expected to change FLAG_SECURE at once, unlike the
		// fullscreen and keep-on calls.
		assertEquals(FLAG_SECURE, flags and FLAG_SECURE)
		screenShotEnableStateByJs(false)
		assertEquals(0, flags and FLAG_SECURE)
	}

	@Test
	fun orientationListenersEachCallBackOnceABandAndKeepOneWrapper() {
		val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
		val device = shadowOf(activity.getSystemService(SensorManager::class.java))
		// The accelerometer is added to the activity's sensor manager before any listener is
		// registered.
		device.addSensor(accelerometer)
		val states = mutableListOf<Any?>()
		// Two distinct callbacks append to one shared list, so the list keeps the order of calls
		// across both.
		val (callback, other) = List(2) {
			object : UTSCallback() {
				override fun invoke(vararg args: Any?) {
					states.add(args[0])
				}
			}
		}
		onListenerOrientationByJs(callback)
		val wrapper = callback.fnJS
		onListenerOrientationByJs(callback)
		// Registering the same callback again must reuse the wrapper stored in fnJS, so that
		// callback is not called twice per change.
		assertSame(wrapper, callback.fnJS)
		onListenerOrientationByJs(other)
		// 357° upright, 90°, 315° between bands, 90° again, 180°, 270°, flat (unknown)
		for (v in listOf(floatArrayOf(0.5f, 9.8f, 0f), floatArrayOf(-9.8f, 0f, 0f), floatArrayOf(7f, 7f, 0f), floatArrayOf(-9.8f, 0.1f, 0f), floatArrayOf(0f, -9.8f, 0f), floatArrayOf(9.8f, 0f, 0f), floatArrayOf(0f, 0f, 9.8f))) {
			device.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, v).build())
		}
		// There are two entries per reported band, one for each callback. The 315° reading and the
		// repeated 90° add nothing, and the flat reading is reported as 0.
		assertEquals(listOf(0, 0, 1, 1, 2, 2, 3, 3, 0, 0), states)
	}

	@Test(expected = NullPointerException::class)
	fun callWithNoActivityThrows() {
		UTSAndroid.activity = null
		// With no activity, the call is expected to throw NullPointerException.
		setScreenOrientationByJs(true)
	}

	/** Starts a wxapi activity as WeChat does: by its exact name, through the manifest. */
	private fun startAsWeChat(name: String): Activity {
		val intent = Intent().setClassName("plus.H54DBCD44", "plus.H54DBCD44.wxapi.$name")
		// Resolving by class name through the package manager checks the manifest entry, not just
		// that the class exists; !! fails the test if nothing matches.
		val info = activity.packageManager.resolveActivity(intent, 0)!!.activityInfo
		assertTrue(info.exported)
		assertEquals(R.style.DCloudTranslucentTheme, info.theme)
		// The class is loaded from the name the manifest resolved and only created; it must
		// already be finishing after onCreate.
		val started = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).create().get()
		assertTrue(started.isFinishing)
		return started
	}

	@Test
	fun weChatStartsWXEntryActivity() {
		startAsWeChat("WXEntryActivity")
	}

	@Test
	fun weChatStartsWXPayEntryActivityUnpaid() {
		// The pay entry activity is expected to answer RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(startAsWeChat("WXPayEntryActivity")).resultCode)
	}
}
