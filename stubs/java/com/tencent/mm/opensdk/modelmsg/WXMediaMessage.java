// Stand-in for the WeChat OpenSDK (its served classes fail the JVM verifier under Robolectric): only the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
