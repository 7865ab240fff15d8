/*
 * Subclass of Umeng's WeChat callback activity that adds no behavior of its own.
 */
package com.brivoro.sports.onepat.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
