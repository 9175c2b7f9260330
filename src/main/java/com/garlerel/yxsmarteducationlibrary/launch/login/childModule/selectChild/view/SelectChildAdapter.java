/*
 * Binds each FamilyStudentEntity to the item_select_child layout through a fresh
 * ItemSelectChildViewModel, using the base data-binding adapter for the list and its click events.
 * The round-logo flag from the constructor is passed to every row's view model.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.view;

import android.content.Context;
import android.view.View;

import com.garlerel.baseprojectframelibrary.adapter.CommonRecyclerAdapterWithDataBinding;
import com.garlerel.bindingservice.ImageLoaderComponent;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.databinding.ItemSelectChildBinding;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.viewmodel.ItemSelectChildViewModel;

import java.util.List;

public class SelectChildAdapter extends CommonRecyclerAdapterWithDataBinding<FamilyStudentEntity> {

    /**
     * Set once in the constructor and passed unchanged to every row's view model.
     */
    private boolean isLogoShowRound = false;

    public SelectChildAdapter(Context context, List<FamilyStudentEntity> entityList, boolean isLogoShowRound) {
        super(context, entityList, R.layout.item_select_child, new ImageLoaderComponent());
        this.isLogoShowRound = isLogoShowRound;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new view model is built on every bind, so a recycled holder never keeps the previous
        // row's student.
        ItemSelectChildViewModel itemSelectChildViewModel = new ItemSelectChildViewModel(holder.itemView.getContext(), entityList.get(position),isLogoShowRound);
        ItemSelectChildBinding binding = (ItemSelectChildBinding) holder.binding;
        // The current-login marker is hidden on every row, whichever student is active.
        binding.ivCurrent.setVisibility(View.GONE);//去除“当前登录”标志
        binding.setViewModel(itemSelectChildViewModel);
    }
}
