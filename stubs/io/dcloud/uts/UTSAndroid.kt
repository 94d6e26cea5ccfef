// Stand-in for the host runtime's io.dcloud.uts (not rebuilt here): the members this module calls.
package io.dcloud.uts

import android.app.Activity
import android.os.Handler
import android.os.Looper

object UTSAndroid {
	/** The app's current activity; the host hands it in. */
	var activity: Activity? = null

	fun getUniActivity(): Activity? = activity

	/** Only the "main" dispatcher is asked for. */
	fun getDispatcher(name: String): UTSTaskDispatcher = UTSTaskDispatcher(Handler(Looper.getMainLooper()))
}

class UTSTaskDispatcher(private val handler: Handler) {
	/** Posts action(param) to the dispatcher's thread. */
	fun async(action: (Any?) -> Unit, param: Any?) {
		handler.post { action(param) }
	}
}

/** A page's callback, handed in by the host. */
abstract class UTSCallback {
	var fnJS: Any? = null

	abstract fun invoke(vararg args: Any?)
}
