// Stand-in for Umeng share (not served by any registry): only the members this app calls.
// A share service: nothing is sent anywhere; the WeChat keys are only kept.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}
