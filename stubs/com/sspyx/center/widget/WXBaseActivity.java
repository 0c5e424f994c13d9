// Stand-in for the YinXiang channel SDK's WeChat entry (com.sspyx.center.widget.WXBaseActivity):
// the channel SDK handles no WeChat answers here, so the entry just closes.
package com.sspyx.center.widget;

import android.app.Activity;
import android.os.Bundle;

public class WXBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
