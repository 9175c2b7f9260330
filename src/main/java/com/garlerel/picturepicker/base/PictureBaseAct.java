/*
 * Subclasses get a window without a title and a single resultData call for returning the chosen
 * pictures.
 */
package com.garlerel.picturepicker.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.garlerel.picturepicker.entity.PictureInfo;

import java.util.ArrayList;

/**
 * 图片选择器各页面的父类。页面自带标题栏，不用系统标题；选择结果通过 PicturePickerFinal
 * 中保存的回调交给调用者。
 */
public class PictureBaseAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so subclasses may call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 把选中的图片交给调用者（带上启动选择器时的请求码）。回调已被清除时什么也不做。
     */
    protected void resultData(ArrayList<PictureInfo> pictureInfos) {
        // The callback and request code are read from PicturePickerFinal at the moment of the
        // call, not stored in the activity.
        PicturePickerFinal.OnHanlderResultCallback callback = PicturePickerFinal.getCallback();
        if (callback != null) {
            callback.onHanlderSuccess(PicturePickerFinal.getRequestCode(), pictureInfos);
        }
    }
}
