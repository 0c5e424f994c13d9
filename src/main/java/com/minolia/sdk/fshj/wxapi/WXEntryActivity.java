/*
 * WeChat entry activity whose behavior all comes from WXBaseActivity.
 */
package com.minolia.sdk.fshj.wxapi;

import com.sspyx.center.widget.WXBaseActivity;

public class WXEntryActivity extends WXBaseActivity {
    /**
     * 微信入口Activity, 必须
     */
}
