// Stand-in for the Baidu Map SDK's BitmapDescriptor: a drawable resource decoded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Decodes with the context SDKInitializer kept, else the given one (fromResource has none). */
    Bitmap getBitmap(Context fallback) {
        if (bitmap == null) {
            Context c = SDKInitializer.getContext() != null ? SDKInitializer.getContext() : fallback;
            bitmap = BitmapFactory.decodeResource(c.getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
