package com.norrolio.arad.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.norrolio.arad.utils.MessageUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen started by {@link Crop}: shows the picture of the intent's data with a crop
 * rectangle of ratio aspectX:aspectY. Save writes the chosen part, scaled to outputX x outputY, as
 * a JPEG to the file Uri in MediaStore.EXTRA_OUTPUT and returns RESULT_OK with that Uri as data;
 * discard returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private CropImageView mImageView;
    private Bitmap mBitmap;
    private Uri mOutput;
    private int mOutputX;
    private int mOutputY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Intent intent = getIntent();
        mOutput = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        mOutputX = intent.getIntExtra("outputX", 0);
        mOutputY = intent.getIntExtra("outputY", 0);
        // Read at about screen size: enough to choose from and to scale to the output.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mBitmap = intent.getData() == null ? null
                : Crop.decode(this, intent.getData(), Math.max(dm.widthPixels, mOutputX), Math.max(dm.heightPixels, mOutputY));
        if (mBitmap == null) {
            MessageUtils.showShortToast(this, "图片读取失败");
            finish();
            return;
        }
        mImageView = (CropImageView) findViewById(R.id.image);
        mImageView.setImage(mBitmap, intent.getIntExtra("aspectX", 1), intent.getIntExtra("aspectY", 1));
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.discard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            save();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void save() {
        Rect src = mImageView.getCropRect();
        int w = mOutputX > 0 ? mOutputX : src.width();
        int h = mOutputY > 0 ? mOutputY : src.height();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(mBitmap, src, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            FileOutputStream os = new FileOutputStream(mOutput.getPath());
            out.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            MessageUtils.showShortToast(this, "图片保存失败");
            return;
        } finally {
            out.recycle();
        }
        setResult(RESULT_OK, new Intent().setData(mOutput));
        finish();
    }
}
