package com.garlerel.yxsmarteducationlibrary.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.application.CommonRecyclerAdapter;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;
import com.garlerel.yxsmarteducationlibrary.main.message.entity.ConversationEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.util.List;

/**
 * 消息页面的recyclerview adapter
 */
public class ConversationAdapter extends CommonRecyclerAdapter<ConversationEntity, ConversationAdapter.ConversationViewHolder> {

    /**
     * Each row is inflated from item_conversation, and the list passed in is used as the adapter's
     * data.
     */
    public ConversationAdapter(List data) {
        super(data, R.layout.item_conversation);
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(View itemView, int viewType) {

        return new ConversationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, ConversationEntity item, int position) {

        int unreadCount = item.getUnreadCount();
        // A count of zero or below hides the badge. Any other count is shown as plain digits, so 3
        // shows "3". Both branches set visibility because rows are recycled and may still hold the
        // badge state of an earlier item.
        if (unreadCount <= 0) {
            //没有未读数
            holder.unreadCountTxt.setVisibility(View.GONE);
        } else {
            holder.unreadCountTxt.setVisibility(View.VISIBLE);
            holder.unreadCountTxt.setText(unreadCount + "");
        }
        //目前没有红点的功能
        holder.statusImg.setVisibility(View.GONE);
        //标题和内容显示
        displayTitleAndContent(holder.headImg, holder.nameTxt, holder.contentTxt, item);
        holder.timeTxt.setText(StringUtils.buildDisplayTime(YxOaApplication.getInstance(), item.getPushMessage().getUpdateDatetime().getTime()));


    }

    /**
     * 显示标题和显示内容
     */
    private void displayTitleAndContent(ImageView headImg, TextView headTxt,
                                        TextView contentTxt, ConversationEntity conversation) {
        PushMessage pushMessage = conversation.getPushMessage();
        if (pushMessage == null) {
            headTxt.setText("");
            contentTxt.setText("");
        } else {
            headImg.setVisibility(View.VISIBLE);
            // The title and icon both come from the module name, so all messages of one module
            // share the same head text and image.
            headTxt.setText(CommonUtils.moduleMessageTitle(pushMessage.getModuleName()));
            headImg.setImageBitmap(CommonUtils.getModuleMessageIcon(pushMessage.getModuleName()));
            contentTxt.setText(pushMessage.getContent());
        }
    }

    public void updateDataChaged(List<ConversationEntity> conversationEntities) {
        // The list reference is replaced, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        data = conversationEntities;
        notifyDataSetChanged();
    }


    /**
     * View lookups run once per inflated row and are reused on every rebind.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {

        ImageView headImg;
        TextView nameTxt;
        TextView contentTxt;
        TextView timeTxt;
        TextView unreadCountTxt;
        ImageView statusImg;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            contentTxt = (TextView) itemView.findViewById(R.id.content_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            unreadCountTxt = (TextView) itemView.findViewById(R.id.unread_count_txt);
            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
        }
    }
}
