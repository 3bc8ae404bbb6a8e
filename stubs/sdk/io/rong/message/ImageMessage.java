// Stand-in for RongCloud IMKit's ImageMessage: a picture, on the phone when sent, on the server when received.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private final Uri imageUri;

    private ImageMessage(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public static ImageMessage obtain(Uri imageUri) {
        return new ImageMessage(imageUri);
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
