// Stand-in for TakePhoto 4.1.x (org.devio.takephoto), not served on Maven Central: only the members this app calls.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * There is no camera or gallery here: each pick reports a failure to the listener, with the output
 * path that was asked for. Nothing is started, so there is no state to keep and no result to take.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final String NOT_AVAILABLE = "此设备不支持拍照或相册";

    private final TakeResultListener listener;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // Reports failure at once with the requested output path, unlike the library, which opens
        // the camera, crops the photo, and reports the result through onActivityResult.
        listener.takeFail(TResult.of(TImage.of(outPutUri.getPath())), NOT_AVAILABLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        listener.takeFail(TResult.of(TImage.of(outPutUri.getPath())), NOT_AVAILABLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
