/*
 * Stand-in for PermissionsDispatcher 2.x (not served): PermissionRequest, handed to an
 * @OnShowRationale method to go on asking for the permissions or to give up.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    /** Asks the system for the permissions. */
    void proceed();

    /** Gives up, as if the permissions were denied. */
    void cancel();
}
