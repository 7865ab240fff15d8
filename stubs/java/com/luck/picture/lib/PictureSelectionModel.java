// Stand-in for PictureSelector 2.x (not served with this API by any registry): only the members this app calls.
// forResult starts the system gallery picker or the system camera (see PictureSelector).
// The camera writes to a file under the output camera path, shared with it through the app's
// FileProvider (authority <package>.fileProvider, which the app's manifest declares; the file
// must lie under its paths).
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private String outputCameraPath;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The camera entry inside the gallery: the system picker has none, so there is nothing to turn on or off. */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        this.outputCameraPath = path;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            File dir = outputCameraPath != null ? new File(outputCameraPath)
                    : selector.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.pendingCameraPath = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String authority = selector.activity.getPackageName() + ".fileProvider";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(selector.activity, authority, file));
        } else {
            PictureSelector.pendingCameraPath = null;
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
