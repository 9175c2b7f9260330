/*
 * Specialises TransmitAdapter for downloads, filling in rows for entries still transferring and
 * entries already finished. Finished rows come after transferring rows in adapter positions, so
 * the finished list is indexed by position minus the transferring count. Transferring rows show
 * completed and total size, a percent, and a label and icon chosen from the entity's download
 * status code. Finished rows show an expandable action bar, the update date and the total size.
 */
package com.garlerel.cloudplate.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.cloudplate.entity.TransmitEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.yxsmarteducationlibrary.R;

import java.util.Date;
import java.util.List;

public class DownloadAdapter extends TransmitAdapter {

    public DownloadAdapter(@NonNull List<TransmitEntity> transminttingList, @NonNull List<TransmitEntity> finishTansmitList) {
        super(transminttingList, finishTansmitList);
    }

    @Override
    public void onBindTransmittingViewHolder(final ItemTransmittingViewHolder holder, final int position) {
        super.onBindTransmittingViewHolder(holder, position);
        final TransmitEntity transmitEntity = (TransmitEntity) transminttingList.get(position);
        // The header count text is set from the size of the transferring list on every bind.
        setTopCurrentFileCount(holder.fileCountTxt, R.string.downfilecount, transminttingList.size());
        PlateCommonUtil.setFileIcon(holder.fileImg, 1, transmitEntity.getFileName());
        holder.nameTxt.setText(transmitEntity.getFileName());
        holder.timeTxt.setText(transform(transmitEntity.getCompletedSize()) + "/" + transform(transmitEntity.getTotalSize()));
        // Resets the colour first because only the error branch turns it red, and holders are
        // reused.
        holder.sizeTxt.setTextColor(ContextCompat.getColor(YxOaApplication.getInstance(), R.color.gray_323232));
        // Pause codes 3 and 6 keep the current percent. Start codes 0, 1 and 100 show zero
        // progress. Code 2 shows the speed string and the selected icon. Code 4 shows the
        // network-error text in red. Any other code changes only the text colour.
        if (isPauseStatus(transmitEntity.getDownloadStatus())) {
            holder.sizeTxt.setText(R.string.download_start);
            holder.crpv.setPercent(getProgressValue(transmitEntity.getCompletedSize(), transmitEntity.getTotalSize()));
            holder.crpvImg.setImageResource(R.drawable.download_item_unselect);
        } else if (isStartStatus(transmitEntity.getDownloadStatus())) {
            holder.sizeTxt.setText(R.string.download_stop);
            holder.crpv.setPercent(0);
            holder.crpvImg.setImageResource(R.drawable.download_item_unselect);
        } else if (isDownloadingStatus(transmitEntity.getDownloadStatus())) {
            //下载中状态
            holder.sizeTxt.setText(transmitEntity.getSpeed());
            holder.crpv.setPercent(getProgressValue(transmitEntity.getCompletedSize(), transmitEntity.getTotalSize()));
            holder.crpvImg.setImageResource(R.drawable.download_item_select);
        } else if (isErrorStatus(transmitEntity.getDownloadStatus())) {
            //下载失败状态
            holder.sizeTxt.setText(R.string.desc_error_net);
            holder.sizeTxt.setTextColor(ContextCompat.getColor(YxOaApplication.getInstance(), R.color.color_red));
            holder.crpv.setPercent(getProgressValue(transmitEntity.getCompletedSize(), transmitEntity.getTotalSize()));
            holder.crpvImg.setImageResource(R.drawable.download_item_unselect);
        }

    }

    @Override
    public void onBindFinishTtransmitViewHolder(final ItemFinishTransmitViewHolder holder, final int position) {
        super.onBindFinishTtransmitViewHolder(holder, position);
        // Finished rows follow the transferring ones, e.g. with 2 transferring entries, position 2
        // reads finished entry 0.
        final TransmitEntity transmitEntity = (TransmitEntity) finishTansmitList.get(position - transminttingList.size());

        setTopCurrentFileCount(holder.fileCountTxt, R.string.downfilecountfinish, finishTansmitList.size());
        PlateCommonUtil.setFileIcon(holder.fileImg, 1, transmitEntity.getFileName());
        // Same expand and collapse switch as a CommonPlateAdapter row: the arrow icon, the second
        // action bar and the left padding follow isOpen.
        if (transmitEntity.isOpen()) {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_up);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.setPadding(0, 0, 0, 0);
            holder.secondLineLaout.setVisibility(View.VISIBLE);
        } else {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_down);
            holder.secondLayout.setVisibility(View.GONE);
            holder.secondLineLaout.setVisibility(View.INVISIBLE);
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
        holder.nameTxt.setText(transmitEntity.getFileName());
        // getUpdateTime is wrapped in a Date, so it is treated as epoch milliseconds.
        holder.timeTxt.setText(DateUtil.convertDate2Str(new Date(transmitEntity.getUpdateTime()), DateUtil
                .PATTERN_3));
        holder.sizeTxt.setText(transform(transmitEntity.getTotalSize()));
    }

    private boolean isStartStatus(int downloadStatus) {
        return downloadStatus == 100 || downloadStatus == 1 || downloadStatus == 0;

    }

    private boolean isDownloadingStatus(int downloadStatus) {
        return downloadStatus == 2;

    }

    private boolean isPauseStatus(int downloadStatus) {
        return downloadStatus == 3 || downloadStatus == 6;

    }

    private boolean isErrorStatus(int downloadStatus) {
        return downloadStatus == 4;

    }
}
