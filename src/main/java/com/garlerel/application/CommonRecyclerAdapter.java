package com.garlerel.application;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * The same adapter as baseprojectframelibrary's CommonRecyclerAdapter, under the name the
 * message screens use; its listener interfaces are inherited.
 */
public abstract class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends com.garlerel.baseprojectframelibrary.adapter.CommonRecyclerAdapter<T, VH> {

    public CommonRecyclerAdapter(List data, int layoutId) {
        super(data, layoutId);
    }
}
