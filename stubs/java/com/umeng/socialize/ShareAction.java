// Stand-in for Umeng share (not served by any registry): only the members this app calls.
// A share service: nothing is sent. WeChat is not installed here, so share() and open() report
// that through the listener's onError (open() for the first platform the board would offer).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        notInstalled(platform);
    }

    public void open(ShareBoardConfig config) {
        notInstalled(displayList.length > 0 ? displayList[0] : null);
    }

    private void notInstalled(SHARE_MEDIA to) {
        if (listener != null) {
            listener.onError(to, new Throwable("WeChat is not installed: nothing was shared"));
        }
    }
}
