package uts.sdk.modules.xtfScreen

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.WindowManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

/**
 * 设置 APP 屏幕方向
 * @param lan - true 水平; false 垂直
 */
val setScreenOrientation = fun(lan: Boolean) {
	if (lan) {
		// The !! throws if no activity is attached. This also applies to every other
		// getUniActivity()!! call in this module.
		UTSAndroid.getUniActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
	} else {
		UTSAndroid.getUniActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
	}
}

/**
 * 设置全屏
 * @param full - true 全屏; false 非全屏
 */
val setFullscreen = fun(full: Boolean) {
	// Window flag changes are posted to the main dispatcher rather than applied on the caller's
	// thread.
	UTSAndroid.getDispatcher("main").async({
		if (full) {
			UTSAndroid.getUniActivity()!!.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			val attributes = UTSAndroid.getUniActivity()!!.getWindow().getAttributes()

			// Clears only the fullscreen bit and keeps all other window flags.
			attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()

			UTSAndroid.getUniActivity()!!.getWindow().setAttributes(attributes)
			UTSAndroid.getUniActivity()!!.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		}
	}, null)
}

/**
 * 获取当前屏幕方向
 * @return 返回当前屏幕方向信息; (0 默认; 1 垂直; 2 水平)
 */
val getScreenOrientation = fun(): Number {
	val orientation = UTSAndroid.getUniActivity()!!.getResources().getConfiguration().orientation;

	when (orientation) {
		Configuration.ORIENTATION_LANDSCAPE -> {
			return 2;
		}
		Configuration.ORIENTATION_PORTRAIT -> {
			return 1;
		}
		else -> {
			// Landscape maps to 2 and portrait maps to 1. Any other value, such as
			// ORIENTATION_UNDEFINED (0), is returned unchanged.
			return orientation;
		}
	}
}

/** The enabled listener of each callback. */
val orientationListeners = HashMap<(state: Number) -> Unit, MyOrientationEventListener>()
/**
 * 屏幕方向改变监听事件
 * @param callback - 定义监听回调
 */
val onListenerOrientation = fun(callback: (state: Number) -> Unit) {
	val context: Context = UTSAndroid.getUniActivity()!!
	val orientationListener = MyOrientationEventListener(callback, context)

	// Each call creates and enables a listener; the one it replaces for the same callback is disabled.
	orientationListeners.put(callback, orientationListener)?.disable()
	orientationListener.enable()
}

// 设置屏幕是否常亮
val setKeepScrrenOn = fun(on: Boolean) {
	UTSAndroid.getDispatcher("main").async({
		val attributes = UTSAndroid.getUniActivity()!!.getWindow().getAttributes()

		if (on) {
			attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		} else {
			attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
		}

		UTSAndroid.getUniActivity()!!.getWindow().setAttributes(attributes);
	}, null)
}

/**
 * 关闭和启用截图录屏
 * @param state - true 关闭录屏; false 开启录屏
 */
val screenShotEnableState = fun(state: Boolean) {
	// FLAG_SECURE is set or cleared on the UI thread.
	UTSAndroid.getUniActivity()!!.runOnUiThread(MyRun(state))
}

/* 供 JS 层调用的 API */

/**
 * 设置 APP 屏幕方向
 * @param lan - true 水平; false 垂直
 */
fun setScreenOrientationByJs(lan: Boolean) {
	setScreenOrientation(lan)
}
/**
 * 设置全屏
 * @param full - true 全屏; false 非全屏
 */
fun setFullscreenByJs(full: Boolean) {
	setFullscreen(full);
}

/**
 * 获取当前屏幕方向；安卓：(0 默认; 1 垂直; 2 水平)
 * @returns 返回当前屏幕方向信息
 */
fun getScreenOrientationByJs(): Number {
	return getScreenOrientation();
}

/**
 * 屏幕方向改变监听事件
 * @param callback - 定义监听回调
 */
fun onListenerOrientationByJs(callback: UTSCallback) {
	// The wrapper is stored in fnJS so later calls reuse it instead of building a new one.
	onListenerOrientation((if (callback.fnJS != null) {
		callback.fnJS
	} else {
		callback.fnJS = { state: Number -> callback.invoke(state) }
		callback.fnJS
	}) as (state: Number) -> Unit);
}

/**
 * 设置屏幕常亮
 * @param on - true 常亮; false 取消常亮
 */
fun setKeepScrrenOnByJs(on: Boolean) {
	setKeepScrrenOn(on);
}

/**
 * 关闭和启用截图录屏
 * @param state - true 关闭录屏; false 开启录屏
 */
fun screenShotEnableStateByJs(state: Boolean) {
	screenShotEnableState(state);
}
