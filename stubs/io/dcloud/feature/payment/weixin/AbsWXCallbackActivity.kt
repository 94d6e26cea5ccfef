// Stand-in for the host's WeChat callback bases (sign-in and billing services, not rebuilt here).
package io.dcloud.feature.payment.weixin

import android.app.Activity
import android.os.Bundle

/** Takes WeChat's intent and finishes. */
open class AbsWXCallbackActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		finish()
	}
}

/** Never reports a paid result: it answers unpaid. */
open class AbsWXPayCallbackActivity : AbsWXCallbackActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		setResult(RESULT_CANCELED)
		super.onCreate(savedInstanceState)
	}
}
