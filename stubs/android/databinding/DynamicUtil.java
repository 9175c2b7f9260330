/*
 * Stand-in for the Android data binding runtime (not served): DynamicUtil, used by the generated
 * bindings to read a drawable resource for a view.
 */
package android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

public class DynamicUtil {

    private DynamicUtil() {
    }

    /**
     * The drawable with this resource id, from the view's own context (so its theme applies).
     */
    public static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }
}
