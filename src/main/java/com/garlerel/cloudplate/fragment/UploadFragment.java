/*
 * Shows upload transfers in two lists, in progress and finished, and keeps them in step with live
 * upload tasks and the stored upload records. On view creation the lists are filled from
 * UploadDbHelper records, split by completed versus total size, and the fragment attaches itself
 * as listener to matching live tasks in UploadManager. Task callbacks are posted through a Handler
 * made on the main thread, matched by upload id against the in-progress list, and applied only
 * while can() holds; completion moves an entry to the head of the finished list. A broadcast adds
 * newly started uploads, and row clicks open, delete, pause or restart entries.
 */
package com.garlerel.cloudplate.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.yxtransmit.entity.UploadEntity;
import com.garlerel.baseframe.yxtransmit.upload.UploadManager;
import com.garlerel.baseframe.yxtransmit.upload.UploadTask;
import com.garlerel.baseframe.yxtransmit.upload.UploadTaskListener;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.adapter.TransmitAdapter;
import com.garlerel.cloudplate.adapter.UploadAdapter;
import com.garlerel.cloudplate.db.entity.Upload;
import com.garlerel.cloudplate.db.helper.UploadDbHelper;
import com.garlerel.cloudplate.entity.IntentEntity;
import com.garlerel.cloudplate.entity.TransmitEntity;
import com.garlerel.cloudplate.remoteservice.UploadTransmitDbHelper;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.cloudplate.view.DeleteDialog;
import com.garlerel.yuexunoalibrary.receiver.PushMessageReceiver;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadFragment extends PlateBaseFragment implements UploadTaskListener {
    /**
     * Speed text given to every entry built from a record and on start or cancel; a live speed
     * value is only set in onDownloading.
     */
    private static final String ZERO_SPEED = "0Kb/s";
    RecyclerView uploadRv;
    UploadAdapter uploadAdapter;
    /**
     * Entries still in progress, shown as adapter group 0; every task callback looks its entry up
     * here by transmit id. This list and the finished one are the same instances the adapter was
     * built with, and updateListView receives both after each change.
     */
    List<TransmitEntity> uploadingList;
    /**
     * Finished entries, shown as adapter group 1; new completions are inserted at index 0.
     */
    List<TransmitEntity> finishuploadList;
    /**
     * Created in initData while onCreateView runs on the main thread, so runnables posted by the
     * task callbacks run on the main looper and may touch the views and lists.
     */
    Handler handler;
    AddContentReceiver addContentReceiver;
    LinearLayout noContentLl;
    TextView noContentTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered on the activity before the views and data are set up, under
        // the app's own permission, so only its own broadcasts reach it. A receiver from an
        // earlier view is unregistered first, and onDestroy unregisters the last.
        View view = inflater.inflate(R.layout.fragment_down_up_list, null);
        if (null != addContentReceiver) {
            getActivity().unregisterReceiver(addContentReceiver);
        }
        addContentReceiver = new AddContentReceiver();
        IntentFilter filter = new IntentFilter("UPLOAD_PLATE_INTENT_CONTENT");
        getActivity().registerReceiver(addContentReceiver, filter, getActivity().getPackageName() + PushMessageReceiver.PERMISSION_RECEIVER, null);
        initView(view);
        initData();
        setListener();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(addContentReceiver);
    }

    @Override
    public void onPrepare(UploadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onStart(final UploadTask uploadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Tasks whose id is not in the in-progress list are ignored; for a match, status
                // and sizes come from the task and the speed is reset to ZERO_SPEED before the
                // whole list is refreshed.
                UploadEntity uploadEntity = uploadTask.getUploadEntity();
                TransmitEntity transmitEntity = getContainUploadEntity(uploadEntity.getUploadId());
                if (can() && null != transmitEntity) {
                    transmitEntity.setDownloadStatus(uploadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(uploadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(uploadEntity.getCompletedSize());
                    transmitEntity.setSpeed(ZERO_SPEED);
                    uploadAdapter.updateListView(uploadingList, finishuploadList);
                }
            }
        });
    }

    @Override
    public void onDownloading(final UploadTask uploadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Finds the one entry whose id matches the task and refreshes only that row,
                // passing its index in uploadingList to notifyItemChanged; the break stops at the
                // first match.
                for (int i = 0; i < uploadingList.size(); i++) {
                    UploadEntity uploadEntity = uploadTask.getUploadEntity();
                    TransmitEntity transmitEntity = uploadingList.get(i);
                    if (!uploadEntity.getUploadId().equals(transmitEntity.getTransmitId()) || !can()) {
                        continue;
                    }
                    transmitEntity.setDownloadStatus(uploadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(uploadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(uploadEntity.getCompletedSize());
                    // The speed text is derived by PlateCommonUtil.transformX from the task's
                    // speed and diff values.
                    transmitEntity.setSpeed(PlateCommonUtil.transformX(uploadTask.getSpeed(), uploadTask.getDiff()));
                    uploadAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });
    }

    @Override
    public void onPause(final UploadTask uploadTask) {

    }

    @Override
    public void onCancel(final UploadTask uploadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                UploadEntity uploadEntity = uploadTask.getUploadEntity();
                // completedThread is called for the task id before the can() check, so the manager
                // is told even when the fragment is detached or the entry is not listed.
                UploadManager.getInstance().completedThread(uploadEntity.getUploadId());
                TransmitEntity transmitEntity = getContainUploadEntity(uploadEntity.getUploadId());
                if (can() && null != transmitEntity) {
                    transmitEntity.setDownloadStatus(uploadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(uploadEntity.getTotalSize());
                    // Completed size is set back to zero so the row shows no progress after a
                    // cancel; total size and status still come from the task.
                    transmitEntity.setCompletedSize(0L);
                    transmitEntity.setSpeed(ZERO_SPEED);
                    uploadAdapter.updateListView(uploadingList, finishuploadList);
                }
            }
        });
    }

    @Override
    public void onCompleted(final UploadTask uploadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadEntity uploadEntity = uploadTask.getUploadEntity();
                // As in onCancel, the manager is notified for this id before any list lookup or
                // can() check.
                UploadManager.getInstance().completedThread(uploadEntity.getUploadId());
                TransmitEntity transmitEntity = getContainUploadEntity(uploadEntity.getUploadId());
                if (can() && null != transmitEntity) {
                    // The entry leaves the in-progress list and a fresh one built from the task
                    // data goes to the finished list; only the fields copied below carry over, so
                    // data1 to data3, obj and the update file name are not set on the new finished
                    // entry.
                    uploadingList.remove(transmitEntity);
                    Upload upload = new Upload();
                    upload.setDownloadStatus(uploadEntity.getDownloadStatus());
                    upload.setUploadId(uploadEntity.getUploadId());
                    upload.setUrl(uploadEntity.getUrl());
                    upload.setFileName(uploadEntity.getFileName());
                    upload.setSaveDirPath(uploadEntity.getSaveDirPath());
                    upload.setCompletedSize(uploadEntity.getCompletedSize());
                    upload.setTotalSize(uploadEntity.getTotalSize());
                    upload.setUpdateTime(uploadEntity.getUpdateTime());

                    // Inserting at index 0 keeps the newest completion at the top of the finished
                    // list.
                    finishuploadList.add(0, getTransmitEntity(upload, ZERO_SPEED));
                    uploadAdapter.updateListView(uploadingList, finishuploadList);
                }
            }
        });
    }

    @Override
    public void onError(final UploadTask uploadTask, int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadEntity uploadEntity = uploadTask.getUploadEntity();
                UploadManager.getInstance().completedThread(uploadEntity.getUploadId());
                TransmitEntity transmitEntity = getContainUploadEntity(uploadEntity.getUploadId());
                if (can() && null != transmitEntity) {
                    // Unlike onCancel, completed size keeps the task's value and the speed text is
                    // left as it was.
                    transmitEntity.setDownloadStatus(uploadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(uploadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(uploadEntity.getCompletedSize());
                    uploadAdapter.updateListView(uploadingList, finishuploadList);

                }
            }
        });

    }

    @Override
    public boolean onUploadCompleted(final UploadTask uploadTask, final String resultData) {
        // Runs on the caller's thread, not through the handler, and hands the task and result data
        // to TransmitManager; it always returns true.
        TransmitManager.operateUploadCompleted(uploadTask, resultData);
        return true;
    }

    private void initView(View view) {
        // These views are used by showOrGone and the receiver, so initView must run before
        // initData, whose getData call ends in showOrGone.
        uploadRv = (RecyclerView) view.findViewById(R.id.download_rv);
        noContentLl = (LinearLayout) view.findViewById(R.id.no_content_ll);
        noContentTxt = (TextView) view.findViewById(R.id.no_content_txt);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        uploadRv.setLayoutManager(layout);
    }

    private void initData() {
        uploadingList = new ArrayList<>();
        finishuploadList = new ArrayList<>();
        // The adapter is given the two list instances owned by this fragment, so getData can fill
        // them after the adapter exists.
        uploadAdapter = new UploadAdapter(uploadingList, finishuploadList);
        uploadRv.setAdapter(uploadAdapter);
        handler = new Handler();
        getData();
    }

    private void setListener() {
        uploadAdapter.setOnItemLongClickListener(new TransmitAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int groupPos, int childPos) {
                // Long click only acts on group 0, the in-progress entries, and always returns
                // false.
                if (groupPos == 0) {
                    final TransmitEntity transmitEntity = (TransmitEntity) uploadAdapter.getTransmitEntityByPostion(groupPos, childPos);
                    final DeleteDialog dialog = new DeleteDialog(getActivity());
                    dialog.setItemClick(new DeleteDialog.OnItemClick() {
                        @Override
                        public void okClick() {
                            // The manager deletes the task by id with a new
                            // UploadTransmitDbHelper, then the entry with the same id is removed
                            // from the in-progress list; the break right after remove ends the
                            // for-each loop before its iterator is used again.
                            UploadManager.getInstance().delete(transmitEntity.getTransmitId(), new UploadTransmitDbHelper());
                            for (TransmitEntity tempTransmitEntity : uploadingList) {
                                if (tempTransmitEntity.getTransmitId().equals(transmitEntity.getTransmitId())) {
                                    uploadingList.remove(tempTransmitEntity);
                                    break;
                                }
                            }
                            uploadAdapter.updateListView(uploadingList, finishuploadList);
                            // Switches to the empty view if this was the last entry in both lists.
                            showOrGone();
                            dialog.cancel();
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    // The dialog text is the format string with the file name filled in, set after
                    // show().
                    dialog.setContent(String.format(getString(R.string.plate_download_delete), transmitEntity.getFileName()));
                }
                return false;
            }
        });
        uploadAdapter.setOnItemClickListener(new TransmitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPos, int childPos) {
                // Taps only act on group 1, the finished uploads, and look for the file at the
                // entry's saved directory and file name.
                if (groupPos == 1) {
                    TransmitEntity transmitEntity = (TransmitEntity) uploadAdapter.getTransmitEntityByPostion(groupPos, childPos);
                    File file = new File(transmitEntity.getSaveDirPath(), transmitEntity.getFileName());
                    if (!file.exists()) {
                        ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_local_blank), R.drawable.icon_toast_error);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // The MIME type comes from PlateCommonUtil.getMIMEType, and the viewer
                            // is started with a file Uri and the NEW_TASK flag.
                            String type = PlateCommonUtil.getMIMEType(file);
                            intent.setDataAndType( Uri.fromFile(file), type);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_local_noopen), R.drawable.icon_toast_error);
                        }
                    }
                }
            }

            @Override
            public void onRenameClick(int groupPos, int childPos) {

            }

            @Override
            public void onDeleteClick(int groupPos, int childPos) {
                // Removes the stored UploadDbHelper record by id and the same entity from the
                // finished list, whichever group was clicked; list removal goes by TransmitEntity
                // equality, not by id.
                final TransmitEntity transmitEntity = (TransmitEntity) uploadAdapter.getTransmitEntityByPostion(groupPos, childPos);
                final DeleteDialog dialog = new DeleteDialog(getActivity());
                dialog.setItemClick(new DeleteDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        String id = transmitEntity.getTransmitId();
                        UploadDbHelper.getInstance().delete(id);
                        finishuploadList.remove(transmitEntity);
                        uploadAdapter.updateListView(uploadingList, finishuploadList);
                        showOrGone();
                        dialog.cancel();
                    }

                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }
                });
                dialog.show();
                dialog.setContent(String.format(getString(R.string.plate_confirm_delete), transmitEntity.getFileName()));
            }

            @Override
            public void onRightImgClick(int groupPos, int childPos) {
                TransmitEntity transmitEntity = (TransmitEntity) uploadAdapter.getTransmitEntityByPostion(groupPos, childPos);
                // In group 1 the arrow toggles the tapped entry's open state and closes every
                // other finished entry, so at most one stays open; tapping the entry that is
                // already open leaves all of them closed.
                if (groupPos == 1) {
                    for (TransmitEntity upload : finishuploadList) {
                        if (upload.getTransmitId().equals(transmitEntity.getTransmitId())) {
                            if (upload.isOpen()) {
                                upload.setIsOpen(false);
                            } else {
                                upload.setIsOpen(true);
                            }
                        } else {
                            upload.setIsOpen(false);
                        }

                    }
                    uploadAdapter.updateListView(uploadingList, finishuploadList);
                } else {
                    // In group 0 the arrow acts as pause or resume: a task already in the
                    // manager's map for this id is cancelled, otherwise a new task is built from
                    // the entry's fields through getUpload and TransmitManager.parse, with this
                    // fragment as its listener.
                    if (UploadManager.getInstance().getTaskMap().containsKey(transmitEntity.getTransmitId())) {
                        UploadManager.getInstance().cancel((UploadTask) UploadManager.getInstance().getTaskMap().get(transmitEntity.getTransmitId()));
                    } else {
                        UploadManager.getInstance().addUploadTask(TransmitManager.parse(getUpload(transmitEntity)), UploadFragment.this, new UploadTransmitDbHelper());
                    }
                }


            }
        });
    }

    public void getData() {
        // A null result from getAllData is treated as an empty list, so the empty view is shown.
        List<Upload> uploadList = UploadDbHelper.getInstance().getAllData();
        if (null == uploadList) {
            uploadList = new ArrayList<>();
        }
        // Records with no size at all still count as in progress
        for (Upload upload : uploadList) {
            // For example, 400 of 1000 bytes goes to the in-progress list, while 1000 of 1000 or
            // 1200 of 1000 goes to the finished list.
            if ((upload.getCompletedSize() < upload.getTotalSize()) || (upload.getCompletedSize() == 0 && upload.getTotalSize() == 0)) {
                uploadingList.add(getTransmitEntity(upload, ZERO_SPEED));
            } else {
                finishuploadList.add(getTransmitEntity(upload, ZERO_SPEED));
            }
        }

        // Both lists are reversed so they show records in the opposite order to getAllData:
        // records returned as A, B, C are listed as C, B, A.
        Collections.reverse(uploadingList);
        Collections.reverse(finishuploadList);
        // Reattaches this fragment to live tasks for listed in-progress entries, only when the
        // task status is 0, 1 or 2; ids with no task in the map, or with any other status, get no
        // listener.
        for (TransmitEntity upload : uploadingList) {
            String uploadId = upload.getTransmitId();
            UploadTask task = (UploadTask) UploadManager.getInstance().getTaskMap().get(uploadId);
            if (null != task) {
                int status = task.getUploadEntity().getDownloadStatus();
                if (status == 0 || status == 1 || status == 2) {
                    task.addUploadListener(this);
                }
            }
        }
        uploadAdapter.updateListView(uploadingList, finishuploadList);
        showOrGone();

    }

    public void showOrGone() {
        // The empty view is shown only when both lists are empty; one entry in either list shows
        // the RecyclerView.
        if (uploadingList.isEmpty() && finishuploadList.isEmpty()) {
            noContentLl.setVisibility(View.VISIBLE);
            uploadRv.setVisibility(View.GONE);
        } else {
            noContentLl.setVisibility(View.GONE);
            uploadRv.setVisibility(View.VISIBLE);
        }
    }

    public boolean can() {
        // Guard used by every posted callback and by the receiver: the activity must exist and not
        // be finishing, and the fragment must be added.
        return null != getActivity() && !getActivity().isFinishing() && isAdded();
    }


    private void addUpload(Upload upload) {
        boolean isExist = false;
        // Repeated broadcasts for the same id add nothing; a new id is appended at the end of the
        // in-progress list, not at its top.
        for (TransmitEntity transmitEntity : uploadingList) {
            if (transmitEntity.getTransmitId().equals(upload.getUploadId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            uploadingList.add(getTransmitEntity(upload, ZERO_SPEED));
            uploadAdapter.updateListView(uploadingList, finishuploadList);
        }
    }

    /**
     * Searches only the in-progress list and returns null when the id is absent, so finished or
     * deleted entries are skipped by the callbacks.
     */
    private TransmitEntity getContainUploadEntity(String uploadId) {
        for (TransmitEntity entity : uploadingList) {
            if (entity.getTransmitId().equals(uploadId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Copies every field of a stored record into a display entity; Upload carries no speed, so the
     * caller supplies it.
     */
    private TransmitEntity getTransmitEntity(Upload upload, String speed) {
        TransmitEntity transmitEntity = new TransmitEntity();
        transmitEntity.setTransmitId(upload.getUploadId());
        transmitEntity.setUrl(upload.getUrl());
        transmitEntity.setCompletedSize(upload.getCompletedSize());
        transmitEntity.setData1(upload.getData1());
        transmitEntity.setData2(upload.getData2());
        transmitEntity.setData3(upload.getData3());
        transmitEntity.setDownloadStatus(upload.getDownloadStatus());
        transmitEntity.setFileName(upload.getFileName());
        transmitEntity.setObj(upload.getObj());
        transmitEntity.setSaveDirPath(upload.getSaveDirPath());
        transmitEntity.setSpeed(speed);
        transmitEntity.setUpdateFileName(upload.getUpdateFileName());
        transmitEntity.setUpdateTime(upload.getUpdateTime());
        transmitEntity.setTotalSize(upload.getTotalSize());

        return transmitEntity;
    }

    /**
     * Mirror of getTransmitEntity without the speed, used to turn an in-progress entry back into a
     * record for restarting its task.
     */
    private Upload getUpload(TransmitEntity transmitEntity) {
        Upload upload = new Upload();
        upload.setUploadId(transmitEntity.getTransmitId());
        upload.setUrl(transmitEntity.getUrl());
        upload.setCompletedSize(transmitEntity.getCompletedSize());
        upload.setData1(transmitEntity.getData1());
        upload.setData2(transmitEntity.getData2());
        upload.setData3(transmitEntity.getData3());
        upload.setDownloadStatus(transmitEntity.getDownloadStatus());
        upload.setFileName(transmitEntity.getFileName());
        upload.setObj(transmitEntity.getObj());
        upload.setSaveDirPath(transmitEntity.getSaveDirPath());
        upload.setUpdateFileName(transmitEntity.getUpdateFileName());
        upload.setUpdateTime(transmitEntity.getUpdateTime());
        upload.setTotalSize(transmitEntity.getTotalSize());
        return upload;
    }


    /**
     * Handles the upload broadcast registered in onCreateView, adding the new upload to the list
     * and wiring this fragment to its task.
     */
    private class AddContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is only logged and otherwise ignored.
            if (null == intent) {
                Log.e("test", "BroadcastReceiver task intent is null");
                return;
            }
            if (intent.getAction().equals("UPLOAD_PLATE_INTENT_CONTENT")) {
                if (can()) {
                    // The views are switched directly rather than through showOrGone, since an
                    // entry is about to be added.
                    noContentLl.setVisibility(View.GONE);
                    uploadRv.setVisibility(View.VISIBLE);
                    // The serialised IntentEntity extra is turned into an Upload record by
                    // IntentEntity.parse2 before it is added.
                    IntentEntity t = (IntentEntity) intent.getSerializableExtra("UPLOAD_PLATE_INTENT_CONTENT_DATA");
                    Upload upload = IntentEntity.parse2(t);
                    addUpload(upload);
                    // When the manager already holds a task for this id, this fragment becomes its
                    // listener and a success toast naming the file is shown; otherwise the miss is
                    // only logged and the entry stays listed without a listener.
                    UploadTask task = (UploadTask) UploadManager.getInstance().getTaskMap().get(upload.getUploadId());
                    if (task != null) {
                        Log.e("test", "BroadcastReceiver task !!!= null");
                        task.addUploadListener(UploadFragment.this);
                        ToastUtil.showShort(YxOaApplication.getInstance(), upload.getFileName() + "开始上传", R.drawable.icon_toast_success);
                    } else {
                        Log.e("test", "BroadcastReceiver task ==== null");
                    }
                }
            }
        }
    }
}
