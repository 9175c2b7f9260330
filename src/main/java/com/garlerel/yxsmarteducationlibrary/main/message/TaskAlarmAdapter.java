/*
 * Binds PushMessage rows for TaskAlarmActivity. Each row shows the content, a display time built
 * from the update time, and a text colour that tells unread from read. The data list is swapped
 * wholesale by updateDataChanged, followed by a full refresh. The base class's click listener is
 * attached again on every bind.
 */
package com.garlerel.yxsmarteducationlibrary.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlerel.application.CommonRecyclerAdapter;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PushMessage;

import java.util.List;

public class TaskAlarmAdapter extends CommonRecyclerAdapter<PushMessage, TaskAlarmAdapter.TaskAlarmViewHolder> {

    public TaskAlarmAdapter(List data) {
        // Passes the row layout id to CommonRecyclerAdapter together with the list.
        super(data, R.layout.item_task_alarm);
    }

    @Override
    public TaskAlarmViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new TaskAlarmViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TaskAlarmViewHolder holder, PushMessage item, final int position) {
        if (this.onItemClickListener != null)
        {
            // A new listener replaces the previous one on each bind, including for recycled views.
            // The captured position stays accurate because every data change goes through
            // notifyDataSetChanged, which rebinds all rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    holder.getPosition();
                    TaskAlarmAdapter.this.onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }

        // isRead 0 means unread and gets the darker colour; any other value gets the lighter grey.
        if (item.getIsRead() == 0) {
            holder.nameTxt.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_333333));
        }else {
            holder.nameTxt.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_979797));
        }
        String content = item.getContent();
        holder.nameTxt.setText(content);
        // Calls getTime, so every message needs a non-null update time.
        holder.timeTxt.setText(StringUtils.buildDisplayTime(YxOaApplication.getInstance(), item.getUpdateDatetime().getTime()));
    }


    /**
     * Keeps the given list by reference. TaskAlarmActivity passes its own messageList, so both
     * sides share one instance.
     */
    public void updateDataChanged(List<PushMessage> messageList){
        this.data = messageList;
        notifyDataSetChanged();
    }

    /**
     * Looks up both text views once per holder, so binding does no view searches.
     */
    class TaskAlarmViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        TextView timeTxt;

        public TaskAlarmViewHolder(View itemView) {
            super(itemView);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
        }
    }
}
