/*
 * Binds a detail screen to a SchoolDetailEntity, showing its logo, school name and address. The
 * constructor finds ten views, and setEntity stores the entity, sets a dirty bit and asks for a
 * rebind. executeBindings later reads the entity's three getters and pushes the values into an
 * image view and two text views. The dirty bitmask is shared between the setters and
 * executeBindings and is guarded by synchronizing on this. Every inflate overload ends in bind,
 * which checks the root's tag before constructing the binding.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.mine.entity.SchoolDetailEntity;
import com.garlerel.yxsmarteducationlibrary.main.mine.handler.ActCompanyHandler;

public class ActCompanyDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null include table means this layout has no included sub-layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids are stored into slots 5 to 9 of the 10-slot array that mapBindings fills. Slots
        // 0 to 4 come from layout tags.
        sViewsWithIds.put(R.id.tv_exchange_company, 5);
        sViewsWithIds.put(R.id.tv_main_company, 6);
        sViewsWithIds.put(R.id.tv_exit_company, 7);
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.common_title_view, 9);
    }
    // views
    public final android.widget.ProgressBar progressBar;
    public final android.view.View commonTitleView;
    public final android.widget.TextView tvExchangeCompany;
    public final android.widget.TextView tvExitCompany;
    public final android.widget.TextView tvMainCompany;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // variables
    private SchoolDetailEntity mEntity;

    /**
     * Bit 0x1 marks a new entity and 0x4 marks a full refresh. Starting at -1 sets every bit, so
     * the first executeBindings runs all bindings.
     */
    private long mDirtyFlags = -1;

    public ActCompanyDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills a 10-slot array in which slots 0 to 4 hold views found by their layout tags and
        // slots 5 to 9 hold views found by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Fails here rather than at bind time if the component cannot supply the image loader
        // adapter that executeBindings calls on mBindingComponent.
        ensureBindingComponentIsNotNull(com.garlerel.bindingservice.ImageLoaderBindingAdapter.class);
        this.commonTitleView = (android.view.View) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags only served as markers for mapBindings, so they are cleared once each view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[8];
        this.tvExchangeCompany = (android.widget.TextView) bindings[5];
        this.tvExitCompany = (android.widget.TextView) bindings[7];
        this.tvMainCompany = (android.widget.TextView) bindings[6];
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x4 alone satisfies every mask
                // that executeBindings tests.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
            // Id 1 selects the entity. Id 2 is reported as set without storing anything. Any other
            // id returns false so the caller knows it was not taken.
            if (1 == variableId) {
                setEntity((SchoolDetailEntity) variable);
            }
            else if (2 == variableId) {
                // handlers are accepted but not bound
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandlers(ActCompanyHandler Handlers) {
    }
    public ActCompanyHandler getHandlers() {
        return null;
    }

    /**
     * No observer is registered on the entity, so later changes inside it are shown only when
     * setEntity is called again.
     */
    public void setEntity(SchoolDetailEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public SchoolDetailEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered through updateRegistration, so no field change can ever trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a setter running during this pass sets bits for the
        // next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityLogoUuid = null;
        java.lang.String entityAddress = null;
        java.lang.String entitySchoolName = null;
        com.garlerel.yxsmarteducationlibrary.main.mine.entity.SchoolDetailEntity entity = mEntity;

        // 0x5 is the entity bit 0x1 or the refresh bit 0x4. After only setEntity, the mask is 0x1
        // & 0x5 = 0x1, which is nonzero, so the values are read.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null entity all three values stay null and are still pushed to the views
                // below.
                if (entity != null) {
                    // read entity.logoUuid
                    entityLogoUuid = entity.getLogoUuid();
                    // read entity.address
                    entityAddress = entity.getAddress();
                    // read entity.schoolName
                    entitySchoolName = entity.getSchoolName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Loads the logo through the component's image loader and passes the ic_my_company
            // drawable alongside the id.
            mBindingComponent.getImageLoaderBindingAdapter().setImageUrl(this.mboundView2, entityLogoUuid, android.databinding.DynamicUtil.getDrawableFromResource(mboundView2, R.drawable.ic_my_company), 0, -1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, entitySchoolName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, entityAddress);
        }
    }
    public static ActCompanyDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActCompanyDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActCompanyDetailBinding)android.databinding.DataBindingUtil.<ActCompanyDetailBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.act_company_detail, root, attachToRoot, bindingComponent);
    }
    public static ActCompanyDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActCompanyDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_company_detail, null, false), bindingComponent);
    }
    public static ActCompanyDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActCompanyDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, whose root carries exactly this tag, so
        // a mismatched view throws before any cast.
        if (!"layout/act_company_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActCompanyDetailBinding(bindingComponent, view);
    }
}
