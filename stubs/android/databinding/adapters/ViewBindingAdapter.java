/*
 * Stand-in for the Android data binding runtime (not served): the "onClick" + "clickable"
 * binding adapter of android.databinding.adapters.ViewBindingAdapter.
 */
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    /**
     * Sets the listener, then the clickable flag (setting a listener alone would make the view
     * clickable).
     */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
