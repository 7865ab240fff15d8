// Stand-in for the WeChat OpenSDK (its served classes fail the JVM verifier under Robolectric): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 done, -2 cancelled by the user, other values failed. */
    public int errCode;

    public abstract int getType();
}
