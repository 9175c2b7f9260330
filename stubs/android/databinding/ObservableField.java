/*
 * Stand-in for the Android data binding runtime (not served): ObservableField, a value holder
 * of the view models whose changes the bindings listen to.
 */
package android.databinding;

/**
 * Holds one value; setting a different object notifies the listeners with property id 0.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
