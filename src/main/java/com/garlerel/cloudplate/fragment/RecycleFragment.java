/*
 * Shows the recycle bin layout; a back key press finishes the host activity unless it is already
 * finishing, and reports the key as handled either way.
 */
package com.garlerel.cloudplate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.R;

public class RecycleFragment extends PlateBaseFragment {

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v;
      v = inflater.inflate(R.layout.frag_recycle_layout, null);
      LoggerUtils.zrbd("PlateFragment onCreate");
      return v;
   }


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handler = false;
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if(getActivity()!=null&&!getActivity().isFinishing()){
            getActivity().finish();
         }
         handler = true;
      } else {
         // Keys other than back are left to PlateBaseFragment.
         handler = super.onKeyDown(keyCode, event);
      }
      return handler;
   }
}
