package com.garlerel.yuexunoalibrary.activity;

/**
 * Application splash-screen【Example】
 */
public class SplashActivity {
}
