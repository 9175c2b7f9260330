/*
 * Drives the contact-permission flow for ActTeacherDetail. NeedsContactPermissionWithCheck runs
 * the save directly when both permissions are held; otherwise it shows the rationale or asks the
 * system under request code 4. onRequestPermissionsResult maps the answer to the save, denied or
 * never-ask handler. The rationale request object holds the activity only weakly, so a pending
 * request does not keep a destroyed activity alive.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ActTeacherDetailPermissionsDispatcher {
  private static final int REQUEST_NEEDSCONTACTPERMISSION = 4;

  private static final String[] PERMISSION_NEEDSCONTACTPERMISSION = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private ActTeacherDetailPermissionsDispatcher() {
  }

  static void NeedsContactPermissionWithCheck(ActTeacherDetail target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSCONTACTPERMISSION)) {
      target.NeedsContactPermission();
    } else {
      // The rationale path is taken when the system reports the user refused before; otherwise the
      // request goes out directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSCONTACTPERMISSION)) {
        target.OnContactShowRationale(new NeedsContactPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCONTACTPERMISSION, REQUEST_NEEDSCONTACTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(ActTeacherDetail target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSCONTACTPERMISSION:
        // For apps targeting below 23, the grant array is not consulted; a fresh self-permission
        // check alone decides whether this counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSCONTACTPERMISSION)) {
          target.OnContactPermissionDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.NeedsContactPermission();
        } else {
          // After a refusal, a false rationale flag means the user chose never to be asked again,
          // which leads to the settings dialog.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSCONTACTPERMISSION)) {
            target.OnContactNeverAskAgain();
          } else {
            target.OnContactPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class NeedsContactPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<ActTeacherDetail> weakTarget;

    private NeedsContactPermissionPermissionRequest(ActTeacherDetail target) {
      this.weakTarget = new WeakReference<ActTeacherDetail>(target);
    }

    @Override
    public void proceed() {
      ActTeacherDetail target = weakTarget.get();
      // If the activity has already been collected, proceeding does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSCONTACTPERMISSION, REQUEST_NEEDSCONTACTPERMISSION);
    }

    @Override
    public void cancel() {
      ActTeacherDetail target = weakTarget.get();
      if (target == null) return;
      target.OnContactPermissionDenied();
    }
  }
}
