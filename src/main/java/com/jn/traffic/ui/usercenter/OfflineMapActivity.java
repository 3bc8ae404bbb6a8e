/*
 * Manages offline map data for city ID 288 through the Baidu map SDK's MKOfflineMap, showing the
 * stored size and percent and turning one button into download, continue, pause or delete.
 * onCreate initialises the SDK with this activity as listener, resets the display to its empty
 * state and then fills it from any stored record for that city. SDK events arrive in
 * onGetOfflineMapState, which rereads every record through updateView. setButtonText picks the
 * label and click action from the record's ratio, with mode 0 for the first display and 1 for live
 * updates.
 */
package com.jn.traffic.ui.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.R;

import java.util.ArrayList;

public class OfflineMapActivity extends ToolBarActivity implements View.OnClickListener, MKOfflineMapListener {

    /**
     * Created and initialised in onCreate and released in onDestroy; every start, pause and remove
     * call goes through it.
     */
    private MKOfflineMap mOffline = null;
    private ArrayList<MKOLUpdateElement> mLocalMapList = null;

    @InjectView(R.id.remove)
    Button actionButton;
    @InjectView(R.id.size)
    TextView size;
    @InjectView(R.id.ratio)
    TextView ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap);
        ButterKnife.inject(this);

        mOffline = new MKOfflineMap();
        mOffline.init(this);

        mLocalMapList = mOffline.getAllUpdateInfo();
        // The zero state is set first so the screen has a label and action even when no record for
        // city 288 exists; the loop below overwrites it when one does, and with several matches
        // the last one wins.
        setButtonDownload();
        if (mLocalMapList != null) {
            for (MKOLUpdateElement e : mLocalMapList) {
                if (e.cityID == 288) {
                    size.setText(formatDataSize(e.size));
                    ratio.setText(e.ratio + "%");
                    // Mode 0 offers a partial download as continue, behind a confirmation dialog.
                    setButtonText(e, 0);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        mOffline.destroy();
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Used at start-up and after a delete: writes 0% and 0K and builds a blank record with ratio 0
     * so setButtonText wires the download dialog.
     */
    public void setButtonDownload() {
        ratio.setText("0%");
        size.setText(formatDataSize(0));
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.ratio = 0;
        setButtonText(e, 0);
    }

    /**
     * The ratio ranges exclude each other, so one call sets at most one label and listener,
     * replacing the previous listener; a negative ratio, or a partial one with a mode other than 0
     * or 1, leaves the button unchanged.
     */
    public void setButtonText(MKOLUpdateElement e, int mode) {
        if (e.ratio == 0) {
            actionButton.setText("下载");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OfflineMapActivity.this);
                    dialog.setTitle("注意");
                    dialog.setMessage("是否下载济南市地图（约6MB）。\n建议在wifi网络中下载。");
                    dialog.setCancelable(false);
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mOffline.start(288);
                            MessageUtils.showShortToast(OfflineMapActivity.this, "开始下载济南市地图");
                        }
                    });
                    dialog.show();

                }
            });
        }

        if (e.ratio > 0 && e.ratio < 100) {
            if (mode == 0) {
                actionButton.setText("继续");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(OfflineMapActivity.this);
                        dialog.setTitle("注意");
                        dialog.setMessage("是否继续下载济南市地图。\n建议在wifi网络中下载。");
                        dialog.setCancelable(false);
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOffline.start(288);
                                MessageUtils.showShortToast(OfflineMapActivity.this, "继续下载济南市地图");
                            }
                        });
                        dialog.show();

                    }
                });
            }
            if (mode == 1) {
                actionButton.setText("暂停");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausing swaps in a listener that restarts with no dialog and keeps the
                        // new label; a later updateView with a partial ratio wires the pause
                        // action again.
                        mOffline.pause(288);
                        actionButton.setText("继续");
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOffline.start(288);
                            }
                        });
                    }
                });
            }
        }

        if (e.ratio >= 100) {
            actionButton.setText("删除");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the stored data and puts the button and labels straight back to the
                    // zero download state without rereading the SDK.
                    mOffline.remove(288);
                    setButtonDownload();
                }
            });
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // state is used as the key for getUpdateInfo; a null record is ignored, otherwise
                // updateView refreshes from the full list rather than from this record. Other
                // event types reach the break and are ignored.
                MKOLUpdateElement update = mOffline.getUpdateInfo(state);
                if (update != null) {
                    updateView();
                }
            }
            break;
        }
    }

    public void updateView() {
        mLocalMapList = mOffline.getAllUpdateInfo();
        if (mLocalMapList != null) {
            for (MKOLUpdateElement e : mLocalMapList) {
                if (e.cityID == 288) {
                    size.setText(formatDataSize(e.size));
                    ratio.setText(e.ratio + "%");
                    // Mode 1 turns a partial download into a pause button; at 100 or more it
                    // becomes delete.
                    setButtonText(e, 1);
                }
            }
        }
    }

    /**
     * Sizes under 1 MiB show whole kilobytes with the remainder dropped, larger ones megabytes
     * with one decimal: 512000 gives 500K, 1000 gives 0K, and 3145728 gives 3.0M.
     */
    public String formatDataSize(int size) {
        String ret = "";
        if (size < (1024 * 1024)) {
            ret = String.format("%dK", size / 1024);
        } else {
            ret = String.format("%.1fM", size / (1024 * 1024.0));
        }
        return ret;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String setupToolBarTitle() {
        return "离线地图";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineMapActivity.this.finish();
                AnimUtil.intentSlidOut(OfflineMapActivity.this);
            }
        });
        return true;
    }
}
