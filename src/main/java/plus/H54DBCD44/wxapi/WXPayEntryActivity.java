/*
 * Adds no members, so all of its payment callback handling is inherited unchanged from
 * AbsWXPayCallbackActivity.
 */
package plus.H54DBCD44.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
