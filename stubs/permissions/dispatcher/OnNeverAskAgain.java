/*
 * Stand-in for PermissionsDispatcher 2.x (not served): @OnNeverAskAgain marks the method run when
 * the user chose never to be asked again; the already written *PermissionsDispatcher classes call
 * it, so the annotation only documents it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    /** The permissions concerned. */
    String[] value();
}
