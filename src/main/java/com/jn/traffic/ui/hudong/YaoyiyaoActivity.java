/*
 * Runs a shake-to-draw screen. The accelerometer is watched while the activity is resumed, and a
 * strong enough shake vibrates, plays a sound and asks YaoyiyaoDao for a result. onCreate loads
 * two sounds, starts a non-paged ZhongjiangListDao request whose entries are joined into the text
 * of the top view, and loads a background image into an off-screen ImageView that a delayed
 * handler message copies onto the layout. A reply with code 0 plays the second sound and opens a
 * dialog with an image, a zoom view and a share button. The last ShareUtil and the SoundPool are
 * released in onDestroy.
 */
package com.jn.traffic.ui.hudong;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Zhongjiang;
import com.jn.traffic.dao.YaoyiyaoDao;
import com.jn.traffic.dao.ZhongjiangListDao;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.util.DeviceUtil;
import com.jn.traffic.util.ShareUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.io.IOException;
import java.util.HashMap;

public class YaoyiyaoActivity extends ToolBarActivity implements SensorEventListener {
    /**
     * Sensor readings less than this many milliseconds apart are skipped, which also keeps the
     * divisor in the speed formula at 70 or more.
     */
    private static final int UPDATE_INTERVAL_TIME = 70;
    /**
     * Threshold for the scaled change in acceleration; onSensorChanged has a worked value.
     */
    private static final int SPEED_THRESHOLD = 1618;
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;

    /**
     * Time of the last accepted reading. Because it starts at 0, the first interval is huge, so
     * the first reading only seeds lastX, lastY and lastZ and cannot count as a shake.
     */
    private long lastUpdateTime;
    /**
     * Time of the last accepted shake, used to ignore further shakes for one second.
     */
    private long lastShowTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    @InjectView(R.id.top)
    TextView top;

    @InjectView(R.id.yaoyiyaoBg)
    LinearLayout yaoyiyaoBg;
    /**
     * Ten spaces are appended after each winner entry to separate the entries in the top text.
     */
    private final String space = "          ";

    private SoundPool sndPool;// 声明一个SoundPool
    /**
     * Key 0 maps to the shake sound and key 1 to the match sound; loadSound fills both keys on a
     * background thread.
     */
    private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
    private YaoyiyaoDao dao;

    private ZhongjiangListDao zhongjiangListDao;

    private ShareUtil mShareUtil;
    private AlertDialog dialog;
    private ImageView imageViewYaoyiyaoBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoyiyao);
        ButterKnife.inject(this);

        loadSound();

        dao = new YaoyiyaoDao(this);
        zhongjiangListDao = new ZhongjiangListDao(this, "1");
        // Starts the non-paged list request made with argument "1"; its reply is handled in
        // onRequestSuccess under code 102.
        zhongjiangListDao.requestNopage();
        showProgress(true);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        imageViewYaoyiyaoBg = new ImageView(this);
        // Loads the image into a detached ImageView so that its drawable can later be set as the
        // layout's background instead of being shown as an image.
        AppHolder.getInstance().getYaoyiyaoBgRequestCreator().into(imageViewYaoyiyaoBg);
        // Only one message is sent, after 500 ms. If the drawable has not arrived by then, the
        // layout keeps its original background.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Drawable d = imageViewYaoyiyaoBg.getDrawable();
            if (d != null) {
                yaoyiyaoBg.setBackgroundDrawable(d);
            }
        }
    };

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        switch (requestCode) {
            case 102:
                String tickerText = "";
                // Joins every entry as nickname and remark, each followed by the spacing string.
                // An empty list leaves the top view with empty text.
                for (int i = 0; i < zhongjiangListDao.getmData().size(); i++) {
                    Zhongjiang zhongjiang = zhongjiangListDao.getmData().get(i);
                    tickerText += "恭喜 " + zhongjiang.getNickname() + " 获得" + zhongjiang.getRemark() + space;
                }
                top.setText(tickerText);
                break;
            case 0:
                // Key 1 is the match sound loaded in loadSound.
                sndPool.play(soundPoolMap.get(1), 1f, 1f, 0, 0, 1f);
                View view = LayoutInflater.from(this).inflate(R.layout.zhongjiang_dialog, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                Button shareBtn = (Button) view.findViewById(R.id.shareBtn);
                TextView contentView = (TextView) view.findViewById(R.id.content);
                shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Releases the ShareUtil from an earlier tap before replacing it, so only
                        // the latest one is kept for onDestroy.
                        if (mShareUtil != null) {
                            mShareUtil.onDestroy();
                            mShareUtil = null;
                        }

                        ShareUtil shareUtil = new ShareUtil(YaoyiyaoActivity.this);
                        shareUtil.share3("http://www.shakeapp.example/", "交通进行时摇奖", "我在交通进行时中了大奖，大家快来看！！", Constant._URL + dao.getYaoyiyao().getImg());
                        shareUtil.postShare();

                        mShareUtil = shareUtil;

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YaoyiyaoActivity.this, ImageZoomActivity.class);
                        intent.putExtra("imageUrl", Constant._URL + dao.getYaoyiyao().getImg());
                        startActivity(intent);
                    }
                });
                // The image is loaded only when the reply has an image path. The two click
                // listeners above still build their URLs from that same path.
                if (!TextUtils.isEmpty(dao.getYaoyiyao().getImg())) {
                    Arad.imageLoader.load(Constant._URL + dao.getYaoyiyao().getImg()).into(imageView);
                }

                // Dismisses the dialog from an earlier reply, so it doesn't stay underneath the
                // new one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                // Both sizes come from the device width. On a device 1080 pixels wide, the dialog
                // is 648 wide and 864 tall.
                window.setLayout(DeviceUtil.getDeviceWidth(this) * 3 / 5, DeviceUtil.getDeviceWidth(this) * 4 / 5);
                window.setContentView(view);
                break;
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        // Error codes "300" and "301" only hide the progress; every other code goes to the base
        // handler.
        if ("300".equals(errorNo)) {
        } else if ("301".equals(errorNo)) {

        } else {
            super.onRequestFaild(errorNo, errorMessage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered in onResume and removed here, so shakes count only while the
        // activity is in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings within 70 ms of the last accepted one are dropped without updating the stored
        // values.
        if (timeInterval < UPDATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Divides the length of the change vector by the elapsed milliseconds and multiplies by
        // 10000. A change of 12 over 70 ms gives about 1714, which passes 1618; a change of 5 over
        // 100 ms gives 500. A passing value also needs more than 1000 ms since the last shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;
        // 当加速度的差值大于指定的阈值，认定为晃动
        if (speed >= SPEED_THRESHOLD && System.currentTimeMillis() - lastShowTime > 1000) {
            vibrator.vibrate(500);
            sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1.2f);

            // Stamped before the request, so any shake in the next second is ignored even while
            // the reply is still pending.
            lastShowTime = System.currentTimeMillis();
            // The reply arrives in onRequestSuccess, where code 0 opens the result dialog.
            dao.request();
            showProgressWithText(true, "正在获取摇奖结果");
            UiUtil.showLongToast(getApplicationContext(), "摇一摇成功");
            vibrator.vibrate(500);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(YaoyiyaoActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "摇一摇";
    }

    private void loadSound() {
        // Allows up to two streams at once on the system audio stream; the last argument is the
        // sample-rate quality value.
        sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);// 加载音频文件
        // Loading runs off the main thread, so the sound ids are put in the map after onCreate has
        // returned.
        new Thread() {
            @Override
            public void run() {
                try {
                    soundPoolMap.put(0, sndPool.load(getAssets().openFd("sound/shake_sound_male.mp3"), 1));// 摇一摇音效
                    soundPoolMap.put(1, sndPool.load(getAssets().openFd("sound/shake_match.mp3"), 1));// 中奖音效
                } catch (IOException e) {
                    // An unreadable asset only prints the stack trace, and the key for that sound,
                    // plus any key after it, stays absent from the map.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the ShareUtil kept from the last share, and the sounds.
        if (mShareUtil != null) {
            mShareUtil.onDestroy();
        }
        // Frees every loaded sound; the pool can't play after this call.
        sndPool.release();
        super.onDestroy();
    }
}
