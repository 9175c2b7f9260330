/*
 * Hosts the main screen: a pager of tab fragments driven by a row of tab buttons, whose count and
 * order depend on AppConfig.isShowMessageTab. On creation it registers a connectivity receiver,
 * binds the views, builds the fragment list and adapter, then handles any push message carried by
 * the launch intent; onNewIntent repeats that handling for later intents. initData also schedules
 * a one-shot fetch of the current employee record and, when YxOaApplication.isBindUMC is false, a
 * polling loop that waits for a device push token and uploads it. onResume starts an update check
 * unless today's date is already stored, and onUpdateFinish writes that date. Back must be pressed
 * twice within two seconds to exit the process.
 */
package com.garlerel.yxsmarteducationlibrary.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.update.CheckUpdateManager;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yuexunoalibrary.receiver.YxNetWorkChangeReceiver;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.ModuleMessageModel;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.contact.FragContactList;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.EmployeeListResult;
import com.garlerel.yxsmarteducationlibrary.main.homepage.FragApp;
import com.garlerel.yxsmarteducationlibrary.main.message.MessageDataManager;
import com.garlerel.yxsmarteducationlibrary.main.message.MessageFragment;
import com.garlerel.yxsmarteducationlibrary.main.message.TaskAlarmActivity;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.main.mine.FragMime;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActMainTab extends BaseActYx  implements CheckUpdateManager.OnUpgradeListener
{

    /**
     * Pager positions. With the message tab shown the order is app, message, contact, mine;
     * without it only TAB_1 to TAB_3 are used, mapping to app, contact, mine.
     */
    private static final int TAB_1 = 0;
    private static final int TAB_2 = 1;
    private static final int TAB_3 = 2;
    private static final int TAB_4 = 3;

    /**
     * Message code and delay in milliseconds for the push-token polling handler; the delay is also
     * the unit that the retry after a failed upload is multiplied by.
     */
    public static final int FETCH_TOKEN_CODE = 0x3E9;
    public static final int FETCH_TOKEN_INTERVAL = 2000;

    /**
     * Message code for the single delayed employee fetch handled by getMineHandler.
     */
    public static final int FETCH_MIME_CODE = 0x3EA;
    /**
     * Keeps up to three pages on each side of the current one, so with at most four tabs every
     * fragment stays created while switching.
     */
    private static final int OFF_SCREEN_LIMIT = 3;
    YxNetWorkChangeReceiver netWorkChangeReceiver;

    NoScrollViewPager mViewPager;
    LinearLayout messageLayout;
    RadioButton    messageRbtn;
    CheckedTextView messageCtxt;
    TextView messageUnReadTxt;
    LinearLayout contactLayout;
    RadioButton contactRbtn;
    CheckedTextView contactCtxt;
    LinearLayout appLayout;
    RadioButton    appRbtn;
    CheckedTextView appCtxt;
    LinearLayout mineLayout;
    RadioButton    mineRbtn;
    CheckedTextView mineCtxt;
    TextView appUndoTxt;
    List<Fragment> tabFragList;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    private static final long FINISH_APP_INTEVERL_TIME = 2000;

    private int      messageUnreadCount = 0;
    private int      appUndoCount = 0;
    TabsAdapter      tabsAdapter;

    /**
     * Cap for uploadTokenTime: polling stops once the counter reaches 20, so with the counter
     * starting at 1 the token is checked at most 20 times, about 40 seconds at 2000 ms apart.
     */
    private static final int UPLOAD_TOKEN_TIME = 20;
    /**
     * Counts token checks made so far; it also scales the retry delay after a failed upload.
     */
    int uploadTokenTime = 1;
    /**
     * Created only when the push binding is missing; nulled in onDestroy so late callbacks stop
     * rescheduling.
     */
    private Handler  getTokenHandler;

    /**
     * Order matters: views are found before initData because it configures mViewPager and the
     * badge text views, and intentFilter runs last because it may switch the pager, which needs
     * the adapter set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onCreate");
        setContentView(R.layout.activity_main_tab_layout);
        initReceiver();
        initView();
        initData();

        intentFilter(true);
        TransmitManager.tansmitFromWifiConneted(this);
    }

    /**
     * Registers the connectivity receiver once; the null check keeps the repeated call from
     * onNewIntent from registering a second instance, and onDestroy unregisters it.
     */
    private void initReceiver()
    {
        if (netWorkChangeReceiver==null){
            netWorkChangeReceiver = new YxNetWorkChangeReceiver();

            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkChangeReceiver,intentFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoggerUtils.zrbUnWriteSd("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onStart");
    }

    /**
     * setIntent comes before intentFilter because intentFilter reads getIntent(); without it the
     * push extras of the original launch intent would be handled again instead of the new ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initReceiver();
        LoggerUtils.zrbUnWriteSd("MainTabActivity>>>>onNewIntent");
        setIntent(intent);
        intentFilter(false);
    }

    private void initView()
    {
        initTabView();
        initViewPage();
    }

    private void initViewPage() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(OFF_SCREEN_LIMIT);
    }

    private void initTabView() {
        messageLayout = (LinearLayout) findViewById(R.id.message_layout);
        messageRbtn = (RadioButton) findViewById(R.id.message_radio_btn);
        messageCtxt = (CheckedTextView) findViewById(R.id.message_checked_txt);
        messageUnReadTxt = (TextView) findViewById(R.id.unread_message_txt);

        contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
        contactRbtn = (RadioButton) findViewById(R.id.contact_radio_btn);
        contactCtxt = (CheckedTextView) findViewById(R.id.contact_checked_txt);

        appLayout = (LinearLayout) findViewById(R.id.app_layout);
        appRbtn = (RadioButton) findViewById(R.id.app_radio_btn);
        appCtxt = (CheckedTextView) findViewById(R.id.app_checked_txt);
        appUndoTxt = (TextView) findViewById(R.id.app_undo_txt);
        mineLayout = (LinearLayout) findViewById(R.id.my_layout);
        mineRbtn = (RadioButton) findViewById(R.id.my_radio_btn);
        mineCtxt = (CheckedTextView) findViewById(R.id.my_checked_txt);

        // In this mode the message layout is removed from the bar, and resetTabs and setTabChange
        // leave its buttons alone.
        if(!AppConfig.isShowMessageTab)
        {
            messageLayout.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {
        messageLayout.setOnClickListener(onClick);
        contactLayout.setOnClickListener(onClick);
        appLayout.setOnClickListener(onClick);
        mineLayout.setOnClickListener(onClick);
    }

    /**
     * Maps each tab layout to a pager position, with a different mapping per mode because the
     * pager holds three or four fragments. Clearing all tabs first leaves only the chosen one
     * checked. For example, tapping the contact layout selects TAB_3 when the message tab is shown
     * but TAB_2 when it is hidden.
     */
    View.OnClickListener onClick  = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            resetTabs();
            if(!AppConfig.isShowMessageTab)
            {
                if (v.getId() == R.id.contact_layout)
                {
                    setTabChange(TAB_2);
                }
                else if (v.getId() == R.id.app_layout)
                {
                    setTabChange(TAB_1);
                }
                else if (v.getId() == R.id.my_layout)
                {
                    setTabChange(TAB_3);
                }
             }
             else
             {
                 if (v.getId() == R.id.message_layout)
                 {
                     setTabChange(TAB_2);
                 }
                 else if (v.getId() == R.id.contact_layout)
                 {
                     setTabChange(TAB_3);
                 }
                 else if (v.getId() == R.id.app_layout)
                 {
                     setTabChange(TAB_1);
                 }
                 else if (v.getId() == R.id.my_layout)
                 {
                     setTabChange(TAB_4);
                 }

             }
        }
    };


	/*
     * 处理启动 Intent 中携带的推送消息
	 */
    private void intentFilter(boolean isOnCreate)
    {
        // Acts only when the intent has a "pushMessage" extra and a non-empty "package" name; the
        // stored message is then loaded by "message_id", which defaults to 0 when absent.
        Intent pageIntent = getIntent();
        LoggerUtils.zrbUnWriteSd("MainTabActivity>>>>>>>intentFilter isoncreate:"+isOnCreate);

        if(pageIntent.hasExtra("pushMessage"))
        {
            String moduleName = pageIntent.getStringExtra("package");
            LoggerUtils.zrbUnWriteSd("MainTabActivity>>>>>>intentFilter moduleName:"+moduleName);
            if (!TextUtils.isEmpty(moduleName))
            {
                long id = pageIntent.getLongExtra("message_id",0);
                LoggerUtils.zrbUnWriteSd("MainTabActivity>>>>>>>>>>>>intentFilter id:"+id);
                PushMessage pushMessage = YxDbUtils.getYxEducationDbHelper().findById(new PushMessage(),id);
                // Clears the stored unread state for this message, then posts
                // "refresh_unread_count" on the event bus so subscribers can redraw their
                // counters.
                ModuleMessageModel model = MessageDataManager.deleteUnreadAndModuleUnreadCount(pushMessage);
                Bundle b = new Bundle();
                b.putString("key_event","refresh_unread_count");
                MyEventBusUtil.post(new MyEventBusUtil.MyEvent(b));
                // With the message tab shown the pager first moves to the message page, and the
                // conversation then opens in TaskAlarmActivity with the updated unread count.
                if(AppConfig.isShowMessageTab)
                {
                    setTabChange(TAB_2);
                }
                ConversationEntity conversationEntity = new ConversationEntity();
                conversationEntity.setPushMessage(pushMessage);
                conversationEntity.setUnreadCount(model.getUnreadCount());
                // Without the message tab the message goes straight to an H5 page whose URL is the
                // module's message URL with the message target appended.
                if(!AppConfig.isShowMessageTab)
                {
                    CommonUtils.startH5Activity(this,
                            conversationEntity.getPushMessage().getModuleName(),
                            CommonUtils.moduleMessageUrl(conversationEntity.getPushMessage().getModuleName())
                                    + conversationEntity.getPushMessage().getTarget());
                }
                else
                {
                    Intent intent = new Intent(this, TaskAlarmActivity.class);
                    intent.putExtra(AppConfig.TASKALARM_ACT_CONVERSATION, conversationEntity);
                    intent.putExtra("intent_to_detail", true);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Both badges start hidden. The fragment list is built in the order setTabChange assumes: app
     * first, then message when shown, then contact and mine.
     */
    private void initData() {
        setUnreadTxt(0);
        setUndoTxt(0);

        tabFragList = new ArrayList<Fragment>();
        MessageFragment messageFragment = new MessageFragment();
        FragContactList contactListFragment = new FragContactList();
        FragApp appFragment = new FragApp();
        FragMime mimeFragment = new FragMime();


        tabFragList.add(appFragment);
        if(AppConfig.isShowMessageTab)
        {
            tabFragList.add(messageFragment);
        }
        tabFragList.add(contactListFragment);
        tabFragList.add(mimeFragment);
        tabsAdapter = new TabsAdapter(getSupportFragmentManager(), mViewPager, tabFragList);

        // Keeps the buttons in step with the pager when the adapter reports a selected page;
        // position is used directly as the tab index, which works because the fragment order
        // matches the tab constants.
        tabsAdapter.setPageSelect(new TabsAdapter.PageSelect() {
            @Override
            public void pageSelected(int position) {
                resetTabs();
                setTabChange(position);
            }
        });

        mViewPager.setAdapter(tabsAdapter);
        resetTabs();
        setTabChange(TAB_1);
        // One-shot: the employee fetch runs once, two seconds after setup.
        getMineHandler.sendEmptyMessageDelayed(FETCH_MIME_CODE,2000);
        if (!YxOaApplication.isBindUMC)
        {

            // Polls for the device token every FETCH_TOKEN_INTERVAL. While the token is empty the
            // handler re-posts itself until uploadTokenTime reaches UPLOAD_TOKEN_TIME, then stops
            // without notice. Once a token exists it is uploaded, and a successful upload ends the
            // loop.
            getTokenHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == FETCH_TOKEN_CODE)
                    {
                        // An empty token means none is available yet, so the check is re-posted
                        // instead of uploading.
                        String deviceToken = YxOaApplication.getInstance().deviceToken();
                        Log.d("push-message:","dddddddddeviceToken"+deviceToken);
                        if (TextUtils.isEmpty(deviceToken))
                        {
                            if (uploadTokenTime < UPLOAD_TOKEN_TIME)
                            {
                                uploadTokenTime++;
                                getTokenHandler.sendEmptyMessageDelayed(msg.what,FETCH_TOKEN_INTERVAL);
                            }

                        }
                        else
                        {
                            RequestHttp.updateAccountPushToken(deviceToken, "YX_STUDENT_MOBILE",new RequestStringCallback() {
                                @Override
                                public void onSuccess(RequestStringResult requestResult, int requestCode) {
                                }

                                @Override
                                public void onFailed(RequestStringResult requestResult, int requestCode) {
                                    // A failed upload retries after uploadTokenTime times the
                                    // interval; a token found on the third check (counter 3)
                                    // retries after 6000 ms. This path does not change the
                                    // counter, so each later retry keeps the same delay. The null
                                    // check stops retries once onDestroy has cleared the handler.
                                    if (getTokenHandler != null)
                                    {
                                        getTokenHandler.sendEmptyMessageDelayed(FETCH_TOKEN_CODE,uploadTokenTime * FETCH_TOKEN_INTERVAL);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            getTokenHandler.sendEmptyMessageDelayed(FETCH_TOKEN_CODE,FETCH_TOKEN_INTERVAL);


        }

        // This runs in onCreate, before the first onResume calls checkUpdate, so the manager is
        // initialized and this activity is attached as listener by then.
        CheckUpdateManager.getInstance().init(this);
        CheckUpdateManager.getInstance().setUpgradeListener(this);
    }

    /**
     * Handles only FETCH_MIME_CODE, loading the current employee's details.
     */
    Handler getMineHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==FETCH_MIME_CODE){
                inquiryMine();
            }
        }
    };

    /**
     * Unchecks the button and label of every visible tab; callers then check one through
     * setTabChange. The message-tab views are skipped when that tab is hidden.
     */
    private void resetTabs()
    {
        if(AppConfig.isShowMessageTab)
        {
            messageRbtn.setChecked(false);
        }
        contactRbtn.setChecked(false);
        appRbtn.setChecked(false);
        mineRbtn.setChecked(false);

        if(AppConfig.isShowMessageTab)
        {
            messageCtxt.setChecked(false);
        }
        contactCtxt.setChecked(false);
        appCtxt.setChecked(false);
        mineCtxt.setChecked(false);


    }

    /**
     * Checks the button pair for index and moves the pager there. An index with no tab in the
     * current mode, such as TAB_4 when the message tab is hidden, falls to default and changes
     * nothing, leaving all tabs unchecked if resetTabs ran first.
     */
    private void setTabChange(int index) {
        if(!AppConfig.isShowMessageTab)
        {
            switch (index) {
                case TAB_1:
                    setTabChecked(appRbtn, appCtxt);
                    mViewPager.setCurrentItem(TAB_1);
                    break;
                case TAB_2:
                    setTabChecked(contactRbtn, contactCtxt);
                    mViewPager.setCurrentItem(TAB_2);
                    break;
                case TAB_3:
                    setTabChecked(mineRbtn, mineCtxt);
                    mViewPager.setCurrentItem(TAB_3);
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (index) {
                case TAB_1:
                    setTabChecked(appRbtn, appCtxt);
                    mViewPager.setCurrentItem(TAB_1);
                    break;
                case TAB_2:
                    setTabChecked(messageRbtn, messageCtxt);
                    mViewPager.setCurrentItem(TAB_2);
                    break;
                case TAB_3:
                    setTabChecked(contactRbtn, contactCtxt);
                    mViewPager.setCurrentItem(TAB_3);
                    break;
                case TAB_4:
                    setTabChecked(mineRbtn, mineCtxt);
                    mViewPager.setCurrentItem(TAB_4);
                    break;
                default:
                    break;
            }
        }
    }

    private void setTabChecked(RadioButton rbtn, CheckedTextView ctvTxt) {
        rbtn.setChecked(true);
        ctvTxt.setChecked(true);
    }


    /**
     * Stores only the first employee in the result, when there is one, then refreshes the cached
     * personal info through CommonUtils.updataMyInfo even when the list is empty. Failures are
     * ignored and not retried.
     */
    private void inquiryMine() {
        RequestHttp.inquireCurrentEmployeeDetailByAccountIdTenant(new RequestStringCallback() {
            @Override
            public void onSuccess(RequestStringResult requestResult, int requestCode) {
                List<EmployeeListResult> employeeListResult = JsonUtil.getList(requestResult.datas, EmployeeListResult.class);
                if (employeeListResult.size()>0){
                    YxDbUtils.getYxEducationDbHelper().insertOrUpdate(employeeListResult.get(0).toDbRecord());
                }
                CommonUtils.updataMyInfo();
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int requestCode) {

            }
        });

    }



    public void setUnreadTxt(int unreadCount) {
        setUnExcuteTxt(messageUnReadTxt, unreadCount);
    }

    /**
     * The count is applied as for the unread badge, but the undo badge is then always hidden, so a
     * positive count only sets its text.
     */
    public void setUndoTxt(int undoCount) {
        setUnExcuteTxt(appUndoTxt, undoCount);
        appUndoTxt.setVisibility(View.GONE);
    }


    /**
     * Zero or negative counts make the badge INVISIBLE, which keeps its layout space; counts of 99
     * or more are capped, so 150 shows "99" while 7 shows "7".
     */
    private void setUnExcuteTxt(TextView textView, int unExcute) {
        if (unExcute <= 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (unExcute >= 99) {
                textView.setText("99");
            } else {
                textView.setText("" + unExcute);
            }
        }
    }

    /**
     * Two back presses within FINISH_APP_INTEVERL_TIME exit. A press at time t shows the hint and
     * records t; a second press at t+1500 ms clears the application state, finishes and ends the
     * process, while one at t+2500 ms only shows the hint again and records the new time. Other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            // 弹框提示再次点击退出

            if ((System.currentTimeMillis() - mExitTime) > FINISH_APP_INTEVERL_TIME) {
                ToastUtil.showShort(getApplicationContext(), "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                LoggerUtils.zrbUnWriteSd("exit the app");
                YxOaApplication.getInstance().clear();
                this.finish();
                System.exit(0);
            }

		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
        //每天检查一次更新
        String nowString = DateUtil.getNowDateString();
        // The strings differ on the first resume of each day, and also whenever the last check
        // never reached onUpdateFinish, so checks repeat on each resume until one finishes.
        if (!nowString.equals(SharePreferencesManager.getUpgradeTime(this))){
            CheckUpdateManager.getInstance().checkUpdate(CommonUtils.getCheckUpdateParams());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onRestart");
    }

    /**
     * Unregisters the receiver from initReceiver and drops every pending token message; nulling
     * getTokenHandler also stops the upload-failure callback from rescheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netWorkChangeReceiver!=null)
            unregisterReceiver(netWorkChangeReceiver);
        if (getTokenHandler != null)
        {
            getTokenHandler.removeCallbacksAndMessages(null);
            getTokenHandler = null;
        }
        LoggerUtils.zrbe("MainTabActivity>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onDestroy");
    }

    @Override
    public void onUpdateStart() {

    }

    /**
     * Stores today's date so onResume skips further checks for the rest of that day.
     */
    @Override
    public void onUpdateFinish() {
        SharePreferencesManager.setUpgradeTime(this,DateUtil.getNowDateString());
    }

    @Override
    public void onUpgradeFailure() {

    }

    @Override
    public void onUpgradeAlreadyLatest() {

    }
}
