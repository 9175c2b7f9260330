/*
 * Fills upload-task rows on top of the base adapter's two-section layout, treating each list
 * element as a TransmitEntity. In-progress rows show the section count, file icon, name and
 * completed/total size text, plus a status line, ring percent and icon chosen from the entity's
 * integer status code. Finished rows show the count, icon, name, last-update time and total size,
 * hide rename, and expand or collapse a second action line according to the entity's open flag.
 */
package com.garlerel.cloudplate.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.cloudplate.entity.TransmitEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.yxsmarteducationlibrary.R;

import java.util.Date;
import java.util.List;

public class UploadAdapter extends TransmitAdapter
{
    public UploadAdapter(@NonNull List transminttingList, @NonNull List finishTansmitList) {
        super(transminttingList, finishTansmitList);
    }

    /**
     * Example: completed 512 and total 2048 bytes show "0.5KB/2.0KB", and while uploading the ring
     * shows 25 percent.
     */
    @Override
    public void onBindTransmittingViewHolder(ItemTransmittingViewHolder holder, int position)
    {
        super.onBindTransmittingViewHolder(holder, position);
        TransmitEntity transmittingEntity = (TransmitEntity)transminttingList.get(position);
        setTopCurrentFileCount(holder.fileCountTxt, R.string.uploadfilecount, transminttingList.size());
        PlateCommonUtil.setFileIcon(holder.fileImg, 1, transmittingEntity.getFileName());
        holder.nameTxt.setText(transmittingEntity.getFileName());
        String currenetData = transform(transmittingEntity.getCompletedSize()) + SEPERATE +
                transform(transmittingEntity.getTotalSize());
        holder.timeTxt.setText(currenetData);
        // The color is reset to gray on every bind because the error branch turns it red and the
        // holder may be reused.
        holder.sizeTxt.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_323232));
        // Codes 3, 6, 0, 1 and 100 share the first branch, 2 shows speed and live progress, and 4
        // shows the network error text in red. Any other code leaves the text, ring and icon as
        // last bound, and only the color is reset.
        if (isPauseStatus(transmittingEntity.getDownloadStatus()) || isStartStatus(transmittingEntity.getDownloadStatus()))
        {
            holder.sizeTxt.setText(R.string.un_start);
            holder.crpv.setPercent(0);
            holder.crpvImg.setImageResource(R.drawable.download_item_unselect);
        } else if (isUploadingStatus(transmittingEntity.getDownloadStatus()))
        {
            holder.sizeTxt.setText(transmittingEntity.getSpeed());
            holder.crpv.setPercent(getProgressValue(transmittingEntity.getCompletedSize(), transmittingEntity.getTotalSize()));
            holder.crpvImg.setImageResource(R.drawable.upload_item_select);
        } else if (isErrorStatus(transmittingEntity.getDownloadStatus()))
        {
            holder.sizeTxt.setText(R.string.desc_error_net);
            holder.sizeTxt.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.color_red));
            holder.crpv.setPercent(0);
            holder.crpvImg.setImageResource(R.drawable.download_item_unselect);
        }
    }

    @Override
    public void onBindFinishTtransmitViewHolder(ItemFinishTransmitViewHolder holder, int position)
    {
        super.onBindFinishTtransmitViewHolder(holder, position);
        // Finished rows come after the in-progress ones, hence the subtraction of the in-progress
        // count.
        TransmitEntity finishTransmitEntity = (TransmitEntity)finishTansmitList.get(position - transminttingList.size());
        setTopCurrentFileCount(holder.fileCountTxt, R.string.uploadfilecountfinish, finishTansmitList.size());
        holder.renameLaout.setVisibility(View.GONE);
        PlateCommonUtil.setFileIcon(holder.fileImg, 1, finishTransmitEntity.getFileName());
        // Both branches set every toggled view because holders are recycled; collapsed rows keep
        // the second top line INVISIBLE so it still takes space, and indent the divider by
        // getLineLeftPadding.
        if (finishTransmitEntity.isOpen())
        {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_up);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.setPadding(0, 0, 0, 0);
            holder.secondLineLaout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_down);
            holder.secondLayout.setVisibility(View.GONE);
            holder.secondLineLaout.setVisibility(View.INVISIBLE);
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
        holder.nameTxt.setText(finishTransmitEntity.getFileName());
        // getUpdateTime is passed to Date(long), which reads it as milliseconds since the epoch.
        String time = DateUtil.convertDate2Str(new Date(finishTransmitEntity.getUpdateTime()), DateUtil.PATTERN_3);
        holder.timeTxt.setText(time);
        holder.sizeTxt.setText(transform(finishTransmitEntity.getTotalSize()));
    }

    private boolean isStartStatus(int downloadStatus)
    {
        return downloadStatus == 100
                || downloadStatus == 1
                || downloadStatus == 0;
    }

    private boolean isUploadingStatus(int downloadStatus)
    {
        return downloadStatus == 2;
    }

    private boolean isPauseStatus(int downloadStatus)
    {
        return downloadStatus == 3
                || downloadStatus == 6;
    }

    private boolean isErrorStatus(int downloadStatus)
    {
        return downloadStatus == 4;
    }
}
