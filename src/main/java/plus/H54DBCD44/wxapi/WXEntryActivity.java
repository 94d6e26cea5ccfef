/*
 * Adds no members, so all of its callback handling is inherited unchanged from
 * AbsWXCallbackActivity.
 */
package plus.H54DBCD44.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
