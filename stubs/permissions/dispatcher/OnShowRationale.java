/*
 * Stand-in for PermissionsDispatcher 2.x (not served): @OnShowRationale marks the method that
 * explains why the permissions are asked (it gets a PermissionRequest); the already written
 * *PermissionsDispatcher classes call it, so the annotation only documents it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    /** The permissions concerned. */
    String[] value();
}
