/*
 * Runs a two-step picture flow: showDialog launches the camera or the gallery, and the owner's
 * forwarded onActivityResult call sends the result on to CropImageActivity or straight to
 * showImage. The camera and the crop screen hand pictures back through two fixed file names in the
 * cache directory that getFile picks. showImage decodes a downsampled bitmap and puts it into the
 * ImageView. setImageView and setFragment must be called before the results arrive, because start
 * and showImage read those fields at that point.
 */
package com.norrolio.arad.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the camera or the gallery and puts it into an ImageView, by default after
 * cropping it to outW x outH in {@link CropImageActivity}. The owner passes its RESULT_OK results
 * to {@link #onActivityResult}: request code 1 is the camera, 3 the gallery and 2 the crop.
 */
public class Crop {

    /**
     * These codes are shared by start and onActivityResult, so an owner forwarding all its results
     * must keep its own request codes apart from 1, 2 and 3.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_GALLERY = 3;

    /**
     * Row order matters: index 0 is the camera and index 1 the gallery, matching the which == 0
     * test in showDialog and the order of ICONS.
     */
    private static final String[] NAMES = {"拍照", "从相册选择"};
    private static final int[] ICONS = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery};

    private final Activity mActivity;
    private final int mOutW;
    private final int mOutH;
    private final int mAspectX;
    private final int mAspectY;
    private final boolean mCrop;

    /**
     * Both are optional and set after construction; when mImageView is null the picked picture is
     * still decoded but then dropped.
     */
    private ImageView mImageView;
    private Fragment mFragment;

    public Crop(Activity act, int outW, int outH, int aspectX, int aspectY) {
        this(act, outW, outH, aspectX, aspectY, true);
    }

    /**
     * @param crop false puts the chosen picture into the ImageView without the crop screen
     */
    public Crop(Activity act, int outW, int outH, int aspectX, int aspectY, boolean crop) {
        mActivity = act;
        mOutW = outW;
        mOutH = outH;
        mAspectX = aspectX;
        mAspectY = aspectY;
        mCrop = crop;
    }

    /**
     * The view that receives the picture, as a BitmapDrawable.
     */
    public void setImageView(ImageView iv) {
        mImageView = iv;
    }

    /**
     * Starts the pickers through this fragment, so that the results reach its onActivityResult.
     */
    public void setFragment(Fragment f) {
        mFragment = f;
    }

    /**
     * Shows the chooser of camera and gallery.
     */
    public void showDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("选择图片")
                .setAdapter(new SelectorAdapter(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its full picture to this file, and
                            // onActivityResult reads the same path back instead of relying on the
                            // result intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile("crop_camera.jpg")));
                            start(intent, REQUEST_CAMERA);
                        } else {
                            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                    REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            // Camera results come from the fixed file; gallery results come from the returned
            // intent, and a missing intent or uri ends the flow without any message.
            Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(getFile("crop_camera.jpg"))
                    : data == null ? null : data.getData();
            if (uri == null) {
                return;
            }
            if (mCrop) {
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                intent.setData(uri);
                intent.putExtra("outputX", mOutW);
                intent.putExtra("outputY", mOutH);
                intent.putExtra("aspectX", mAspectX);
                intent.putExtra("aspectY", mAspectY);
                // The crop screen is told where to write its output, and the REQUEST_CROP branch
                // falls back to this same file when the result carries no uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile("crop_output.jpg")));
                start(intent, REQUEST_CROP);
            } else {
                showImage(uri);
            }
        } else if (requestCode == REQUEST_CROP) {
            showImage(data != null && data.getData() != null ? data.getData()
                    : Uri.fromFile(getFile("crop_output.jpg")));
        }
    }

    /**
     * Starting through the fragment delivers the result to the fragment's onActivityResult, which
     * must forward it here; otherwise the activity receives it.
     */
    private void start(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A file in the external cache, where the camera app can write too.
     */
    private File getFile(String name) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the app's
        // internal cache is used instead.
        File dir = mActivity.getExternalCacheDir();
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        return new File(dir, name);
    }

    private void showImage(Uri uri) {
        // The bitmap is decoded at no less than outW x outH instead of full size, which keeps
        // large camera pictures small in memory.
        Bitmap bitmap = decode(mActivity, uri, mOutW, mOutH);
        if (bitmap != null && mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Reads the picture at uri, halved while it stays at least reqW x reqH; null if unreadable.
     */
    static Bitmap decode(Context context, Uri uri, int reqW, int reqH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds. That consumes the stream, so it is opened
            // again for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // For example, a 4000x3000 picture with a requested 800x600 size: sample 1 becomes 2
            // (2000>=800, 1500>=600), then 4 (1000>=800, 750>=600), then stops (500<800). The
            // picture is decoded at 1000x750.
            while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            // A missing file (FileNotFoundException is an IOException) or a refused permission
            // gives null, which showImage skips.
            return null;
        }
    }

    /**
     * The chooser rows: an icon and a name each.
     */
    private class SelectorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            return NAMES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its icon and name are set again.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.crop_selector, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(ICONS[position]);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(NAMES[position]);
            return convertView;
        }
    }
}
