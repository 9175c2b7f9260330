/*
 * Backs one row of a school/company selection list, exposing the entry's name, formatted employee
 * name, logo id and round-logo flag to the layout. A marker is shown only for the entry whose
 * tenant id matches the one stored in preferences. Each click first tells an optional listener set
 * through the setters. Then, only when the round-logo flag is false, it opens the company detail
 * screen. So the same flag decides both the logo shape and whether clicks navigate.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseViewModel;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.model.CompanyListAccountEntity;
import com.garlerel.yxsmarteducationlibrary.main.mine.ActCompanyDetail;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectSchoolViewModel extends BaseViewModel {
    private CompanyListAccountEntity entity;
    boolean isLogoShowRound = false;
    private List<CompanyListAccountEntity> entities;

    public ItemSelectSchoolViewModel(Context context, CompanyListAccountEntity entity, boolean isLogoShowRound, List<CompanyListAccountEntity> entities) {
        super(context);
        this.entity = entity;
        this.isLogoShowRound = isLogoShowRound;
        this.entities = entities;
    }

    public String getCompanyName() {
        return entity.companyName;
    }

    public String getEmployeeName() {
        // Inserts the employee name into the R.string.name pattern, so the visible text depends on
        // that resource's placeholder.
        return context.getString(R.string.name, entity.employeeName);
    }

    public boolean getIsLogoShowRound() {
        return isLogoShowRound;
    }

    public String getLogoUuid() {
        return entity.logoUuid;
    }


    public Integer getCurrentVisibility() {
        // Compares as strings, and getTenantId() must be non-null because toString is called on
        // it.
        return entity.getTenantId().toString().equals(SharePreferencesManager.getTenantId()) ? View.VISIBLE : View.GONE;
    }

    public void onItemClick(View view) {
        // The listener runs before any navigation, so it sees the entry in both modes.
        if (iItemClick != null) {
            iItemClick.onItemClick(entity);
        }
        if (!isLogoShowRound) {
            Intent intent = new Intent(context, ActCompanyDetail.class);
            intent.putExtra(AppConfig.PARAM_ACT_COMPANY_DETAIL_ENTITY, entity);
            // The cast requires the list passed to the constructor to be an ArrayList of
            // Parcelable entries; any other List implementation throws ClassCastException here.
            intent.putParcelableArrayListExtra(AppConfig.PARAM_ACT_COMPANY_DETAIL_ENTITY_LIST, (ArrayList<? extends Parcelable>) entities);
            context.startActivity(intent);
        }
    }

    public void onUnBelongClick(View view) {
        if (iUnBelongClick != null) {
            iUnBelongClick.onUnBelogClick(entity);
        }
        if (!isLogoShowRound) {
            Intent intent = new Intent(context, ActCompanyDetail.class);
            // Unlike onItemClick, only the single entry is passed, without the full list.
            intent.putExtra(AppConfig.PARAM_ACT_COMPANY_DETAIL_ENTITY, entity);
            context.startActivity(intent);
        }
    }

    public interface IItemClick{
        void onItemClick(CompanyListAccountEntity entity);
    }

    public interface IUnBelongClick{
        void onUnBelogClick(CompanyListAccountEntity entity);

    }

    /**
     * Both listeners are optional; when null, a click only does the navigation, if the flag allows
     * it.
     */
    private IItemClick iItemClick;
    private IUnBelongClick iUnBelongClick;

    public void setIItemClick(IItemClick iItemClick) {
        this.iItemClick = iItemClick;
    }
    public void setIUnBelongClick(IUnBelongClick iUnBelongClick){
        this.iUnBelongClick = iUnBelongClick;
    }
}
