/*
 * Base activity that relays string events to onEvent, shows an update prompt and wraps the storage
 * permission request. Its handler h is registered with HandlerCenter only between onResume and
 * onPause. Permission checks go through ParentActivityPermissionsDispatcher, and each outcome is
 * reported as the event_get_stroage_permission event, with PERMISSION_SUCESS as data only when
 * granted, which subclasses such as H5PreviewActivity read in onEvent.
 */
package com.garlerel.h5frame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.view.SettingPermissionDialog;
import com.garlerel.h5frame.appupdate.dto.CheckForUpdateOutput;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.network.NetworkManager;
import com.garlerel.yxsmarteducationlibrary.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class ParentActivity extends BaseActYx {
    /**
     * Event data meaning both storage permissions were granted; subclasses compare against it in
     * onEvent.
     */
    public static final String PERMISSION_SUCESS = "permission_sucess";

    public Handler getEventHandler() {
        return h;
    }

    /**
     * Created in onCreate, so getEventHandler returns null before then.
     */
    Handler h = null;
    TextView stateView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h = new EventHandler(this);
    }


    /**
     * Subclasses override this and call super; here only event_application_update is handled,
     * parsing data as CheckForUpdateOutput, and parse errors or missing fields are caught and
     * logged.
     */
    public void onEvent(String event, String data) {
        try {
            if (event.equals("event_application_update")) {
                CheckForUpdateOutput out = JSON.parseObject(data, CheckForUpdateOutput.class);
                // upgrade 为 2 时强制更新
                updateDialog(out.getDownloadUrl(), out.getUpgrade().intValue() == 2);
            }
        } catch (Exception ex) {
            Log.i("WV", "handler msg error", ex);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        HandlerCenter.reg(h);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HandlerCenter.unReg(h);
    }

    /**
     * Set when the user cancels an optional update; later optional prompts are skipped for the
     * life of this activity instance, while forced prompts still show.
     */
    boolean updateIgnored = false;

    /**
     * A forced update cannot be dismissed: both buttons end in finishAll, after the update button
     * first opens the download url through the system.
     */
    private void updateDialog(final String url, final boolean force) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage("发现新版本");
        ab.setTitle("更新提示");
        ab.setPositiveButton("更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetworkManager.openUrlBySystem(ParentActivity.this, url);
                if (force) {
                    finishAll();
                }
            }
        });
        if (force) {
            ab.setCancelable(false);
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAll();
                }
            });

        } else {
            if (updateIgnored) {
                return;
            }
            ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateIgnored = true;
                    dialog.cancel();
                }
            });
        }
        ab.show();
    }

    private void finishAll() {
        // System.exit ends the whole process, not just this activity.
        System.exit(0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the PermissionsDispatcher helper, which calls the annotated
        // method that matches the outcome.
        ParentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once both storage permissions are granted and reports success as an event.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStroage() {
        HandlerCenter.createEvent("event_get_stroage_permission", PERMISSION_SUCESS);
    }

    /**
     * Proceeds straight to the system request without showing any explanation.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getRationaleForStroage(final PermissionRequest request) {
        //用户拒绝过
        request.proceed();
    }

    /**
     * Denial sends the event with data other than PERMISSION_SUCESS, so no pending action runs.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getStroageDenied() {
        HandlerCenter.createEvent("event_get_stroage_permission", "");
    }

    /**
     * Reports failure, then offers to open the application settings screen so the permission can
     * be granted by hand; failures to start it are caught and printed.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStroageNeverAskAgain() {
        HandlerCenter.createEvent("event_get_stroage_permission", "");
        final SettingPermissionDialog settingPermissionDialog = new SettingPermissionDialog(this);
        settingPermissionDialog.setItemClick(new SettingPermissionDialog.OnItemClick() {
            @Override
            public void okClick() {
                settingPermissionDialog.cancel();
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelClick() {
                settingPermissionDialog.cancel();
            }
        });
        settingPermissionDialog.show();
        settingPermissionDialog.setContent(getString(R.string.storage_permission));
        settingPermissionDialog.setTitle(getString(R.string.permission_apply));
        settingPermissionDialog.setLeftTxt(getString(R.string.go_setting));
        settingPermissionDialog.setRightTxt(getString(R.string.cancel));
    }

    /**
     * Entry point for subclasses: checks the storage permissions, requests them if needed, and
     * ends in one of the annotated methods above.
     */
    public void getStorage() {
        ParentActivityPermissionsDispatcher.getStroageWithCheck(this);
    }
}
