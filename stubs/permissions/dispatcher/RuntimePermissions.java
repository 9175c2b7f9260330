/*
 * Stand-in for PermissionsDispatcher 2.x (not served): @RuntimePermissions marks an activity
 * whose *PermissionsDispatcher class is already written in the sources (no annotation processor
 * runs), so the annotation only documents it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
