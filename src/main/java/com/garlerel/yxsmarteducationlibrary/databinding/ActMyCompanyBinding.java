/*
 * Holds typed references to eight views of one layout, including a refresh layout, a RecyclerView,
 * a progress bar and a title view, for the screen code to use directly. It has no variables and
 * observes no data, so setVariable and onFieldChange always return false and executeBindings only
 * clears the dirty bit. Views 0 and 1 are found by binding tag, and slots 2 to 7 by view id
 * through sViewsWithIds.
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
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

public class ActMyCompanyBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Indices 2 to 7 are filled by id lookup rather
     * than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_exchange_company, 2);
        // The refresh_layout and progress_bar ids come from a different R class than the other ids
        // in this table.
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.rv_my_company, 4);
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.common_title_view, 6);
        sViewsWithIds.put(R.id.view_divider_line, 7);
    }

    /**
     * Only bit 0x1 is ever used. The initial all-ones value is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final View commonTitleView;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    public final ProgressBar progressBar;
    public final SwipyRefreshLayout refreshLayout;
    public final RecyclerView rvMyCompany;
    public final TextView tvExchangeCompany;
    public final View viewDividerLine;

    public ActMyCompanyBinding(DataBindingComponent bindingComponent, View root) {
        // 0 because no observable fields are registered.
        super(bindingComponent, root, 0);
        // The value 8 sizes the bindings array for indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Views found by id keep their tags; only the tagged views 0 and 1 have their tags
        // cleared.
        this.commonTitleView = (View) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.refreshLayout = (SwipyRefreshLayout) bindings[3];
        this.rvMyCompany = (RecyclerView) bindings[4];
        this.tvExchangeCompany = (TextView) bindings[2];
        this.viewDividerLine = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the single flag and requests a rebind, whose pass has nothing to apply.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * No variables exist in this layout, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags under the lock makes hasPendingBindings report false after a pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActMyCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActMyCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActMyCompanyBinding)DataBindingUtil.<ActMyCompanyBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.act_my_company, root, attachToRoot, bindingComponent);
    }
    public static ActMyCompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActMyCompanyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_my_company, null, false), bindingComponent);
    }
    public static ActMyCompanyBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActMyCompanyBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of act_my_company before casting its children.
        if (!"layout/act_my_company_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActMyCompanyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
