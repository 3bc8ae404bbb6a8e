/*
 * Splash screen: shows the bundled loading image, then requests the image file saved on external
 * storage. On each resume it asks startImgDao for the latest splash image address. When request
 * code 1 succeeds, it compares that address with the one in preferences and downloads and saves a
 * changed or missing image on a background thread. It then posts message 1, which starts the dao
 * request. Success of request code 0 goes to MainActivity after one second. Without a network, the
 * first failure offers the system settings and later ones retry the dao request.
 */
package com.jn.traffic.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.BaseActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.dao.StartDao;
import com.jn.traffic.dao.StartImgDao;
import com.jn.traffic.common.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StartActivity extends BaseActivity {

  /**
   * Folder Android/Jinxingshi/ on external storage; the trailing separator lets file names be
   * appended directly.
   */
  public static final String DataFolder = Environment.getExternalStorageDirectory()
      .getAbsolutePath() + File.separator + "Android"
      + File.separator + "Jinxingshi" + File.separator;
  public static final String PicName = "loading.jpg";
  private StartDao dao;
  private StartImgDao startImgDao;
  /**
   * Cleared by the first no-connection callback, so the dialog appears at most once.
   */
  private boolean isFirstRequest = true;
  ImageView start;
  private Bitmap mBitmap;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    start = (ImageView) findViewById(R.id.ll_start);
    // The bundled drawable shows first; setStartImg then loads the saved file over it.
    Arad.imageLoader.load(R.drawable.loading).into(start);

    // 设置本地保存的启动页面图片
    setStartImg();

    dao = new StartDao(this);
    startImgDao = new StartImgDao(this);
    Log.e("START ACTIVITY ONCREATE", "" + System.currentTimeMillis() / 1000);

  }

  /**
   * 设置本地保存的启动页面图片
   */
  public void setStartImg() {

    File pic = null;

    if (mBitmap == null) {// 首页图片位图为空
      pic = new File(DataFolder + PicName);
    }

    if (pic != null) {

      Arad.imageLoader.load(pic).into(start);
    }

  }

  /**
   * 比较老首页图片链接与最新的首页图片链接是否相同
   */
  public boolean checkImgIsNew() {
    // Example: if stored a.jpg and new b.jpg differ, b.jpg is stored and true is returned. Equal
    // addresses give false only while the saved file exists; otherwise the result is true.
    boolean isFromNet = true;
    String oldPic = Arad.preferences.getString(Constant.IMG_URL, "");
    File pic = new File(DataFolder + PicName);
    if (!oldPic.equals(startImgDao.getImgUrl())) {
      // The new address must be saved before the download starts, because downloadLoading reads it
      // from preferences, not from the dao.
      Arad.preferences.putString(Constant.IMG_URL, startImgDao.getImgUrl());
      Arad.preferences.flush();
    } else {
      if (pic.exists()) {
        isFromNet = false;
      }
    }
    return isFromNet;
  }

  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        toMain();
      }
      if (msg.what == 1) {

        dao.request();

      }
      if (msg.what == 2) {

        // 设置启动图
        setStartImg();
      }

    }

  };

  @Override
  protected void onDestroy() {
    if (mBitmap != null) {
      mBitmap.recycle();
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // 请求最新的启动页图片链接
    startImgDao.request();
  }

  @Override
  public void onRequestSuccess(int requestCode) {
    super.onRequestSuccess(requestCode);
    if (requestCode == 0) {
      // One-second delay before leaving the splash.
      mHandler.sendEmptyMessageDelayed(0, 1000);
    }
    if (requestCode == 1) {
      // 比较老首页图片与最新的首页图片链接是否相同，如果不同下载网络新图片
      if (checkImgIsNew()) {
        // The download runs off the main thread; message 1 is sent at once without waiting for it.
        new Thread(downloadLoading).start();
      }

      mHandler.sendEmptyMessage(1);
    }

  }

  @Override
  public void onRequestFaild(String errorNo, String errorMessage) {
    super.onRequestFaild(errorNo, errorMessage);

  }

  @Override
  public void onNoConnect() {
    if (isFirstRequest) {
      isFirstRequest = false;

      AlertDialog alert = null;
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      alert = builder.create();
      alert.setMessage("没有检测到网络连接,是否设置网络？");
      alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
          new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              StartActivity.this.finish();
            }
          });
      alert.setButton(AlertDialog.BUTTON_POSITIVE, "设置",
          new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

              // 判断Android的版本，以便维护不同时期需求的接口调用。
              if (Build.VERSION.SDK_INT > 13) {
                // 跳转到系统的设置界面
                startActivity(new Intent(
                    Settings.ACTION_SETTINGS));
              } else {
                startActivity(new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
              }

              dialog.dismiss();
            }
          });
      alert.show();

    } else {
      dao.request();
    }

  }

  private Runnable downloadLoading = new Runnable() {
    @Override
    public void run() {
      Bitmap bmp = null;

      try {
        String imgFullUrl = Constant._URL;
        String imgurl = Arad.preferences.getString(Constant.IMG_URL, "");

        // No stored address means there is nothing to download.
        if (!TextUtils.isEmpty(imgurl)) {
          imgFullUrl += imgurl;

          // getImageStream gives null on a non-200 reply; closing it then fails before saveFile,
          // and control lands in the catch.
          InputStream is = getImageStream(imgFullUrl);
          bmp = BitmapFactory.decodeStream(is);
          is.close();
          saveFile(bmp, PicName);
        }

      } catch (Exception e) {
        e.printStackTrace();
        // Not saved: forget the address, so the next start downloads it again.
        Arad.preferences.putString(Constant.IMG_URL, "");
        Arad.preferences.flush();
      } finally {
        // The bitmap is only needed for saving, so it is recycled in every outcome.
        if (bmp != null) {
          bmp.recycle();
        }
      }
    }

  };

  private void toMain() {
    Log.e("START TO MAIN", "" + System.currentTimeMillis() / 1000);
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    AnimUtil.intentSlidIn(this);
    // Finishing removes the splash from the back stack, so pressing back in MainActivity does not
    // return here.
    finish();
  }


  /**
   * Opens a GET connection with a 5-second connect timeout and returns the body stream only for
   * status 200, otherwise null; the caller closes the stream.
   */
  public InputStream getImageStream(String path) throws Exception {
    URL url = new URL(path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setConnectTimeout(5 * 1000);
    conn.setRequestMethod("GET");
    if (conn.getResponseCode() == 200) {
      return conn.getInputStream();
    }
    return null;
  }

  /***
   * 图片的存储
   */
  public void saveFile(Bitmap bm, String fileName)
      throws IOException {
    File dirFile = new File(DataFolder);
    // mkdir creates only the last folder, so this succeeds only when the parent Android folder
    // already exists.
    if (!dirFile.exists()) {
      dirFile.mkdir();
    }
    File myCaptureFile = new File(DataFolder + fileName);
    // Any earlier image is deleted, then rewritten as JPEG at quality 80.
    if (myCaptureFile.exists()) {
      myCaptureFile.delete();
    }
    BufferedOutputStream bos = new BufferedOutputStream(
        new FileOutputStream(myCaptureFile));
    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
    bos.flush();
    bos.close();
  }

}
