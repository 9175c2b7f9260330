/*
 * Stand-in for PermissionsDispatcher 2.x (not served): @OnPermissionDenied marks the method run
 * when the permissions are denied; the already written *PermissionsDispatcher classes call it, so
 * the annotation only documents it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    /** The permissions concerned. */
    String[] value();
}
