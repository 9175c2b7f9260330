/*
 * Startup-screen view model that only passes its context to the BaseViewModel constructor.
 */
package com.garlerel.yxsmarteducationlibrary.launch.splash.viewmodel;

import android.content.Context;

import com.garlerel.application.BaseViewModel;

/**
 * 功能描述 ： 启动页ViewModl
 */
public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(Context context) {
        super(context);
    }
}
