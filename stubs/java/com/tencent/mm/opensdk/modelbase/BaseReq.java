// Stand-in for the WeChat OpenSDK (its served classes fail the JVM verifier under Robolectric): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
