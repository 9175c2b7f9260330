/*
 * Stand-in for the Android data binding runtime (not served): ViewDataBinding, the base class of
 * the bindings generated into com.garlerel.yxsmarteducationlibrary.databinding. It finds the
 * views of an inflated layout (mapBindings), listens to the observables a binding registers
 * (updateRegistration) and runs the binding's executeBindings on the main thread whenever a
 * rebind is requested.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    /**
     * The component the binding was made with; bindings with non-static binding adapters read
     * their adapters from it (see ensureBindingComponentIsNotNull).
     */
    protected final DataBindingComponent mBindingComponent;

    private final View mRoot;

    /** Slot i holds the observable registered by updateRegistration(i, ...). */
    private final Observable[] mLocalFieldObservables;
    private final FieldChangeCallback[] mLocalFieldCallbacks;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldObservables = new Observable[localFieldCount];
        mLocalFieldCallbacks = new FieldChangeCallback[localFieldCount];
    }

    /**
     * Applies the changes recorded in the binding's dirty flags to its views.
     */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Called when the observable in slot localFieldId reports property fieldId; true when the
     * binding marked itself dirty and wants a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * The outermost view of the bound layout.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Runs the pending bindings now, on the calling thread. Asked for while a pass is running
     * (a text watcher writing back into the model), it is put off to a later pass instead.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Schedules executePendingBindings on the main thread. Requests made before it runs are
     * served by the same pass, so a binding made and given its variables in one go binds once,
     * with those variables set.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mMainHandler.post(mRebindRunnable);
    }

    /**
     * Listens to observable in slot localFieldId instead of whatever was there (null just stops
     * listening). False when the slot already held this observable.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mLocalFieldObservables[localFieldId];
        if (old == observable) {
            return false;
        }
        FieldChangeCallback callback = mLocalFieldCallbacks[localFieldId];
        if (old != null) {
            old.removeOnPropertyChangedCallback(callback);
        }
        mLocalFieldObservables[localFieldId] = observable;
        if (observable != null) {
            if (callback == null) {
                callback = new FieldChangeCallback(localFieldId);
                mLocalFieldCallbacks[localFieldId] = callback;
            }
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    /**
     * Fails at once when the binding needs instance binding adapters but was made without a
     * component.
     */
    protected void ensureBindingComponentIsNotNull(Class<?> oneExample) {
        if (mBindingComponent == null) {
            throw new IllegalStateException("Required DataBindingComponent is null in class "
                    + getClass().getSimpleName() + ": " + oneExample.getCanonicalName()
                    + " is not static and is read from the DataBindingComponent, so pass one to"
                    + " the inflate, bind or setContentView call.");
        }
    }

    /**
     * Keeps this binding on its root view.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * The views of the layout under root, by binding index: the root tagged "layout/<name>_0"
     * gets index 0, a view tagged "binding_N" index N, and a view whose id is a key of
     * viewsWithIds the index stored there. Included layouts are not used by this app's layouts.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagText = (String) tag;
            if (isRoot && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
                index = Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1));
            } else if (tagText.startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Layouts included with binding; this app's bindings pass none (null).
     */
    public static final class IncludedLayouts {
        private IncludedLayouts() {
        }
    }

    /**
     * Hands a change of the observable in one slot to onFieldChange, and rebinds when asked.
     */
    private class FieldChangeCallback extends Observable.OnPropertyChangedCallback {
        private final int mLocalFieldId;

        FieldChangeCallback(int localFieldId) {
            mLocalFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (onFieldChange(mLocalFieldId, sender, propertyId)) {
                requestRebind();
            }
        }
    }
}
