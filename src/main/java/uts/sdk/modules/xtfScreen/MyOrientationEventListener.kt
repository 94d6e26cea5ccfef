package uts.sdk.modules.xtfScreen

import android.content.Context
import android.view.OrientationEventListener
import io.dcloud.uts.UTSNumber
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus

open class MyOrientationEventListener(private val callback: (state: Number) -> Unit, context: Context) : OrientationEventListener(context) {
	private var SENSOR_ANGLE: Number = 10; // 过滤临界值
	/**
	 * This listener's last band. It starts at -1, which no reading produces, so the first reading
	 * always fires the callback.
	 */
	private var oldVal: Number = -1;

	override fun onOrientationChanged(orientation: Int) {
		/* 0 正竖屏(手机正常状态)、90 横屏(手机左旋)、180 反向竖屏(手机倒着竖起来)、270 横屏(手机右旋) */
		// 需要过滤一些角度，获得标准值 如：0 90 180 270
		var nowRotation: Number = 0;

		// Readings within 10° of 0/360 skip this block and report 0. ORIENTATION_UNKNOWN (-1) also
		// reports 0.
		if (orientation <= (360 - SENSOR_ANGLE) && orientation >= SENSOR_ANGLE) {
			// 270 90 手机右旋
			if (orientation > (90 - SENSOR_ANGLE) && orientation < (90 + SENSOR_ANGLE)) {
				nowRotation = 1; // 270
			} else if (orientation > (180 - SENSOR_ANGLE) && orientation < (180 + SENSOR_ANGLE)) {
				// 180
				nowRotation = 2;
			} else if (orientation > (270 - SENSOR_ANGLE) && orientation < (270 + SENSOR_ANGLE)) {
				// 90
				nowRotation = 3;
			} else {
				// Angles between bands, such as 45, are dropped without updating oldVal.
				return
			}
		}

		// The callback fires only when the band changes.
		if (!numberEquals(UTSNumber.from(nowRotation), oldVal)) {
			oldVal = UTSNumber.from(nowRotation);
			callback(UTSNumber.from(nowRotation))
		}
	}
}
