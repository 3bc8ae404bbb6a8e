/*
 * Compares the versionCode the server reports with the installed package's. When the server's is
 * higher, it shows a dialog whose update button opens Constant.apkDownloadUrl in a viewer;
 * otherwise it can toast that the app is current.
 */
package com.jn.traffic.ui.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.jn.traffic.bean.VersionInfo;
import com.jn.traffic.common.Constant;
import com.jn.traffic.util.UiUtil;

public class UpdateUtil {

    /**
     * Offers the download page when the server's versionCode is newer than the app's.
     * showLatest toasts when there is nothing newer; cancelable adds a "later" button.
     */
    public static void checkVersionByCode(final Activity activity, VersionInfo info, boolean showLatest,
                                          boolean cancelable) {
        int current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app's own package info there is nothing to compare, so the check ends
            // silently.
            return;
        }
        // Equal counts as current: server 12 with installed 12 shows no dialog, while server 13
        // does.
        if (info.getVersionCode() <= current) {
            if (showLatest) {
                UiUtil.showLongToast(activity, "已是最新版本");
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(info.getContent())
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.apkDownloadUrl)));
                    }
                });
        // With cancelable false the dialog ignores back and outside taps and has only the update
        // button.
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
