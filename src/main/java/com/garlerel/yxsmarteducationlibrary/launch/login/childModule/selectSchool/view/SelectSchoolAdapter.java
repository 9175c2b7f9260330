/*
 * Binds each CompanyListAccountEntity to an item_select_school row through data binding. Each bind
 * builds a new ItemSelectSchoolViewModel, which is given the row's entity and the full list. The
 * row's item and unbelong clicks are passed on to the listeners set by the hosting screen.
 * updateData replaces the backing list and redraws every row.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlerel.bindingservice.ImageLoaderComponent;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ItemSelectSchoolBinding;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.viewmodel.ItemSelectSchoolViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolAdapter extends RecyclerView.Adapter<SelectSchoolAdapter.SelectSchoolAdapterHolder> {

    private Context context;
    private List<CompanyListAccountEntity> entities;
    private IItemClick iItemClick;
    private IUnBelongClick iUnBelongClick;
    /**
     * Passed to each row's view model to choose a round or square logo.
     */
    private boolean isLogoShowRound=false;

    public SelectSchoolAdapter(Context context, List<CompanyListAccountEntity> entities, boolean isLogoShowRound) {

        // A null list becomes an empty one, so getItemCount can return 0 without a null list being
        // stored here.
        List list = entities;
        if (null == entities) {
            list = new ArrayList();
        }
        this.context = context;
        this.entities = list;
        this.isLogoShowRound=isLogoShowRound;
    }

    @Override
    public SelectSchoolAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with an ImageLoaderComponent as the binding component, which the layout's image
        // bindings use; the row is not attached to the parent here.
        ItemSelectSchoolBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_select_school, parent, false, new ImageLoaderComponent());
        return new SelectSchoolAdapterHolder(binding);
    }

    @Override
    public void onBindViewHolder(SelectSchoolAdapterHolder holder, int position) {
        CompanyListAccountEntity entity = entities.get(position);
        // The whole list is passed along with the row's entity, so the view model sees every item.
        holder.bindingViewModel(entity,entities);
    }

    @Override
    public int getItemCount() {
        // A null list only reaches this field through updateData; in that case the count is 0.
        return null == entities ? 0 : entities.size();
    }

    public void updateData(List<CompanyListAccountEntity> entities)
    {
        // The given list is kept by reference, not copied, and notifyDataSetChanged redraws every
        // row with no item animations.
        this.entities=entities;
        notifyDataSetChanged();
    }
    public class SelectSchoolAdapterHolder extends RecyclerView.ViewHolder {

        ItemSelectSchoolBinding binding;

        public SelectSchoolAdapterHolder(ItemSelectSchoolBinding binding) {
            // The holder's item view is the binding's llSelectSchoolItemView, not an inflated root
            // looked up separately.
            super(binding.llSelectSchoolItemView);
            this.binding = binding;
        }

        void bindingViewModel(CompanyListAccountEntity entity, List<CompanyListAccountEntity> entities) {
            // A new view model is built on every bind, so recycled rows never keep an earlier
            // entity or its click handlers.
            ItemSelectSchoolViewModel itemSelectSchoolViewModel = new ItemSelectSchoolViewModel(itemView.getContext(), entity,SelectSchoolAdapter.this.isLogoShowRound,entities);
            itemSelectSchoolViewModel.setIItemClick(new ItemSelectSchoolViewModel.IItemClick() {
                @Override
                public void onItemClick(CompanyListAccountEntity entity) {
                    // An item click is dropped when the host has not set a listener.
                    if (null != iItemClick) {
                        iItemClick.onItemClick(entity);
                    }
                }
            });
            itemSelectSchoolViewModel.setIUnBelongClick(new ItemSelectSchoolViewModel.IUnBelongClick() {
                @Override
                public void onUnBelogClick(CompanyListAccountEntity entity) {
                    iUnBelongClick.onUnBelogClick(entity);
                }
            });
            // Setting the view model last means the row shows it with both click handlers already
            // attached.
            binding.setViewModel(itemSelectSchoolViewModel);
        }
    }

    public void setIItemClick(IItemClick iItemClick) {
        this.iItemClick = iItemClick;
    }
    public interface IItemClick {
        void onItemClick(CompanyListAccountEntity entity);
    }

    public void setIUnBelongClick(IUnBelongClick iUnBelongClick) {
        this.iUnBelongClick = iUnBelongClick;
    }
    public interface IUnBelongClick {
        void onUnBelogClick(CompanyListAccountEntity entity);
    }
}
