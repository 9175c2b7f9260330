/*
 * Shows the download list as two groups, unfinished and finished rows, and keeps them in step with
 * DownloadManager, the local download table and an add-download broadcast. When the view is
 * created, saved records are read through DownloadDbHelper and sorted into the two lists by
 * completed against total size. The fragment then registers itself as the listener of any live
 * task. Task callbacks are posted through a Handler; they update the matching TransmitEntity and
 * refresh the adapter, and on completion the row moves to the top of the finished list. Row clicks
 * open, rename, delete, pause or resume, each changing disk, database and lists before a refresh.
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
import com.garlerel.baseframe.yxtransmit.download.DownloadManager;
import com.garlerel.baseframe.yxtransmit.download.DownloadTask;
import com.garlerel.baseframe.yxtransmit.download.DownloadTaskListener;
import com.garlerel.baseframe.yxtransmit.entity.DownloadEntity;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.adapter.DownloadAdapter;
import com.garlerel.cloudplate.adapter.TransmitAdapter;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.entity.IntentEntity;
import com.garlerel.cloudplate.entity.TransmitEntity;
import com.garlerel.cloudplate.remoteservice.DownloadTransmitDbHelper;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.cloudplate.view.DeleteDialog;
import com.garlerel.cloudplate.view.RenameDialog;
import com.garlerel.yuexunoalibrary.receiver.PushMessageReceiver;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @描述 下载列表页面
 */
public class DownloadFragment extends PlateBaseFragment implements DownloadTaskListener  {
    /**
     * Hidden by showOrGone when both lists are empty, in favour of noContentLl.
     */
    RecyclerView downloadRv;
    TextView noContentTxt;
    LinearLayout noContentLl;

    /**
     * Rows of unfinished tasks, keyed by transmit id. Task callbacks find their row only here, and
     * downloadAdapter reads this same list instance.
     */
    List<TransmitEntity> downloadingList;
    /**
     * Finished rows, newest first. onCompleted inserts at index 0 to keep that order.
     */
    List<TransmitEntity> finishDownloadList;

    DownloadAdapter downloadAdapter;

    /**
     * Speed label for any row that is not actively transferring: when loaded, started, paused or
     * finished.
     */
    private static final String ZERO_SPEED = "0Kb/s";

    /**
     * Created in initData. Every task callback posts its work here, so list and adapter changes
     * run on the thread that built the view.
     */
    Handler handler;


    /**
     * Lives only while the view exists: registered in onCreateView and unregistered in
     * onDestroyView.
     */
    AddContentReceiver addContentReceiver ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_up_list, null);
        addContentReceiver = new AddContentReceiver();
        IntentFilter filter = new IntentFilter("DOWNLOAD_PLATE_INTENT_CONTENT");
        // The receive permission is the package name joined with
        // PushMessageReceiver.PERMISSION_RECEIVER, so only senders holding that permission can
        // reach this receiver.
        getActivity().registerReceiver(addContentReceiver,filter, getActivity().getPackageName() + PushMessageReceiver.PERMISSION_RECEIVER, null);
        // The order matters. initData needs downloadRv from initView to attach the adapter, and
        // setListener needs the adapter that initData creates.
        initView(view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the receiver would outlive the
        // view it updates.
        getActivity().unregisterReceiver(addContentReceiver);
    }

    @Override
    public void onPrepare(final DownloadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onStart(final DownloadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The row is found by download id. If none is in downloadingList, for example
                // before the broadcast has added it, the start is ignored.
                final DownloadEntity downloadEntity = downloadTask.getDownloadEntity();
                TransmitEntity transmitEntity = getContainDownloadEntity(downloadEntity.getDownloadId());
                // can() is checked inside the posted runnable because it may run after the
                // activity has started finishing or the fragment has been detached.
                if (can() && transmitEntity != null ) {
                    transmitEntity.setDownloadStatus(downloadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(downloadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(downloadEntity.getCompletedSize());
                    // No bytes have been timed yet at start, so the speed shows as zero until
                    // onDownloading reports.
                    transmitEntity.setSpeed(ZERO_SPEED);

                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                }
            }
        });
    }

    @Override
    public void onDownloading(final DownloadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loop is index-based because the index in downloadingList is passed unchanged
                // to notifyItemChanged, refreshing one row instead of the whole list.
                for (int i = 0; i < downloadingList.size();i++) {
                    DownloadEntity downloadEntity = downloadTask.getDownloadEntity();
                    TransmitEntity transmitEntity = downloadingList.get(i);
                    if (downloadEntity.getDownloadId().equals(transmitEntity.getTransmitId())) {
                        if (can()) {
                            transmitEntity.setDownloadStatus(downloadEntity.getDownloadStatus());
                            transmitEntity.setTotalSize(downloadEntity.getTotalSize());
                            transmitEntity.setCompletedSize(downloadEntity.getCompletedSize());
                            // The shown speed is formatted by PlateCommonUtil.transformX from the
                            // task's speed and diff values.
                            transmitEntity.setSpeed(PlateCommonUtil.transformX(downloadTask.getSpeed(),downloadTask.getDiff()));

                            downloadAdapter.notifyItemChanged(i);
                        }
                        // The loop stops at the first id match even when can() is false, since
                        // only one row per id is expected.
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onPause(final DownloadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                DownloadEntity downloadEntity = downloadTask.getDownloadEntity();

                // Same update as onStart. Progress is kept so the row shows how far it got, and
                // the speed is reset because nothing is moving.
                TransmitEntity transmitEntity = getContainDownloadEntity(downloadEntity.getDownloadId());
                if ( can() && transmitEntity!= null) {

                    transmitEntity.setDownloadStatus(downloadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(downloadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(downloadEntity.getCompletedSize());
                    transmitEntity.setSpeed(ZERO_SPEED);

                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                }
            }
        });

    }

    @Override
    public void onCancel(DownloadTask downloadTask) {

    }

    @Override
    public void onCompleted(final DownloadTask downloadTask) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadEntity downloadEntity = downloadTask.getDownloadEntity();
                // The manager's completedThread bookkeeping runs before and regardless of the
                // can() check, so it happens even when the fragment is gone.
                DownloadManager.getInstance().completedThread(downloadEntity.getDownloadId());

                TransmitEntity transmitEntity = getContainDownloadEntity(downloadEntity.getDownloadId());
                if (can() && transmitEntity != null) {
                    // The row leaves the unfinished list; the finished row is rebuilt below from
                    // the task's entity, not from the old row.
                    downloadingList.remove(transmitEntity);

                    // Only these fields are copied from the entity. data1 to data3, obj and
                    // updateFileName are not set here, so the new finished row has none of them.
                    Download download = new Download();
                    download.setDownloadStatus(downloadEntity.getDownloadStatus());
                    download.setDownloadId(downloadEntity.getDownloadId());
                    download.setUrl(downloadEntity.getUrl());
                    download.setFileName(downloadEntity.getFileName());
                    download.setSaveDirPath(downloadEntity.getSaveDirPath());
                    download.setCompletedSize(downloadEntity.getCompletedSize());
                    download.setTotalSize(downloadEntity.getTotalSize());
                    download.setUpdateTime(downloadEntity.getUpdateTime());


                    // Inserted at the top so a just-finished file appears first, matching the
                    // reversed order getData gives.
                    finishDownloadList.add(0,getTransmitEntity(download,ZERO_SPEED));


                    // showOrGone is not needed: one row moved between lists, so the total count is
                    // unchanged.
                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                }
            }
        });

    }

    @Override
    public void onError(DownloadTask downloadTask, int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadEntity downloadEntity = downloadTask.getDownloadEntity();
                // An error also goes through completedThread. The row stays in downloadingList
                // with the entity's status and sizes, and its last speed text is left as it was.
                DownloadManager.getInstance().completedThread(downloadEntity.getDownloadId());

                TransmitEntity transmitEntity = getContainDownloadEntity(downloadEntity.getDownloadId());
                if (can() &&  transmitEntity != null) {
                    transmitEntity.setDownloadStatus(downloadEntity.getDownloadStatus());
                    transmitEntity.setTotalSize(downloadEntity.getTotalSize());
                    transmitEntity.setCompletedSize(downloadEntity.getCompletedSize());

                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                }
            }
        });

    }


    private void initView(View view) {
        downloadRv = (RecyclerView) view.findViewById(R.id.download_rv);

        noContentLl = (LinearLayout) view.findViewById(R.id.no_content_ll);
        noContentTxt = (TextView) view.findViewById(R.id.no_content_txt);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        downloadRv.setLayoutManager(layout);
        // With no item animator, the frequent notifyItemChanged calls from onDownloading redraw
        // rows in place without change animations.
        downloadRv.setItemAnimator(null);
    }

    private void initData() {
        downloadingList = new ArrayList<TransmitEntity>();
        finishDownloadList = new ArrayList<TransmitEntity>();

        // The adapter holds these same list instances. The lists are only mutated, never
        // reassigned, and each change is followed by updateListView.
        downloadAdapter = new DownloadAdapter(downloadingList, finishDownloadList);
        downloadRv.setAdapter(downloadAdapter);

        handler = new Handler();
        getData();
    }

    private void setListener() {
        downloadAdapter.setOnItemLongClickListener(new TransmitAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int viewType, int position) {
                // 0: item still downloading
                if (viewType == 0) {
                    final TransmitEntity transmitEntity = (TransmitEntity) downloadAdapter.getTransmitEntityByPostion(viewType, position);
                    // The row is turned back into a Download because TransmitManager.parse takes
                    // one, and the parsed task supplies the id that cancel needs.
                    final Download download = getDownload(transmitEntity);
                    final DeleteDialog dialog = new DeleteDialog(getActivity());
                    dialog.setItemClick(new DeleteDialog.OnItemClick() {
                        @Override
                        public void okClick() {
                            DownloadManager.getInstance().cancel(TransmitManager.parse(download).getDownloadEntity().getDownloadId(), new DownloadTransmitDbHelper());
                            // The row is removed by matching transmit id, and the loop breaks
                            // right after the remove, before the iterator advances.
                            for (TransmitEntity tempTransmitEntity : downloadingList) {
                                if (tempTransmitEntity.getTransmitId().equals(transmitEntity.getTransmitId())) {
                                    downloadingList.remove(tempTransmitEntity);
                                    break;
                                }
                            }
                            downloadAdapter.updateListView(downloadingList,finishDownloadList);
                            // Cancelling may empty both lists, so visibility is re-evaluated.
                            showOrGone();
                            dialog.cancel();
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    dialog.setContent(String.format(getString(R.string.plate_download_delete), transmitEntity.getFileName()));
                }
                return false;
            }
        });
        downloadAdapter.setOnItemClickListener(new TransmitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // 1: completed item
                if (viewType == 1) {
                    final TransmitEntity transmitEntity = (TransmitEntity) downloadAdapter.getTransmitEntityByPostion(viewType, position);
                    // The file is looked up as saveDirPath plus the current fileName, so a rename
                    // must keep both the disk file and the row in step.
                    File file = new File(transmitEntity.getSaveDirPath(), transmitEntity.getFileName());
                    if (!file.exists()) {
                        ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_local_blank), R.drawable.icon_toast_error);
                    } else {
                        try {
                            /** 默认直接打开模式 */
                            final Intent intent = new Intent();
                            // Marks the view intent to start in a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // The MIME type comes from PlateCommonUtil.getMIMEType for the file,
                            // so the system can choose a matching viewer.
                            String type = PlateCommonUtil.getMIMEType(file);
                            //设置intent的data和Type属性。
                            intent.setDataAndType(Uri.fromFile(file), type);
                            // Any exception from the launch, such as no installed app handling the
                            // type, is caught and shown as a cannot-open toast.
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_local_noopen), R.drawable.icon_toast_error);
                        }
                    }
                }
            }

            @Override
            public void onRenameClick(int viewType, int position) {
                if (viewType == 1) {
                    final TransmitEntity transmitEntity = (TransmitEntity) downloadAdapter.getTransmitEntityByPostion(viewType, position);
                    final RenameDialog dialog = new RenameDialog(getActivity());
                    dialog.setItemClick(new RenameDialog.OnItemClick() {
                        @Override
                        public void okClick() {

                            // A null, empty or whitespace-only name is rejected with a toast, and
                            // the dialog stays open.
                            if (dialog.getContent() == null || dialog.getContent().trim().length() <= 0) {
                                ToastUtil.showShort(getActivity().getApplicationContext(), getString(R.string.file_name_no_blank), R.drawable.icon_toast_error);
                            } else {
                                // The untrimmed input is compared with the current name; if it is
                                // identical, the dialog only closes.
                                if (!dialog.getContent().equals(transmitEntity.getFileName())) {
                                    File sdFile = new File(transmitEntity.getSaveDirPath(), transmitEntity.getFileName());
                                    // If the file exists and renameTo fails, the method returns
                                    // with the dialog open and nothing saved. If the file is
                                    // missing, only the database and list are renamed; for
                                    // example, a moved-away file still gets its record renamed.
                                    if (sdFile.exists() && !sdFile.renameTo(new File(transmitEntity.getSaveDirPath(), dialog.getContent().trim()))) {
                                        return;
                                    }
                                    // The database update uses the trimmed name, the same value
                                    // written to the disk file and the list row.
                                    DownloadDbHelper.getInstance().update(transmitEntity.getTransmitId(),dialog.getContent().trim());
                                    for (TransmitEntity tempTransmitEntity : finishDownloadList) {
                                        if (tempTransmitEntity.getTransmitId().equals(transmitEntity.getTransmitId())) {
                                            tempTransmitEntity.setFileName(dialog.getContent().trim());
                                            break;
                                        }
                                    }
                                    // The row object changed in place, so a refresh is needed
                                    // before the new name shows.
                                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                                    dialog.cancel();
                                } else {
                                    dialog.cancel();
                                }
                            }
                        }

                        @Override
                        public void cancelClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    dialog.setContent(transmitEntity.getFileName());

                }

            }

            @Override
            public void onDeleteClick(int viewType, int position) {
                // The dialog can be raised for either row type, but its confirm path deletes the
                // disk file and the database record by transmit id and removes the row only from
                // finishDownloadList.
                final TransmitEntity transmitEntity = (TransmitEntity) downloadAdapter.getTransmitEntityByPostion(viewType, position);
                final DeleteDialog dialog = new DeleteDialog(getActivity());
                dialog.setItemClick(new DeleteDialog.OnItemClick() {
                    @Override
                    public void okClick() {
                        File sdFile = new File(transmitEntity.getSaveDirPath(), transmitEntity.getFileName());
                        if (sdFile.exists()) {
                            sdFile.delete();
                        }
                        String id = transmitEntity.getTransmitId();
                        DownloadDbHelper.getInstance().delete(id);
                        finishDownloadList.remove(transmitEntity);
                        downloadAdapter.updateListView(downloadingList,finishDownloadList);
                        // Deleting the last row switches to the empty view.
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
            public void onRightImgClick(int viewType, int position) {
                TransmitEntity transmitEntity = (TransmitEntity) downloadAdapter.getTransmitEntityByPostion(viewType, position);
                // For finished rows the clicked row's isOpen flag toggles and every other row's is
                // cleared, so at most one row is open. For example, clicking row B while A is open
                // closes A and opens B; clicking B again closes it.
                if (viewType == 1) {
                    for (TransmitEntity download : finishDownloadList) {
                        if (download.getTransmitId().equals(transmitEntity.getTransmitId())) {
                            if (download.isOpen()) {
                                download.setIsOpen(false);
                            } else {
                                download.setIsOpen(true);
                            }
                        } else {
                            download.setIsOpen(false);
                        }
                    }
                    downloadAdapter.updateListView(downloadingList,finishDownloadList);
                } else {
                    // For unfinished rows the live task is looked up by id in the manager's task
                    // map.
                    DownloadTask task = DownloadManager.getInstance().getTaskMap().get(transmitEntity.getTransmitId());
                    if (task != null) {
                        // 6: paused
                        if (transmitEntity.getDownloadStatus() == 6) {
                            //开始下载
                            DownloadTask t = DownloadManager.getInstance().resume(transmitEntity.getTransmitId(), new DownloadTransmitDbHelper());
                            // resume returns the task that will run, and this fragment is attached
                            // to it so progress callbacks reach the list again.
                            t.addDownloadListener(DownloadFragment.this);
                        } else {
                            //暂停下载
                            DownloadManager.getInstance().pause(transmitEntity.getTransmitId(), new DownloadTransmitDbHelper());

                        }
                    }
                    else {
                        //当下载任务丢失，先重新添加至 DownloadManager，在进行下载。
                        DownloadTask  taskClick = TransmitManager.parse(getDownload(transmitEntity));
                        // A row with no task in the manager is rebuilt from its own fields through
                        // getDownload and TransmitManager.parse, then added with this fragment as
                        // listener.
                        DownloadManager.getInstance().addDownloadTask(taskClick, DownloadFragment.this, new DownloadTransmitDbHelper());
                    }

                }
            }
        });
    }




    /**
     * @描述 从数据库中取任务列表
     */
    public void getData() {
        // A null result from the database is treated as no records.
        List<Download> downloads = DownloadDbHelper.getInstance().getAllData();
        if (downloads == null) {
            downloads = new ArrayList<Download>();
        }
        for (Download download : downloads) {
            // A record counts as finished when completed reaches total and the two are not both
            // zero. For example, 100/100 and 120/100 are finished, while 50/100 and 0/0 stay in
            // the unfinished list.
            if (download.getCompletedSize() >= download.getTotalSize() && (download.getCompletedSize() != 0 || download.getTotalSize() != 0)) {
                finishDownloadList.add(getTransmitEntity(download,ZERO_SPEED));
            } else {
                downloadingList.add(getTransmitEntity(download,ZERO_SPEED));
            }
        }
        // Both lists are reversed, so the last records returned by getAllData show first.
        Collections.reverse(downloadingList);
        Collections.reverse(finishDownloadList);

        //让下载管理类管理的线程、本地缓存的任务和列表页中当前状态保持一致
        for (TransmitEntity download : downloadingList) {
            String downloadId = download.getTransmitId();
            DownloadTask task = DownloadManager.getInstance().getTaskMap().get(downloadId);
            if (task!= null) {
                int status = task.getDownloadEntity().getDownloadStatus();
                if (status == 0 ||
                        status == 1 || status == 2) {
                    task.addDownloadListener(DownloadFragment.this);
                }
            }
        }


        downloadAdapter.updateListView(downloadingList,finishDownloadList);

        // Run after the lists are filled, so an empty database shows noContentLl.
        showOrGone();

    }
    /**
     * Copies every stored field of a Download into a new list row. The speed comes from the
     * caller, since Download has no speed field.
     */
    private TransmitEntity getTransmitEntity(Download download, String speed) {
        TransmitEntity transmitEntity = new TransmitEntity();
        transmitEntity.setTransmitId(download.getDownloadId());
        transmitEntity.setUrl(download.getUrl());
        transmitEntity.setCompletedSize(download.getCompletedSize());
        transmitEntity.setData1(download.getData1());
        transmitEntity.setData2(download.getData2());
        transmitEntity.setData3(download.getData3());
        transmitEntity.setDownloadStatus(download.getDownloadStatus());
        transmitEntity.setFileName(download.getFileName());
        transmitEntity.setObj(download.getObj());
        transmitEntity.setSaveDirPath(download.getSaveDirPath());
        transmitEntity.setSpeed(speed);
        transmitEntity.setUpdateFileName(download.getUpdateFileName());
        transmitEntity.setUpdateTime(download.getUpdateTime());
        transmitEntity.setTotalSize(download.getTotalSize());

        return transmitEntity;
    }

    /**
     * Reverse of getTransmitEntity, used to rebuild a task or cancel one. The row's speed and
     * isOpen flag are not carried over.
     */
    private Download getDownload(TransmitEntity transmitEntity) {
        Download download = new Download();
        download.setDownloadId(transmitEntity.getTransmitId());
        download.setUrl(transmitEntity.getUrl());
        download.setCompletedSize(transmitEntity.getCompletedSize());
        download.setData1(transmitEntity.getData1());
        download.setData2(transmitEntity.getData2());
        download.setData3(transmitEntity.getData3());
        download.setDownloadStatus(transmitEntity.getDownloadStatus());
        download.setFileName(transmitEntity.getFileName());
        download.setObj(transmitEntity.getObj());
        download.setSaveDirPath(transmitEntity.getSaveDirPath());
        download.setUpdateFileName(transmitEntity.getUpdateFileName());
        download.setUpdateTime(transmitEntity.getUpdateTime());
        download.setTotalSize(transmitEntity.getTotalSize());
        return download;
    }
    public void showOrGone() {
        // The empty view shows only when both lists are empty; one row in either list shows the
        // list.
        if (downloadingList.isEmpty() && finishDownloadList.isEmpty()) {
            noContentLl.setVisibility(View.VISIBLE);
            downloadRv.setVisibility(View.GONE);
        } else {
            noContentLl.setVisibility(View.GONE);
            downloadRv.setVisibility(View.VISIBLE);
        }
    }
    public boolean can(){
        // All three must hold before posted callbacks or broadcasts touch views, because each can
        // arrive after the activity begins finishing or the fragment is detached.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Handles the add-download broadcast: adds the row, attaches to the task if the manager has
     * one, and catches a task that has already finished.
     */
    private class AddContentReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e("test","BroadcastReceiver task intent is null");
            } else if( intent.getAction().equals("DOWNLOAD_PLATE_INTENT_CONTENT") && can()){
                // The list is shown directly instead of through showOrGone, because a row is about
                // to be added.
                noContentLl.setVisibility(View.GONE);
                downloadRv.setVisibility(View.VISIBLE);
                IntentEntity  t = (IntentEntity)intent.getSerializableExtra("DOWNLOAD_PLATE_INTENT_CONTENT_DATA");
                // The serializable extra is turned into a Download by IntentEntity.parse.
                Download download = IntentEntity.parse(t);

                // addDownload skips ids already in downloadingList, so a repeated broadcast does
                // not add a second row.
                addDownload(download);
                Log.e("test","BroadcastReceiver task " + download.getDownloadId());
                // When the manager has no task for this id, the row stays at zero speed with no
                // listener until a click re-adds it.
                DownloadTask task = DownloadManager.getInstance().getTaskMap().get(download.getDownloadId());
                if (task != null) {
                    Log.e("test","BroadcastReceiver task !!!= null123");
                    task.addDownloadListener(DownloadFragment.this);
                    // A short download may have ended before this broadcast came: its row is moved now.
                    if (task.getDownloadEntity().getDownloadStatus() == 5) {
                        onCompleted(task);
                    }
                    // The toast shows the file name followed by a fixed start message.
                    ToastUtil.showShort(YxOaApplication.getInstance(),download.getFileName() + "开始下载", R.drawable.icon_toast_success);
                } else {
                    Log.e("test","BroadcastReceiver task ==== null");
                }
            }
        }
    }

    /**
     * Appends the record as a new unfinished row at zero speed, unless its id is already in
     * downloadingList. Only that list is searched, not finishDownloadList.
     */
    private void addDownload(Download download) {
        boolean isExist = false;
        for (TransmitEntity transmitEntity : downloadingList) {
            if (transmitEntity.getTransmitId().equals(download.getDownloadId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            downloadingList.add(getTransmitEntity(download, ZERO_SPEED));
            // The adapter is refreshed only when a row was actually added.
            downloadAdapter.updateListView(downloadingList,finishDownloadList);
        }

    }

    /**
     * Returns the first unfinished row with this id, or null. Finished rows are never returned, so
     * callbacks for a task whose row has moved on change nothing.
     */
    private TransmitEntity getContainDownloadEntity(String downloadId) {
        TransmitEntity entity = null;
        for (TransmitEntity transmitEntity : downloadingList) {
            if (transmitEntity.getTransmitId().equals(downloadId)) {
                entity = transmitEntity;
                break;
            }
        }

        return entity;
    }
}
