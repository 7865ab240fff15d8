// Stand-in for PictureSelector 2.x (not served with this API by any registry): only the members this app calls.
// The app builds selection models (utils/exts/ContextExts.kt) but never starts one, so the
// options are taken and nothing more.
package com.luck.picture.lib;

public class PictureSelectionModel {

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        return this;
    }
}
