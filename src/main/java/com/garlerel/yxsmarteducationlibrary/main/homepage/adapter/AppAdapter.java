/*
 * Binds app entries into module tiles with an icon, a title and an optional corner mark, all
 * chosen from the entry's app key through CommonUtils. Inflation is left to CommonRecyclerAdapter,
 * which is given the item_app layout, and this class only wraps the inflated view in a holder and
 * fills it. updateList swaps in a new list by replacing the inherited data field and redrawing
 * every row.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.baseprojectframelibrary.adapter.CommonRecyclerAdapter;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.AppEntity;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;

import java.util.List;

/**
 * 消息
 */

public class AppAdapter extends CommonRecyclerAdapter<AppEntity, AppAdapter.AppViewHolder> {

    /**
     * The raw List is passed straight to the base class together with the row layout id.
     */
    public AppAdapter(List data) {
        super(data, R.layout.item_app);
    }

    @Override
    public AppViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new AppViewHolder(itemView);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameTxt;
        TextView unreadCountTxt;
        LinearLayout topLine;
        ImageView tipUnreadIcon;
        ImageView ivCornerMark;

        public AppViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.app_icon_img);
            nameTxt = (TextView) itemView.findViewById(R.id.app_name_txt);
            unreadCountTxt = (TextView) itemView.findViewById(R.id.unread_count_txt);
            topLine = (LinearLayout) itemView.findViewById(R.id.top_line);
            tipUnreadIcon = (ImageView) itemView.findViewById(R.id.tip_unread_icon);
            ivCornerMark = (ImageView) itemView.findViewById(R.id.iv_corner_mark);
        }
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, AppEntity item, int position) {

        // The separator shows for positions 0 to 2 and hides from 3 on; both branches are needed
        // because recycled holders may arrive in either state.
        if (position >= 3)
            holder.topLine.setVisibility(View.GONE);
        else
            holder.topLine.setVisibility(View.VISIBLE);

        // Icon, title and corner mark are each looked up by the same app key, so two entries with
        // equal keys render identically.
        holder.headImg.setImageBitmap(CommonUtils.getModuleMessageIcon(item.getAppKey()));
        int unreadCount = item.getMessageCount();
        if (unreadCount <= 0) {
            holder.unreadCountTxt.setVisibility(View.GONE);
        } else if (unreadCount > 0 && unreadCount <= 99) {
            holder.unreadCountTxt.setVisibility(View.VISIBLE);
            holder.unreadCountTxt.setText(unreadCount + "");
        } else {
            holder.unreadCountTxt.setVisibility(View.VISIBLE);
            holder.unreadCountTxt.setText("99");
        }

        //公告不需未读数
        holder.unreadCountTxt.setVisibility(View.GONE);

        holder.tipUnreadIcon.setVisibility(View.GONE); // 功能未定

        holder.nameTxt.setText(CommonUtils.moduleMessageTitle(item.getAppKey()));

        // The corner bitmap is optional per key: null hides the mark, so a recycled row does not
        // keep a previous tile's mark.
        Bitmap bitmap = CommonUtils.getModuleMessageBg(item.getAppKey());
        if (bitmap == null) {
            holder.ivCornerMark.setVisibility(View.GONE);
        } else {
            holder.ivCornerMark.setVisibility(View.VISIBLE);
            holder.ivCornerMark.setImageBitmap(bitmap);
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows since no
     * item-level change is tracked.
     */
    public void updateList(List<AppEntity> appEntities) {
        this.data = appEntities;
        notifyDataSetChanged();
    }
}
