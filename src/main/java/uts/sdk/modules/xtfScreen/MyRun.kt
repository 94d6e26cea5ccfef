/*
 * Sets or clears FLAG_SECURE on the current activity's window, run on the UI thread through
 * screenShotEnableState's runOnUiThread.
 */
package uts.sdk.modules.xtfScreen

import android.view.WindowManager
import io.dcloud.uts.UTSAndroid

open class MyRun(private val state: Boolean) : Runnable {
	override fun run() {
		// True sets FLAG_SECURE, which blocks screenshots and screen recording; false clears it.
		if(state) {
			UTSAndroid.getUniActivity()!!.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		}else {
			UTSAndroid.getUniActivity()!!.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
}
