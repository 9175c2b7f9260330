/*
 * Hosts the two top-level cloud pan tabs, shared and personal, and a stack of second-level folder
 * fragments shown over them. On resume or when it becomes visible, it checks the local pan table.
 * If both pan types are stored, it builds the tabs at once and still asks the server to confirm
 * them. Otherwise it asks the server, stores what comes back and creates any missing pan before
 * asking again. Back presses, activity results and storage events go to the newest second-level
 * fragment if there is one, and otherwise to the visible tab or the activity.
 */
package com.garlerel.cloudplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.application.BaseFragYx;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.db.entity.MyPlateList;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.db.helper.PCPlateDbHelper;
import com.garlerel.cloudplate.entity.MyPanEntity;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.TabsAdapter;
import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 第一层fragment，点击层级跳转，包含 网盘二级目录显示位布局
 */
public class PlateFragment extends PlateBaseFragment {
   /**
    * TAB_1 and TAB_2 are ViewPager positions: page 0 holds the shared pan list and page 1 the
    * personal one.
    */
   private static final int TAB_1 = 0;
   private static final int TAB_2 = 1;

   /**
    * Keeps both tab pages alive while the other is shown, so switching tabs does not rebuild them.
    */
   private static final int OFF_SCREEN_LIMIT = 2;

   /**
    * Bundle keys: MYPANLIST carries a pan type integer, not a list, and PLATEENTITY carries the
    * serialized PlateEntity; PlateSearchSecondFragment reads both under the same names.
    */
   public static final String MYPANLIST = "mypanlist";
   public static final String PLATEENTITY = "plateentity";

   /**
    * Bundle key for each tab page's pan type; the values below are also written to
    * CloudPlateActivity.currentPanType and match the literal types 1 and 2 checked in
    * onBizSuccess.
    */
   public static final String PANTYPE = "pantype";
   public static final int PAN_TYPE_PERSON = 1;//个人网盘
   public static final int PAN_TYPE_COMMON = 2;//共享网盘

   /**
    * 网络访问标志
    */
   private boolean isGetNetWork = false;

   /**
    * Container for the second-level fragments; visible only while secondPlateFragments is not
    * empty.
    */
   private RelativeLayout fragmentContianer;
   /**
    * 我的网盘列表
    */
   private List<MyPlateList> myPlateLists;

   /**
    * One personal and one shared pan; once myPlateLists holds this many rows, getDataFromDb stops
    * querying.
    */
   private static final int MY_PAN_SIZE = 2;

   /**
    * 判断是否有我的个人网盘标记
    */
   private boolean isPersonPan = false;

   /**
    * 判断是否有我的共享网盘标记
    */
   private boolean isCommonPan = false;

   private ProgressBar progressBar;
   /**
    * 公共网盘和个人网盘数据外层布局
    */
   private LinearLayout perComLayout;
   /**
    * The shared header selects TAB_1 and the personal header selects TAB_2; the title bar layout
    * acts as a back button.
    */
   private CheckedTextView commonPlateTxt;
   private CheckedTextView personPlateTxt;
   private RelativeLayout titleLeftLayout;

   /**
    * Set once the view is inflated, so a setUserVisibleHint call that comes before onCreateView
    * does not start a request whose callbacks use progressBar before it is found.
    */
   private boolean isInite = false;

   /**
    * ViewPager切换器
    */
   NoScrollViewPager mViewPager;

   /**
    * fragment集合
    */
   List<Fragment> tabFragList;

   /**
    * ViewPager适配器
    */
   TabsAdapter tabsAdapter;

   /**
    * One click handler shared by both tab headers and the title bar back area.
    */
   View.OnClickListener onClick = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         if (view.getId() == R.id.common_plate) {
            resetTabs();
            setTabChange(TAB_1);
         } else if (view.getId() == R.id.person_plate) {
            resetTabs();
            setTabChange(TAB_2);
         } else if (view.getId() == R.id.title_left_layout) {
            finishActivity();
         }
      }
   };

   /**
    * Stack of open second-level fragments with the newest at index 0; when it is empty, the tabs
    * are on screen.
    */
   ArrayList<SecondPlateFragment> secondPlateFragments = new ArrayList<>();

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v;
      v = inflater.inflate(R.layout.frag_palte_layout, null);
      LoggerUtils.zrbd("PlateFragment onCreate");
      progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
      progressBar.setVisibility(View.GONE);
      isInite = true;
      initView(v);
      return v;
   }

   /**
    * 初始化网络请求我的网盘列表数据
    */
   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      LoggerUtils.zrbd("PlateFragment setUserVisibleHint:" + isVisibleToUser);
      // Only an inflated fragment loads data here; onResume takes the same path, and the
      // isGetNetWork check in getDataFromDb stops a new request once one has started.
      if (isVisibleToUser) {
         if (isInite) {
            preSelectMyPan();
            LoggerUtils.zrbd("PlateFragment setUserVisibleHint:" + isVisibleToUser);
         }
      } else {
         LoggerUtils.zrbd("PlateFragment setUserVisibleHint:" + isVisibleToUser);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      LoggerUtils.zrbd("PlateFragment onResume");
      preSelectMyPan();
   }

   /**
    * 初始化网络请求我的网盘列表数据
    */
   private void preSelectMyPan() {
      // Created lazily so getDataFromDb can read its size.
      if (myPlateLists == null) {
         //如果自己的网盘是空的则创建赋值
         myPlateLists = new ArrayList<MyPlateList>();
      }

      getDataFromDb();
   }

   private void getDataFromDb() {
      // Does nothing while a request is running or once both pans are loaded; for example, after
      // panExist has filled myPlateLists with two rows, later resumes send no request.
      if (!isGetNetWork && myPlateLists.size() < MY_PAN_SIZE) {
         //有两个网盘则不继续网络查询,否则进行网络请求我的网盘列表
         //获取数据库里是否有本人网盘
         boolean isPersonPan = MyPlateListDbHelper.getInstance().existByPanType(PAN_TYPE_PERSON);
         //获取数据库里是否有共享网盘
         boolean isCommonPan = MyPlateListDbHelper.getInstance().existByPanType(PAN_TYPE_COMMON);
         // With both pans stored, the tabs are built from local rows right away and the server is
         // asked only to confirm them (isExist true, progress bar hidden); otherwise a full query
         // runs with creation allowed and a visible progress bar.
         if (isCommonPan && isPersonPan) {
            myPlateLists = MyPlateListDbHelper.getInstance().getAllData();
            //网盘存在则加载网盘列表
            panExist();
            //本地文件存在,防止数据更改可以请求服务器 更新本地数据
            inquireMyPanList(true, true);
         } else {
            inquireMyPanList(true, false);
         }
      }
   }

   /**
    * 查询我的网盘列表
    *
    * @param hasCreate 缺少网盘时是否创建
    * @param isExist   本地是否已有网盘数据
    */
   private void inquireMyPanList(boolean hasCreate, boolean isExist) {
      // isExist chooses confirm-only handling and a hidden progress bar, while hasCreate allows
      // creating missing pans; the queries made after a create pass hasCreate false, so a pan the
      // server still does not list is not created a second time.
      RequestHttp.inquireMyPanList(new RemoteCallBack() {
         @Override
         public void onProcessStart() {
            super.onProcessStart();
            if (isExist) {
               //本地文件存在,防止数据更改可以请求服务器 更新本地数据
               isGetNetWork = true;
               progressBar.setVisibility(View.INVISIBLE);
            } else {
               isGetNetWork = true;
               progressBar.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onProcessFailure(Request request, Response response, IOException error) {
            super.onProcessFailure(request, response, error);
            // Clearing the flag lets the next resume or visibility change retry.
            isGetNetWork = false;
            progressBar.setVisibility(View.GONE);
         }

         @Override
         public void onProcessSuccess(Response httpResponse, String response) {
            super.onProcessSuccess(httpResponse, response);
            RequstResult result = JsonUtil.getObject(response, RequstResult.class);
            // A status other than SUCCESS ends the load here and clears the flag, so a later
            // resume can try again.
            if (RequstResult.Status.setValue(result.status) != RequstResult.Status.SUCCESS) {
               isGetNetWork = false;
               progressBar.setVisibility(View.GONE);
            }
         }

         @Override
         public void onBizSuccess(RequstResult result) {
            List<MyPanEntity> panEntities = JsonUtil.getList(result.datas, MyPanEntity.class);
            // Reset before counting so the flags describe only this response; createPersonPan
            // later reads isCommonPan.
            isPersonPan = false;
            isCommonPan = false;
            if (isExist) {
               //本地文件存在,防止数据更改可以请求服务器 更新本地数据
               boolean unAccord = true;
               // Local data is kept only if the server lists at least two pans and every listed
               // panId is already stored. For example, one pan returned, or two returned with one
               // unknown panId, clears both local tables and queries again as if nothing were
               // stored.
               if (panEntities.size() < 2) {
                  unAccord = false;
               }
               for (MyPanEntity myPanEntity : panEntities) {
                  boolean hasData = MyPlateListDbHelper.getInstance().existByPanId(myPanEntity.getPanId());
                  if (!hasData) {
                     unAccord = false;
                     break;
                  }
               }
               if (!unAccord) {
                  //删除网盘本地数据和网盘列表信息
                  MyPlateListDbHelper.getInstance().deleteAll();
                  PCPlateDbHelper.getInstance().deleteAll();
                  inquireMyPanList(true, false);
               }
               // When the data matches, nothing changes and the tabs already built by panExist
               // stay.
               return;
            }

            // Types 1 and 2 are PAN_TYPE_PERSON and PAN_TYPE_COMMON; insertPan stores at most one
            // row per type.
            for (MyPanEntity myPanEntity : panEntities) {
               if (myPanEntity.getPanType() == 1) {
                  isPersonPan = true;
                  //保存个人网盘
                  insertPan(myPanEntity);
               }
               if (myPanEntity.getPanType() == 2) {
                  isCommonPan = true;
                  //保存共享网盘
                  insertPan(myPanEntity);
               }
            }
            // Rows are reloaded and the tabs built only when both types are present in this
            // response.
            if (isPersonPan && isCommonPan) {
               myPlateLists = MyPlateListDbHelper.getInstance().getAllData();
               //网盘存在则加载网盘列表
               panExist();
            } else {
               // After a creation round (hasCreate false), a missing pan just ends the load;
               // otherwise the personal pan is created first, and createPersonPan moves on to the
               // shared pan if it is missing too.
               if (!hasCreate) {
                  isGetNetWork = false;
                  progressBar.setVisibility(View.GONE);

               } else if (!isPersonPan) {
                  createPersonPan();
               } else if (!isCommonPan) {
                  createCommonPan();
               }
            }
         }
      });
   }

   /**
    * Keeps one row per pan type: if a row of this type exists, even under another panId, the new
    * pan is not stored.
    */
   private void insertPan(MyPanEntity myPanEntity) {
      MyPlateList myPlateList = new MyPlateList();
      myPlateList.setPanId(myPanEntity.getPanId());
      myPlateList.setPanName(myPanEntity.getPanName());
      myPlateList.setPanType(myPanEntity.getPanType());
      if (MyPlateListDbHelper.getInstance().existByPanType(myPanEntity.getPanType()))
         return;
      MyPlateListDbHelper.getInstance().insert(myPlateList);
   }

   /**
    * 创建个人网盘
    */
   private void createPersonPan() {
      RequestHttp.createPersonalPan(new RemoteCallBack() {
         @Override
         public void onProcessStart() {
            super.onProcessStart();
            isGetNetWork = true;
            progressBar.setVisibility(View.VISIBLE);
         }

         @Override
         public void onProcessFailure(Request request, Response response, IOException error) {
            super.onProcessFailure(request, response, error);
            isGetNetWork = false;
            progressBar.setVisibility(View.GONE);
         }

         @Override
         public void onProcessSuccess(Response httpResponse, String response) {
            super.onProcessSuccess(httpResponse, response);
            // isCommonPan is what the last list response found, so a user with neither pan gets
            // the personal pan, then the shared pan, then one list query.
            if (!isCommonPan) {
               createCommonPan();
            } else {
               inquireMyPanList(false, false);
            }
         }

         @Override
         public void onBizSuccess(RequstResult result) {

         }
      });
   }

   /**
    * 创建共享网盘
    */
   private void createCommonPan() {
      RequestHttp.createTenantPan(new RemoteCallBack() {
         @Override
         public void onProcessStart() {
            super.onProcessStart();
            isGetNetWork = true;
            progressBar.setVisibility(View.VISIBLE);
         }

         @Override
         public void onProcessFailure(Request request, Response response, IOException error) {
            super.onProcessFailure(request, response, error);
            isGetNetWork = false;
            progressBar.setVisibility(View.GONE);
         }

         @Override
         public void onProcessSuccess(Response httpResponse, String response) {
            super.onProcessSuccess(httpResponse, response);
            // Ends the creation chain with a list query that cannot create again.
            inquireMyPanList(false, false);
         }

         @Override
         public void onBizSuccess(RequstResult result) {

         }
      });
   }

   /**
    * 网盘存在则加载网盘列表
    */
   private void panExist() {
      // Builds the tab pages, then clears the busy flag and shows the header area, which initView
      // left INVISIBLE; each call makes a new adapter and new page fragments.
      initData();
      isGetNetWork = false;
      progressBar.setVisibility(View.GONE);
      perComLayout.setVisibility(View.VISIBLE);
   }

   /**
    * Only finds views and wires clicks; pages are added later by initData, once both pans are
    * known.
    */
   private void initView(View v) {
      perComLayout = (LinearLayout) v.findViewById(R.id.center_layout);
      perComLayout.setVisibility(View.INVISIBLE);
      commonPlateTxt = (CheckedTextView) v.findViewById(R.id.common_plate);
      personPlateTxt = (CheckedTextView) v.findViewById(R.id.person_plate);
      titleLeftLayout = (RelativeLayout) v.findViewById(R.id.title_left_layout);
      fragmentContianer = (RelativeLayout) v.findViewById(R.id.fragment_container_layout);
      fragmentContianer.setVisibility(View.GONE);
      mViewPager = (NoScrollViewPager) v.findViewById(R.id.pager);
      // Swiping is disabled, so pages change only through the headers or setCurrentItem.
      mViewPager.setNoScroll(true);//设置不能滑动
      mViewPager.setOffscreenPageLimit(OFF_SCREEN_LIMIT);

      initListener();
   }

   private void initListener() {
      commonPlateTxt.setOnClickListener(onClick);
      personPlateTxt.setOnClickListener(onClick);
      titleLeftLayout.setOnClickListener(onClick);
   }

   /**
    * Both pages are CommonPlateFragment instances told apart only by PANTYPE: 2 for the shared
    * page at position 0 and 1 for the personal page at position 1.
    */
   private void initData() {
      tabFragList = new ArrayList<Fragment>();

      CommonPlateFragment commonPlateFragment = new CommonPlateFragment();
      Bundle commonBund = new Bundle();
      commonBund.putInt(PANTYPE, 2);
      commonPlateFragment.setArguments(commonBund);

      CommonPlateFragment personPlateFragment = new CommonPlateFragment();
      Bundle personBund = new Bundle();
      personBund.putInt(PANTYPE, 1);
      personPlateFragment.setArguments(personBund);

      tabFragList.add(commonPlateFragment);
      tabFragList.add(personPlateFragment);

      // Page changes reported by the adapter go through the same reset-then-select steps as header
      // clicks.
      tabsAdapter = new TabsAdapter(getChildFragmentManager(), mViewPager, tabFragList);
      tabsAdapter.setPageSelect(new TabsAdapter.PageSelect() {
         @Override
         public void pageSelected(int position) {
            resetTabs();
            setTabChange(position);
         }
      });
      mViewPager.setAdapter(tabsAdapter);

      // Opens on the shared pan tab.
      resetTabs();
      setTabChange(TAB_1);
   }

   /**
    * Restores the shared-tab look; setTabChange then applies the chosen tab, and a position other
    * than 0 or 1 leaves this default without changing the page.
    */
   private void resetTabs() {
      perComLayout.setBackgroundResource(R.drawable.icon_common_plate);
      personPlateTxt.setChecked(false);
      commonPlateTxt.setChecked(true);
   }

   private void setTabChange(int tab) {
      switch (tab) {
         case 0:
            perComLayout.setBackgroundResource(R.drawable.icon_common_plate);
            personPlateTxt.setChecked(false);
            commonPlateTxt.setChecked(true);
            mViewPager.setCurrentItem(TAB_1);
            // Records the selected pan type in a static field on CloudPlateActivity.
            CloudPlateActivity.currentPanType = PAN_TYPE_COMMON;
            break;
         case 1:
            perComLayout.setBackgroundResource(R.drawable.icon_person_plate);
            personPlateTxt.setChecked(true);
            commonPlateTxt.setChecked(false);
            mViewPager.setCurrentItem(TAB_2);
            CloudPlateActivity.currentPanType = PAN_TYPE_PERSON;
            break;
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back goes to the newest second-level fragment to handle itself; with none open, the
      // activity finishes, and back is always reported as handled.
      boolean handler = false;
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (secondPlateFragments.size() > 0) {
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
      // Results go to the newest second-level fragment, or else to the tab page now shown.
      if (secondPlateFragments.size() > 0) {
         secondPlateFragments.get(0).onActivityResult(requestCode, resultCode, data);
      } else {
         tabFragList.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
      }
   }

   private void finishActivity() {
      if (getActivity() != null) {
         getActivity().finish();
      }
   }

   //设置指定fragment
   @Override
   public void showFragment(Object object, MyPlateList myPlateList) {
      // Pushes a SecondPlateFragment for the chosen folder. The first one is added to the
      // container and later ones replace the current one. Each goes to index 0, so removeFragment
      // can return to the one beneath it. Only the pan type is passed, under MYPANLIST.
      PlateEntity plateEntity = (PlateEntity) object;
      fragmentContianer.setVisibility(View.VISIBLE);
      FragmentManager fm = getChildFragmentManager();
      SecondPlateFragment secondPlateFragment = new SecondPlateFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable(PLATEENTITY, plateEntity);
      bundle.putInt(MYPANLIST, myPlateList.getPanType());
      secondPlateFragment.setArguments(bundle);
      if (secondPlateFragments.size() > 0) {
         fm.beginTransaction()
                 .replace(R.id.fragment_container_layout, secondPlateFragment).commit();//新的替换旧的
      } else {
         fm.beginTransaction()
                 .add(R.id.fragment_container_layout, secondPlateFragment).commit();
      }
      secondPlateFragments.add(0, secondPlateFragment);
   }

   //移除指定fragment
   @Override
   public void removeFragment() {
      // Pops the top fragment. For example, with three on the stack, index 1 replaces index 0 and
      // two remain. With one left, the container is hidden and the fragment removed, showing the
      // tabs again.
      if (secondPlateFragments.size() > 0) {
         FragmentManager fm = getChildFragmentManager();
         if (secondPlateFragments.size() == 1) {
            fragmentContianer.setVisibility(View.GONE);
            fm.beginTransaction()
                    .remove(secondPlateFragments.get(0)).commit();
         } else {
            fm.beginTransaction()
                    .replace(R.id.fragment_container_layout, secondPlateFragments.get(1)).commit();//新的替换旧的
         }
         secondPlateFragments.remove(0);
      }
   }

   //Fragment接口回调存储事件
   @Override
   public void hasStorage(int code, Object response) {
      // Storage events follow the same routing, and the current page is cast to BaseFragYx.
      if (secondPlateFragments.size() > 0) {
         secondPlateFragments.get(0).hasStorage(code, response);
      } else {
         if (tabFragList.get(mViewPager.getCurrentItem()) != null) {
            ((BaseFragYx) tabFragList.get(mViewPager.getCurrentItem())).hasStorage(code, response);
         }
      }
   }

   /**
    * 占位符。
    */
   public static class PlaceholderFragment extends Fragment {
      /**
       * The fragment argument representing the section number for a
       * fragment.
       */
      private static final String ARG_SECTION_NUMBER = "section_number";
      /**
       * Static; holds the number from the most recent newInstance call. Each instance shows its
       * own argument.
       */
      static int sectionNumber1 = 0;

      /**
       * Returns a new instance of this fragment for the given section
       * number.
       */
      public static PlaceholderFragment newInstance(int sectionNumber) {
         sectionNumber1 = sectionNumber;
         PlaceholderFragment fragment = new PlaceholderFragment();
         Bundle args = new Bundle();
         args.putInt(ARG_SECTION_NUMBER, sectionNumber);
         fragment.setArguments(args);
         return fragment;
      }

      public PlaceholderFragment() {
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
         View rootView = inflater.inflate(R.layout.fragment_main2,
                 container, false);
         TextView textView = (TextView) rootView
                 .findViewById(R.id.section_label);
         textView.setText("你好" + getArguments().getInt(ARG_SECTION_NUMBER));
         return rootView;
      }
   }
}
