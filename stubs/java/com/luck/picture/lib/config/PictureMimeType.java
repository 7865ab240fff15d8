// Stand-in for PictureSelector 2.x (not served with this API by any registry): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
