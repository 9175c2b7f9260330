/*
 * Gates ActOtherInfo's contacts and storage actions behind runtime permissions. Each WithCheck
 * method runs the action at once when both permissions of its pair are held, offers a rationale
 * with a request object when the platform says to, and otherwise asks the system. The activity
 * must pass its permission results to onRequestPermissionsResult, which uses request codes 2 and 3
 * to route each answer to the matching granted, denied or never-ask-again callback. The pending
 * request objects hold the activity weakly.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ActOtherInfoPermissionsDispatcher {
  /**
   * Must differ from REQUEST_GETSTROAGE, since the result switch tells the two flows apart only by
   * this code.
   */
  private static final int REQUEST_SHOWCONTACTS = 2;

  private static final String[] PERMISSION_SHOWCONTACTS = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

  private ActOtherInfoPermissionsDispatcher() {
  }

  /**
   * Both contacts permissions must be held; if either is missing, the pair is requested together.
   */
  static void showContactsWithCheck(ActOtherInfo target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCONTACTS)) {
      target.showContacts();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
        // The rationale UI decides via proceed() or cancel() on the request object whether to ask
        // the system or report denial.
        target.showRationaleForContact(new ShowContactsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
      }
    }
  }

    private static final int REQUEST_GETSTROAGE = 3;

    private static final String[] PERMISSION_GETSTROAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void getStroageWithCheck(ActOtherInfo target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE)) {
            target.getStroage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
                target.getRationaleForStroage(new GetStroagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETSTROAGE, REQUEST_GETSTROAGE);
            }

        }
    }


  /**
   * Codes other than 2 and 3 are ignored, so results for other requests from the same activity
   * pass through harmlessly.
   */
  static void onRequestPermissionsResult(ActOtherInfo target, int requestCode, int[] grantResults) {
    switch (requestCode) {
    case REQUEST_SHOWCONTACTS:
      // Below target SDK 23 the result array is not used; the current permission state alone
      // decides between granted and denied.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCONTACTS))) {
    	  target.onContactDenied();
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showContacts();
        } else {
          // A refusal that no longer calls for a rationale means the user chose never to ask
          // again, which gets its own callback instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
            target.onCameraNeverAskAgain();
          } else {
        	  target.onContactDenied();
          }
        }
      }
      break;
        case REQUEST_GETSTROAGE:
            if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTROAGE))) {
                target.getStroageDenied();
            } else {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStroage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTROAGE)) {
                        target.onStroageNeverAskAgain();
                    } else {
                        target.getStroageDenied();
                    }
                }
            }
            break;
    default:
      break;
    }
  }

  private static final class ShowContactsPermissionRequest implements PermissionRequest {
    /**
     * Weak so that a rationale dialog left open does not keep a finished activity alive; once it
     * is collected, proceed and cancel do nothing.
     */
    private final WeakReference<ActOtherInfo> weakTarget;

    private ShowContactsPermissionRequest(ActOtherInfo target) {
      this.weakTarget = new WeakReference<ActOtherInfo>(target);
    }

    @Override
    public void proceed() {
      ActOtherInfo target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
    }

    @Override
    public void cancel() {
      ActOtherInfo target = weakTarget.get();
      if (target == null) return;
      target.onContactDenied();
    }
  }
    private static final class GetStroagePermissionRequest implements PermissionRequest {
        private final WeakReference<ActOtherInfo> weakTarget;

        private GetStroagePermissionRequest(ActOtherInfo target) {
            this.weakTarget = new WeakReference<ActOtherInfo>(target);
        }

        @Override
        public void proceed() {
            ActOtherInfo target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTROAGE, REQUEST_GETSTROAGE);
        }

        @Override
        public void cancel() {
            ActOtherInfo target = weakTarget.get();
            if (target == null) return;
            target.getStroageDenied();
        }
    }
}
