/*
 * Stand-in for the Android data binding runtime (not served): ObservableBoolean, a boolean
 * holder of the view models (button clickable flags) whose changes the bindings listen to.
 */
package android.databinding;

/**
 * Holds one boolean; setting a different value notifies the listeners with property id 0.
 */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
