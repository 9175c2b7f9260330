/*
 * Stand-in for the Android data binding runtime (not served): ObservableInt, an int holder of
 * the view models (visibilities) whose changes the bindings listen to.
 */
package android.databinding;

/**
 * Holds one int; setting a different value notifies the listeners with property id 0.
 */
public class ObservableInt extends BaseObservable {

    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
