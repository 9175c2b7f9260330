/*
 * Checks for and requests the two external-storage permissions on behalf of ParentActivity, then
 * routes the outcome to the activity's callbacks. getStroageWithCheck starts the flow. It runs
 * getStroage at once, shows a rationale through a GetStroagePermissionRequest, or asks the system
 * with request code 1. The activity must pass its permission result back through
 * onRequestPermissionsResult, which maps it to getStroage, getStroageDenied or
 * onStroageNeverAskAgain.
 */
package com.garlerel.h5frame;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParentActivityPermissionsDispatcher {
    private static final int REQUEST_GETSTROAGE = 1;

    private static final String[] PERMISSION_GETSTROAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ParentActivityPermissionsDispatcher() {
    }

    /**
     * Both permissions must already be held for the direct path; otherwise the rationale is
     * offered only when the system says one should be shown.
     */
    static void getStroageWithCheck(ParentActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE)) {
            target.getStroage();
        } else {
            if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
                target.getRationaleForStroage(new GetStroagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETSTROAGE, 1);
            }
        }
    }

    static void onRequestPermissionsResult(ParentActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 1:
                // With a target SDK below 23 the actual permission state is checked instead of
                // grantResults, so a permission that is still missing counts as denied.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE)) {
                    target.getStroageDenied();
                } else if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStroage();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
                    target.onStroageNeverAskAgain();
                } else {
                    target.getStroageDenied();
                }
            default:
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; once the activity
     * has been collected, proceed and cancel do nothing.
     */
    private static final class GetStroagePermissionRequest implements PermissionRequest {
        private final WeakReference<ParentActivity> weakTarget;

        private GetStroagePermissionRequest(ParentActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            ParentActivity target = (ParentActivity)this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, ParentActivityPermissionsDispatcher.PERMISSION_GETSTROAGE, 1);
            }

        }

        public void cancel() {
            ParentActivity target = (ParentActivity)this.weakTarget.get();
            if(target != null) {
                target.getStroageDenied();
            }

        }
    }
}
