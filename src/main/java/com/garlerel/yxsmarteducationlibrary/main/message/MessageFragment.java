/*
 * Shows the conversation list on the main message tab, one row per ConversationEntity read from
 * local storage through MessageDataManager. onCreateView builds a vertical RecyclerView with an
 * inset divider, shows the stored data at once, then starts a network fetch. Event-bus events
 * re-read local storage, so the list, the empty hint and the unread badge on the hosting
 * ActMainTab are rebuilt from storage each time rather than patched. Tapping a row opens
 * TaskAlarmActivity for that conversation.
 */
package com.garlerel.yxsmarteducationlibrary.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseFragYx;
import com.garlerel.application.CommonRecyclerAdapter;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.view.DividerLineDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragYx {
    private TextView unMessageTxt;
    RecyclerView conversationRv;
    ProgressBar progressBar;

    /**
     * Created once in initConversationView and handed to the adapter. updateData clears and
     * refills this same instance, so the adapter and the click listener always index the same
     * rows.
     */
    List<ConversationEntity> conversationList ;
    ConversationAdapter conversationAdapter ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.frag_message, null);

        // initConversationView must run before updateData, because updateData uses
        // conversationList and conversationAdapter, which stay null until it has run.
        initTitle(rootView);
        unMessageTxt = (TextView)rootView.findViewById(R.id.unmessage_txt);
        // Starts hidden; updateData decides the final visibility from the loaded data.
        setunMessageTxtVisible(View.INVISIBLE);
        conversationRv = (RecyclerView)rootView.findViewById(R.id.conversation_rv);
        initConversationView();
        // Stored data is shown first. The network fetch runs separately, and onEvent reloads from
        // storage when a success or refresh event arrives.
        updateData();
        MessageDataManager.getMessageFromNet();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent myEvent) {
        super.onEvent(myEvent);
        Bundle bundle = myEvent.getBundle();
        Log.d("Fragment", "on event bundle1");
        LoggerUtils.zrbUnWriteSd("refresh the new count1");
        // 刷新消息
        if(bundle.get("key_event").equals("refresh_unread_count")){
            LoggerUtils.zrbUnWriteSd("refresh the new count");
            updateData();
        }else if(bundle.get("key_event").equals("frag_mine_clear_data")){
            updateData();
            MessageDataManager.getMessageFromNet();
        }else if(bundle.get("key_event").equals("event_push_message_from_net_success") || bundle.get("key_event").equals(AppConfig.EVENT_FRAG_APP_REFRESH)){
            updateData();

        }else if(bundle.get("key_event").equals("event_push_message_from_net_error")){

        }

    }

    private void initTitle(View view)
    {
        CommonTitleView commonTitleView = (CommonTitleView) view.findViewById(R.id.common_title_view);
        commonTitleView.setTiteText(R.string.activity_tab_message);
    }

    private void initConversationView()
    {
        conversationList = new ArrayList<ConversationEntity>();

        conversationRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerLineDecoration dividerLine = new DividerLineDecoration(LinearLayoutManager.VERTICAL);
        dividerLine.setSize((int) getResources().getDimension(R.dimen.space_0_5));
        dividerLine.setColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_e1e1e1));
        dividerLine.setLeftSpace((int) getResources().getDimension(R.dimen.space_13));
        conversationRv.addItemDecoration(dividerLine);

        conversationAdapter = new ConversationAdapter(conversationList);
        conversationRv.setAdapter(conversationAdapter);
        conversationAdapter.setOnItemClickListener(new ConversationItemClickListener());
        conversationAdapter.setOnItemLongClickListener(new ConversationItemLongClickListener());
    }

    private void setunMessageTxtVisible(int isVisible)
    {
        this.unMessageTxt.setVisibility(isVisible);
    }

    /**
     * Replaces the list contents with a fresh read from storage and rebinds the adapter. The hint
     * becomes VISIBLE only for an empty list, and INVISIBLE keeps its layout space otherwise. Then
     * the parent tab's unread badge is refreshed.
     */
    private void updateData()
    {
        List<ConversationEntity> conversationEntities = getDataFromDb();
        conversationList.clear();
        conversationList.addAll(conversationEntities);
        conversationAdapter.updateDataChaged(conversationList);
        if (conversationList.isEmpty()){
            setunMessageTxtVisible(View.VISIBLE);
        }else{
            setunMessageTxtVisible(View.INVISIBLE);
        }
        setParentUnreadTxt();
    }

    private List<ConversationEntity> getDataFromDb()
    {
        List<ConversationEntity> conversationEntities = MessageDataManager.getLastPushMessages(getContext());
        return conversationEntities;
    }

    public void setParentUnreadTxt()
    {
        // getActivity is null while the fragment is detached, so the badge is skipped then. The
        // cast requires the host activity to be ActMainTab.
        int uneadCound = MessageDataManager.getUnreadCount(getContext());
        ActMainTab activity = (ActMainTab)getActivity();
        if(activity != null)
        {
            activity.setUnreadTxt(uneadCound);
        }

    }


    private class ConversationItemLongClickListener implements CommonRecyclerAdapter.OnItemLongClickListener
    {
        private String[] menus;

        public ConversationItemLongClickListener()
        {
            menus = MessageFragment.this.getActivity().getResources().getStringArray(R.array.message_long_act);
        }

        /**
         * Returning true reports the long press as handled, and nothing else is done with it.
         */
        @Override
        public boolean onItemLongClick(View view, int position)
        {
            return true;
        }
    }

    private class ConversationItemClickListener implements CommonRecyclerAdapter.OnItemClickListener
    {

        @Override
        public void onItemClick(View view, int position)
        {
            // The position indexes conversationList, the same list the adapter displays. The
            // entity travels as an intent extra, and TaskAlarmActivity reads it back with
            // getSerializableExtra.
            ConversationEntity conversation = conversationList.get(position);
            Intent intent = new Intent(getActivity(), TaskAlarmActivity.class);
            intent.putExtra(AppConfig.TASKALARM_ACT_CONVERSATION, conversation);
            startActivity(intent);
        }
    }
}
