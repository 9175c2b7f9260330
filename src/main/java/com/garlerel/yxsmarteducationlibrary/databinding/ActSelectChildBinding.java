/*
 * Binds a layout that holds a title view, a text view, a RecyclerView, a progress bar and a
 * divider, with no variables and no binding expressions. The constructor maps seven views and
 * exposes five as public fields for callers to drive directly. Because nothing is observed,
 * setVariable rejects every id, onFieldChange ignores every slot, and executeBindings only clears
 * the dirty mask.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

public class ActSelectChildBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are located through these indexes (2 to 6).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_exchange_company, 2);
        sViewsWithIds.put(R.id.rv_select_school, 3);
        // This id is taken from the com.garlerel.yxstudent R class, and the others from this
        // package's R class.
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.common_title_view, 5);
        sViewsWithIds.put(R.id.view_divider_line, 6);
    }
    public final View commonTitleView;
    public final ProgressBar progressBar;
    public final RecyclerView rvSelectSchool;
    public final TextView tvExchangeCompany;
    public final View viewDividerLine;
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;

    public ActSelectChildBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, because the layout binds no fields.
        super(bindingComponent, root, 0);
        // 7 views, indexes 0 to 6. Indexes 2 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTitleView = (View) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only views 0 and 1 have their tag cleared; the others are found through sViewsWithIds.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.rvSelectSchool = (RecyclerView) bindings[3];
        this.tvExchangeCompany = (TextView) bindings[2];
        this.viewDividerLine = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no fields to track.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        {
            // No variables are declared, so every id is rejected.
            return false;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is all this does; it makes hasPendingBindings return false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActSelectChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActSelectChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the act_select_child layout from the com.garlerel.yxstudent R class.
        return (ActSelectChildBinding) DataBindingUtil.inflate(inflater, com.garlerel.yxstudent.R.layout.act_select_child, root, attachToRoot, bindingComponent);
    }

    public static ActSelectChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActSelectChildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_select_child, null, false), bindingComponent);
    }

    public static ActSelectChildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActSelectChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag does not match this layout's tag, including a null tag, causes a
        // RuntimeException.
        if (!"layout/act_select_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActSelectChildBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
