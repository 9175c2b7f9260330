/*
 * Gates storage-dependent cloud-disk actions behind the read and write external storage
 * permissions, then hands the caller's request back once access is granted. A caller passes a type
 * (one of the constants below) and a payload to verifyStorage. These are kept in fields while the
 * dispatcher checks, explains or requests the permissions. On a grant, hasStorage receives the
 * saved pair, and subclasses override it to act. A denial clears the pair, and a never-ask-again
 * answer also offers a dialog that leads to system settings.
 */
package com.garlerel.cloudplate;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.garlerel.application.BaseActYx;
import com.garlerel.baseprojectframelibrary.view.SettingPermissionDialog;
import com.garlerel.yxsmarteducationlibrary.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 云盘父类
 */
@RuntimePermissions
public class CloudParentActivity extends BaseActYx {
    public static  final  int UP_LOAD_TYPE= 1  ;//上传页云盘界面
    public static  final  int COMMON_DOWNLOD_PLATET_YPE=2  ;//常规下载界面
    public static  final  int SECOND_DOWNLOD_PLATET_YPE=3  ;//秒传下载秒传界面
    public static  final  int SEARCH_DOWNLOD_PLATET_YPE=4  ;//搜索主界面搜索全部和个人
    /**
     * Pending request between verifyStorage and the permission outcome; -1 with null means nothing
     * is pending.
     */
    int  type =  -1  ;
    Object  object  ;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the system's answer never reaches the dispatcher, so a freshly
        // granted request would never call hasStorage.
        CloudParentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStroage()  {
        // Passes the pair saved by verifyStorage; it is not cleared here, so it stays until the
        // next verifyStorage or a denial.
        hasStorage( type ,  object);
    }
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getRationaleForStroage(final PermissionRequest request) {
        // Proceeds at once without any explanation, so the system permission prompt is shown again
        // straight away.
        request.proceed();
    }
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getStroageDenied(){
        // Drops the pending request so a later grant cannot act on stale values.
        type = -1 ;
        object =  null ;
    }
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStroageNeverAskAgain(){
        type = -1 ;
        object =  null ;
        // Shown only when the system will no longer prompt, so the user must grant storage from
        // the settings screen.
        final  SettingPermissionDialog   settingPermissionDialog =  new SettingPermissionDialog( CloudParentActivity.this) ;
                        settingPermissionDialog.setItemClick(new SettingPermissionDialog.OnItemClick() {
                            @Override
                            public void okClick() {
                                settingPermissionDialog.cancel();
                                try {
                                    Intent intent = new Intent();
                                    // Opens the system list of installed applications; any
                                    // exception from starting it is caught and printed so the
                                    // activity keeps running.
                                    intent.setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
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
     * The fields are set before the check because, when permission is already held, the dispatcher
     * calls getStroage synchronously and reads them immediately.
     */
    public  void verifyStorage(  int type ,Object object){
        this.type = type ;
        this.object = object ;
        CloudParentActivityPermissionsDispatcher.getStroageWithCheck(CloudParentActivity.this) ;
    };
    //默认 设置存储权限回调函数
    public  void hasStorage( int type ,Object object){
    };
}
