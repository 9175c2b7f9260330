package com.garlerel.baseprojectframelibrary;

/**
 * Auto-generated file. Created by DataBinder.
 * DO NOT EDIT!
 */
public class BR {
    public static final int _all = 0;

    public static final int entity = 1;

    public static final int handlers = 2;

    public static final int viewModel = 3;

    
}
