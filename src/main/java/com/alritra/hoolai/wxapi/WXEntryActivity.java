/*
 * Re-declares the inherited entry activity under this package and adds no behaviour of its own.
 */
package com.alritra.hoolai.wxapi;

public class WXEntryActivity extends com.alritra.main.wxapi.WXEntryActivity {

}
