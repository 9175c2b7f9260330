/*
 * Runs file actions for a plate list: it opens a picker to choose a share destination, then sends
 * copy, rename and delete requests through RequestHttp. Each request shows the given progress bar
 * on start and hides it on failure. On success it posts a PlateAddContent event with a tab number
 * on the default EventBus. shareTo stores the chosen entity, which shareToNet later reads, so the
 * two must run in that order.
 */
package com.garlerel.cloudplate.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.garlerel.cloudplate.SelectorShareToActivity;
import com.garlerel.cloudplate.application.EventBusMessage;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.yuexunoalibrary.remoteservice.RemoteCallBack;
import com.garlerel.yuexunoalibrary.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.remoteservice.RequstResult;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class OperateManager {
    /**
     * Must be an Activity, because shareTo casts it to start the picker for a result.
     */
    Context context;
    /**
     * Set by shareTo and read by shareToNet, which uses this entity's file id as the copy source.
     */
    PlateEntity currentPlateEntity;

    public OperateManager(Context context) {
        this.context = context;
    }

    public void shareTo(long mylistflag, int requestcode, Dialog dialog, PlateEntity entity) {
        dialog.cancel();
        Intent intent = new Intent(context, SelectorShareToActivity.class);
        currentPlateEntity = entity;

        PlateEntity rootPlateEntity = new PlateEntity();
        long refdrawer;
        // Flag 2 picks drawer 1 with the personal-plate title; any other value, such as 1, picks
        // drawer 2 with the common-plate title.
        if (mylistflag == 2L) {
            refdrawer = 1L;
            rootPlateEntity.setFileName(context.getString(R.string.person_plate));
        } else {
            refdrawer = 2L;
            rootPlateEntity.setFileName(context.getString(R.string.common_plate));
        }
        // The picker starts from this synthetic root entry, whose file id is 0.
        rootPlateEntity.setFileId(0);
        Bundle bundle = new Bundle();
        // The extras carry the drawer number, the root entry and a type of 0 to the picker.
        bundle.putLong("mypanlist", refdrawer);
        bundle.putSerializable("plateentity", rootPlateEntity);
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestcode);
    }

    /**
     * 分享到
     *
     * @param targetPanId    目标盘
     * @param targetParentId 目标父目录
     */
    public void shareToNet(long targetPanId, long targetParentId, final long panType, final ProgressBar progressBar) {
        // Copies the file chosen in shareTo into targetParentId on targetPanId, and the outcome
        // arrives later through this callback.
        RequestHttp.copyFileToFolder(currentPlateEntity.getFileId(), targetPanId, targetParentId, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String body) {
                super.onProcessSuccess(response, body);
                progressBar.setVisibility(View.GONE);
                int tabid;
                // The tab is mapped, not passed through: panType 2 posts tab 1, and any other
                // panType, such as 1, posts tab 2.
                if (panType == 2L) {
                    tabid = 1;
                } else {
                    tabid = 2;
                }
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent(tabid));
            }

            @Override
            public void onBizSuccess(RequstResult baseResult) {
            }
        });
    }


    /**
     * The dialog closes only on success, so after a failure it stays open with the progress bar
     * hidden.
     */
    public void renameClick(final Dialog dialog, PlateEntity entity, String fileName, final long pantype, final ProgressBar progressBar) {
        RequestHttp.renameFile(entity.getFileId(), fileName, new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String body) {
                super.onProcessSuccess(response, body);
                dialog.cancel();
                // Here pantype, narrowed to int, is itself the tab number, unlike the mapping in
                // shareToNet, and the progress bar is left as it is.
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent((int) pantype));
            }

            @Override
            public void onBizSuccess(RequstResult baseResult) {
            }
        });
    }

    /**
     * Deletes the file on the server with the same callback pattern as renameClick: the bar shows
     * on start and hides on failure, and on success the dialog closes and a tab event is posted.
     */
    public void deleteClick(final Dialog dialog, PlateEntity entity, final long pantype, final ProgressBar progressBar) {
        RequestHttp.removeFile(entity.getFileId(), new RemoteCallBack() {
            @Override
            public void onProcessStart() {
                super.onProcessStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProcessFailure(Request request, Response response, IOException e) {
                super.onProcessFailure(request, response, e);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProcessSuccess(Response response, String body) {
                super.onProcessSuccess(response, body);
                dialog.cancel();
                EventBus.getDefault().post(new EventBusMessage.PlateAddContent((int) pantype));
            }

            @Override
            public void onBizSuccess(RequstResult baseResult) {
            }
        });
    }

    private void createShareLink(final Dialog dialog, PlateEntity entity) {
        // 生成分享链接：未实现
    }

}
