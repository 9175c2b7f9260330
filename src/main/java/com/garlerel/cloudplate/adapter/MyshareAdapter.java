/*
 * Reuses CommonPlateAdapter's file rows for shared items. It hides the share and delete actions
 * and relabels the rename and download slots with share-link and cancel-share icons and text.
 * Clicks on those two slots still reach onRenameClick and onDownloadClick. A third constructor
 * flag can hide the expand arrow.
 */
package com.garlerel.cloudplate.adapter;

import android.view.View;

import com.garlerel.yxsmarteducationlibrary.R;

import java.util.List;

public class MyshareAdapter extends CommonPlateAdapter {

    private boolean isVisibleRightImg = true;

    public MyshareAdapter(List data) {
        super(data);
    }

    public MyshareAdapter(List data, boolean isVisibleHeader) {
        super(data, isVisibleHeader);
    }

    public MyshareAdapter(List data, boolean isVisibleHeader, boolean isVisibleRightImg) {
        super(data, isVisibleHeader);
        this.isVisibleRightImg = isVisibleRightImg;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding so these changes replace the defaults it set on this reused
        // holder.
        holder.shareLaout.setVisibility(View.GONE);
        holder.deleteLaout.setVisibility(View.GONE);
        holder.renameImg.setImageResource(R.drawable.icon_show_detail_share);
        holder.downloadImg.setImageResource(R.drawable.icon_cancel_share);
        holder.renameTxt.setText(R.string.show_share_link);
        holder.downloadTxt.setText(R.string.cancel_share);

        // INVISIBLE keeps the arrow's space in the layout, so row alignment does not shift.
        if (!isVisibleRightImg) {
            holder.downUpImg.setVisibility(View.INVISIBLE);
        } else {
            holder.downUpImg.setVisibility(View.VISIBLE);
        }
        // Undoes the base class's 0.2 dimming for fileType 2, so cancel-share always appears
        // active.
        holder.downloadImg.setAlpha(1f);
        holder.downloadTxt.setAlpha(1f);
    }

}
