/*
 * Binds the select-school screen layout to a Java object that holds references to its views, with
 * no variables or expressions of its own. A caller gets an instance through inflate or bind. The
 * constructor pulls the views out of the inflated tree by tag and by id, and the fields then
 * expose the title view, progress bar, list and text view. Because nothing is bound, the
 * dirty-flag cycle only records that one initial pass is pending, and clears that record when the
 * pass runs.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

public class ActSelectSchoolBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the array from mapBindings. Slots 2 to 6 are found by id
     * rather than by a binding tag; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_exchange_company, 2);
        sViewsWithIds.put(R.id.rv_select_school, 3);
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.common_title_view, 5);
        sViewsWithIds.put(R.id.view_divider_line, 6);
    }

    /**
     * Starts as -1 so every bit is set and the binding counts as pending until invalidateAll
     * replaces it with the single flag 0x1.
     */
    private long mDirtyFlags = -1;

    @NonNull
    public final View commonTitleView;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final LinearLayout titleLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvSelectSchool;

    @NonNull
    public final TextView tvExchangeCompany;

    @NonNull
    public final View viewDividerLine;


    public ActSelectSchoolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 0, is the number of observable fields this binding watches; the
        // layout has none.
        super(bindingComponent, root, 0);
        // 7 is the size of the bindings array. It must exceed the highest slot used, which is 6
        // for view_divider_line.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTitleView = (View) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is not in sViewsWithIds, so the title layout is found through its binding tag.
        // Clearing the tag afterwards returns it to ordinary use, as for the root.
        this.titleLayout = (LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.rvSelectSchool = (RecyclerView) bindings[3];
        this.tvExchangeCompany = (TextView) bindings[2];
        this.viewDividerLine = (View) bindings[6];
        // Stores this binding on the root view so DataBindingUtil can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings returns true because the
        // flag is non-zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected and false tells the caller
        // nothing was set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock is the whole pass here; afterwards
            // hasPendingBindings reports false until invalidateAll is called again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when asked, and creates the
        // binding from the result.
        return (ActSelectSchoolBinding)DataBindingUtil.<ActSelectSchoolBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.act_select_school, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActSelectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied; bind then
        // checks the root tag.
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_select_school, null, false), bindingComponent);
    }
    @NonNull
    public static ActSelectSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSelectSchoolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflater puts this tag on the root of the select-school layout. A view from any
        // other layout, or one with no tag, is refused with a RuntimeException rather than
        // mis-cast.
        if (!"layout/act_select_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActSelectSchoolBinding(bindingComponent, view);
    }
}
