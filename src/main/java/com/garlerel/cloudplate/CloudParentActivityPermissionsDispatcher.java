/*
 * Routes the storage permission flow for CloudParentActivity. getStroageWithCheck either calls the
 * activity directly when access is held, shows its rationale, or asks the system.
 * onRequestPermissionsResult then maps the answer to the grant, denial or never-ask-again handler.
 * Both paths share one request code and one two-permission array.
 */
package com.garlerel.cloudplate;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CloudParentActivityPermissionsDispatcher {
    /**
     * The same code is used for every request here, so results carrying any other code fall to the
     * default branch and are ignored.
     */
    private static final int REQUEST_GETSTROAGE = 0;

    private static final String[] PERMISSION_GETSTROAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private CloudParentActivityPermissionsDispatcher() {
    }

    static void getStroageWithCheck(CloudParentActivity target) {
        // Both permissions must already be held for the direct call.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE)) {
            target.getStroage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
            target.getRationaleForStroage(new GetStroagePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTROAGE, REQUEST_GETSTROAGE);
        }
    }

    static void onRequestPermissionsResult(CloudParentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETSTROAGE:
                // For apps targeting below API 23 the grant array is not consulted; a permission
                // that is still missing is treated as a plain denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE)) {
                    target.getStroageDenied();
                    return;
                }
                // True only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStroage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
                    target.onStroageNeverAskAgain();
                } else {
                    target.getStroageDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class GetStroagePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a finished activity alive; both methods do
         * nothing once it is collected.
         */
        private final WeakReference<CloudParentActivity> weakTarget;

        private GetStroagePermissionRequest(CloudParentActivity target) {
            this.weakTarget = new WeakReference<CloudParentActivity>(target);
        }

        @Override
        public void proceed() {
            CloudParentActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses the shared request code so the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTROAGE, REQUEST_GETSTROAGE);
        }

        @Override
        public void cancel() {
            CloudParentActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale counts as a denial and clears the pending request.
            target.getStroageDenied();
        }
    }
}
