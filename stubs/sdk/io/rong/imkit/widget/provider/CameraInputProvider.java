// Stand-in for RongCloud IMKit's CameraInputProvider: the "take a photo" plugin, the camera writing the photo
// to the file the conversation screen gives.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "拍照";
    }

    @Override
    public Intent getIntent(Uri photo) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo);
    }
}
