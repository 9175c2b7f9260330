/*
 * Shows a searched folder of one pan as a stack of second-level fragments, with no tab pages
 * beneath it. onCreateView reads the PlateEntity and pan type from its arguments, loads the
 * matching pan row and at once pushes the first SecondPlateFragment. Without an entity, it returns
 * no view and finishes the activity. Back presses and removals step down the stack and finish the
 * activity instead of leaving the first level.
 */
package com.garlerel.cloudplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.yxsmarteducationlibrary.R;

import java.util.ArrayList;

/**
 * 网盘文件搜索fragment 包含 网盘二级目录显示位布局
 */
public class PlateSearchSecondFragment extends PlateBaseFragment {

   PlateEntity plateEntity;
   /**
    * 我的网盘列表
    */
   MyPlateList myPlateList;
   /**
    * Pan type from the MYPANLIST argument, used to look up myPlateList.
    */
   int panType;

   private RelativeLayout fragmentContianer;

   ArrayList<SecondPlateFragment> secondPlateFragments = new ArrayList<>();

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v;
      v = inflater.inflate(R.layout.activity_plate_search_second_layout, null);
      LoggerUtils.zrbd("PlateFragment onCreate");
      plateEntity = (PlateEntity) getArguments().getSerializable(PlateFragment.PLATEENTITY);
      panType = getArguments().getInt(PlateFragment.MYPANLIST);
      // showFragment reads only the pan type from this row.
      myPlateList = MyPlateListDbHelper.getInstance().getMyPanListByType(panType);
      if (plateEntity == null) {
         v = null;
         finishActivity();
      } else {
         // initView must run first, since showFragment makes fragmentContianer visible.
         initView(v);
         initData();
      }

      return v;
   }

   @Override
   public void onResume() {
      super.onResume();
      LoggerUtils.zrbd("PlateFragment onResume");
   }

   private void initView(View v) {
      fragmentContianer = (RelativeLayout) v.findViewById(R.id.fragment_container_layout);
      fragmentContianer.setVisibility(View.GONE);
   }

   private void initData() {
      showFragment(plateEntity, myPlateList);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handler = false;
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // With only the first folder open, back finishes the activity, because there is no tab
         // view to return to; deeper levels are handled by the top fragment.
         if (secondPlateFragments.size() > 1) {
            secondPlateFragments.get(0).onKeyDown(keyCode, event);
         } else {
            finishActivity();
         }
         handler = true;
      } else {
         handler = super.onKeyDown(keyCode, event);
      }
      return handler;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (secondPlateFragments.size() > 0) {
         secondPlateFragments.get(0).onActivityResult(requestCode, resultCode, data);
      }
   }

   private void finishActivity() {
      // Skips finish when the activity is already finishing, for example after onCreateView or
      // removeFragment has ended it.
      if (getActivity() != null && !getActivity().isFinishing()) {
         getActivity().finish();
      }
   }

   //设置指定fragment
   @Override
   public void showFragment(Object object, MyPlateList myPlateList) {
      PlateEntity plateEntity = (PlateEntity) object;
      fragmentContianer.setVisibility(View.VISIBLE);
      FragmentManager fm = getChildFragmentManager();
      SecondPlateFragment secondPlateFragment = new SecondPlateFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable(PlateFragment.PLATEENTITY, plateEntity);
      bundle.putInt(PlateFragment.MYPANLIST, myPlateList.getPanType());
      secondPlateFragment.setArguments(bundle);
      // Both branches replace, so the container shows only the newest folder, while the list keeps
      // older ones for removeFragment.
      if (secondPlateFragments.size() > 0) {
         fm.beginTransaction()
                 .replace(R.id.fragment_container_layout, secondPlateFragment).commit();//新的替换旧的
      } else {
         fm.beginTransaction()
                 .replace(R.id.fragment_container_layout, secondPlateFragment).commit();
      }
      secondPlateFragments.add(0, secondPlateFragment);
   }

   //移除指定fragment
   @Override
   public void removeFragment() {
      if (secondPlateFragments.size() > 0) {
         FragmentManager fm = getChildFragmentManager();
         // Removing the last folder also finishes the activity.
         if (secondPlateFragments.size() == 1) {
            fragmentContianer.setVisibility(View.GONE);
            fm.beginTransaction()
                    .remove(secondPlateFragments.get(0)).commit();
            finishActivity();
         } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container_layout, secondPlateFragments.get(1)).commit();//新的替换旧的
         }
         secondPlateFragments.remove(0);
      }
   }
}
