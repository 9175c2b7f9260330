/*
 * Lists the push messages of one conversation's module, matched by module message model id, with
 * paging and read-state handling. The ConversationEntity arrives through the intent, and the first
 * page of up to LOAD_MESSAGE_COUNT messages is read from local storage. Pulling up at the bottom
 * loads the next page on a worker thread and posts it to myHandler, which appends it on the main
 * thread. Marking messages read updates local counts, calls the server, and posts
 * "refresh_unread_count" so MessageFragment rebuilds itself. While the screen is open,
 * YxOaApplication.curMessageType holds the module id, and "new_message_filter" events for that
 * module are prepended.
 */
package com.garlerel.yxsmarteducationlibrary.main.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.application.CommonRecyclerAdapter;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TaskAlarmActivity extends BaseActYx {
    private static final String TAG = "TaskAlarmActivity>>>>>>>>>";
    CommonTitleView commonTitleView;
    RecyclerView taskAlarmRv;
    TaskAlarmAdapter taskAlarmAdapter;
    ProgressBar progressBar;

    private ConversationEntity curConversation;
    /**
     * Shared with taskAlarmAdapter by reference. Index 0 holds the newest message: new messages
     * are inserted at the front, and older pages are appended at the end, keyed on the last
     * element.
     */
    private List<PushMessage> messageList;

    /**
     * Set to true once a page returns fewer than LOAD_MESSAGE_COUNT items. Nothing here resets it,
     * so every later pull-up only shows the "not more" toast.
     */
    private boolean isNotMore;
    /**
     * Page size for both the first load and each older page. A page of 10 means more may follow; a
     * page of 4 ends paging.
     */
    private static final int LOAD_MESSAGE_COUNT = 10;

    SwipyRefreshLayout refreshLayout;
    private static final int LOAD_MORE = 1;



    /**
     * initView sets the direction to BOTTOM, so only the pull-up onLoad callback does any work.
     */
    SwipyRefreshLayout.OnRefreshListener refreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int i)
        {
        }

        @Override
        public void onLoad(int i)
        {
            // 上滑，获取更多
            if (isNotMore) {
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.not_more));
                refreshLayout.setRefreshing(false);
            } else {
                // Read on the main thread before the worker starts. The last, oldest message is
                // the cursor for the next page. With an empty list it is null, the worker posts an
                // empty page, and paging ends.
                final PushMessage lastMessage = messageList.size() > 0 ? messageList.get(messageList.size() - 1) : null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts empty so the handler always gets a non-null list, even when there
                        // is no cursor.
                        List<PushMessage> list = new ArrayList<>();
                        if (lastMessage != null){
                            list = MessageDataManager.getHistoryPushMessagesByMessageType(curConversation.getPushMessage().getModuleMessageModelId(),
                                    lastMessage.getUpdateDatetime(), LOAD_MESSAGE_COUNT);
                        }
                        // The worker never touches messageList or views. It hands the page to
                        // myHandler, which was created on the main thread and so runs
                        // handleMessage there.
                        Message message = new Message();
                        message.what = LOAD_MORE;
                        message.obj = list;
                        myHandler.sendMessage(message);
                        // The size check means a final full page of exactly 10 still allows one
                        // more pull. That pull returns 0 items and then sets the flag.
                        if (list.size() <= 0 || list.size() < LOAD_MESSAGE_COUNT) {
                            isNotMore = true;
                        }
                    }
                }).start();

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_alarm_layout);
        // Cleared first; initData sets it to the module id only when a conversation was supplied.
        YxOaApplication.getInstance().curMessageType = -1L;
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both values are reset here so they stop referring to this screen's conversation once it
        // is gone.
        YxOaApplication.curTargetId = null;
        YxOaApplication.getInstance().curMessageType = -1L;
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        Bundle bundle = myEvent.getBundle();

        // Only "new_message_filter" is handled. The id is looked up in the local database, and ids
        // of 0 or less are ignored.
        if(bundle.get("key_event").equals("new_message_filter"))
        {
            long id = bundle.getLong("key_new_message_filter_id");
            LoggerUtils.zrbUnWriteSd("EVENT_NEW_MESSAGE_FILTER id" + id);
            if (id > 0) {
                PushMessage pushMessage = YxDbUtils.getYxEducationDbHelper().findById(new PushMessage(), id);
                // longValue() compares the numeric ids; == on two Long objects would compare
                // references instead. Messages from other modules are dropped.
                if (pushMessage != null && pushMessage.getModuleMessageModelId().longValue() == curConversation.getPushMessage().getModuleMessageModelId().longValue())
                {
                    onNewMsg(pushMessage);
                }
            }
        }
    }

    private void initView() {
        this.initTitle();
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.scheme_main_black);
        refreshLayout.setOnRefreshListener(refreshListener);
        // BOTTOM limits the gesture to pulling up, which triggers onLoad.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        taskAlarmRv = (RecyclerView) findViewById(R.id.task_alarm_rv);
        taskAlarmRv.setHasFixedSize(true);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        taskAlarmRv.setLayoutManager(layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The conversation comes from the intent extra that MessageFragment set. When it is missing, a
     * toast is shown and the activity finishes, so the adapter and module title are never set up.
     * With "intent_to_detail" set, the conversation's message is reported read to the server and
     * its H5 page opens straight away.
     */
    private void initData() {
        messageList = new ArrayList<>();
        curConversation = (ConversationEntity) getIntent().getSerializableExtra(AppConfig.TASKALARM_ACT_CONVERSATION);
        mIsIntentToDetial = getIntent().getBooleanExtra("intent_to_detail", false);
        if(curConversation == null){
            ToastUtil.showLong(this, getString(R.string.data_error));
            finish();
        }else
        {
            // Holds the module id while this screen is open; onDestroy puts it back to -1.
            YxOaApplication.getInstance().curMessageType = curConversation.getPushMessage().getModuleMessageModelId();
            if(mIsIntentToDetial){
                deleteUnreadToWeb(String.valueOf(curConversation.getPushMessage().getMessageId()));
                CommonUtils.startH5Activity(this, curConversation.getPushMessage().getModuleName(), CommonUtils.moduleMessageUrl(curConversation.getPushMessage().getModuleName()) + curConversation.getPushMessage().getTarget());
            }
            messageList.clear();
            // The first page holds up to 10 messages of this module, using the conversation's
            // update time as the starting point.
            messageList.addAll(MessageDataManager.getLastPushMessagesBy(curConversation.getPushMessage().getModuleMessageModelId(),curConversation.getPushMessage().getUpdateDatetime(), LOAD_MESSAGE_COUNT));
            taskAlarmAdapter = new TaskAlarmAdapter(messageList);
            taskAlarmAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 点击时标记为已读
                    PushMessage pushMessage = messageList.get(position);
                    // Only unread messages (isRead 0) change state. The local message and module
                    // unread counts are reduced, the server is told, and the in-memory flag is set
                    // to 1 so the row greys out. Then the unread-count event is posted and rows
                    // are rebound. The H5 page opens whether or not the message was read.
                    if(pushMessage.getIsRead() == 0)
                    {
                        MessageDataManager.deleteUnreadCount(pushMessage.getId());
                        MessageDataManager.deleteMoudleUnreadCount(pushMessage);
                        deleteUnreadToWeb(String.valueOf(pushMessage.getMessageId()));
                        messageList.get(position).setIsRead(1);
                        notifyRefreshCount();
                        notifyDatasetChange();
                    }
                    CommonUtils.startH5Activity(TaskAlarmActivity.this, pushMessage.getModuleName(), CommonUtils.moduleMessageUrl(pushMessage.getModuleName()) + pushMessage.getTarget());
                }
            });
            taskAlarmRv.setAdapter(taskAlarmAdapter);

            this.initTitleData();
        }
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.task_alarm);
        commonTitleView.setLfetRight(true, true);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTitleRightTxt(getString(R.string.clear_all_message));
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Marks every message of the module read on the server. Local state changes only
                // in clearUnreadToWeb's onSuccess.
                clearUnreadToWeb(curConversation.getPushMessage().getModuleName());
            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    /**
     * Replaces the fixed title set in initTitle with one derived from the module name. It runs
     * only when a conversation exists.
     */
    private void initTitleData() {
        commonTitleView.setTiteText(CommonUtils.moduleMessageTitle(curConversation.getPushMessage().getModuleName()));
    }

    /**
     * Inserting at index 0 keeps the newest message on top and leaves the paging cursor, the last
     * element, unchanged.
     */
    private void onNewMsg(PushMessage message) {
        messageList.add(0, message);
        notifyDatasetChange();
    }

    private void notifyDatasetChange(){
        taskAlarmAdapter.updateDataChanged(messageList);
    }

    /**
     * Runs on the main thread. Each older page is appended at the end before rows are rebound. The
     * spinner is stopped here rather than in the worker because view calls belong on the main
     * thread.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case LOAD_MORE:
                    List<PushMessage> list2 = (List<PushMessage>) msg.obj;
                    messageList.addAll(list2);
                    notifyDatasetChange();
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * 已读删除信息,同步消息中心服务器数据
     */
    private void deleteUnreadToWeb(String messageId)
    {
        //删除未读
        RequestHttp.updatePushMessageAccount(messageId, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("清除已读失败");
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("清除已读成功");
            }
        });
    }


    /**
     * 某消息类型信息全部设置为已读
     */
    private void clearUnreadToWeb(String plugKey)
    {
        //删除未读
        RequestHttp.updatePushMessageOfPruductAccount(plugKey, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("全部标记为已读失败");
                ToastUtil.showShort(getApplicationContext(),getString(R.string.clear_unread_error));
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // Clears the module's unread count and the per-message unread counts for the
                // module id. The loop then marks every already loaded message read so the rows
                // grey out.
                MessageDataManager.clearMoudleUnreadCount(curConversation.getPushMessage());
                MessageDataManager.clearUnreadCountByModulename(curConversation.getPushMessage().getModuleMessageModelId());
                for(PushMessage pushMessage : messageList)
                {
                    pushMessage.setIsRead(1);
                }
                notifyRefreshCount();
                notifyDatasetChange();
                ToastUtil.showShort(getApplicationContext(),getString(R.string.clear_unread_success));
                LoggerUtils.zrbUnWriteSd("全部标记为已读成功");
            }
        });
    }

    /**
     * MessageFragment.onEvent reloads its list and the tab badge on this key.
     */
    private void notifyRefreshCount()
    {
        Bundle bundle = new Bundle();
        bundle.putString("key_event", "refresh_unread_count");
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }


    /**
     * Read from the "intent_to_detail" extra, defaulting to false.
     */
    private boolean mIsIntentToDetial ;
}
