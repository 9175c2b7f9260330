/*
 * Shows a flat list of contacts, one row per entry in data, with no search row, department rows or
 * letter headers. Each row uses the item_contact layout, draws the entity's selected state and
 * head image, and reports taps through OnItemClickListener with the row position, which here
 * equals the index in data. updateListView swaps the list and redraws every row.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;

import java.util.List;

/**
 * function：查询联系人Adapter
 */
public class SelectorInqueryAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    private List<ContactEntity> data;
    private AfterTextChangedListener afterTextChangedListener;//搜索文本变化
    private OnItemClickListener onItemClickListener;


    /**
     * 构造方法
     */
    public SelectorInqueryAdapter(List<ContactEntity> persons) {
        this.data = persons;
    }

    /**
     * 联系人条目ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);

            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);//姓名
            positionTxt = (TextView) itemView.findViewById(R.id.position_txt);//岗位
            catalog = (TextView) itemView.findViewById(R.id.catalog);//索引
            catalogLine = (LinearLayout) itemView.findViewById(R.id.catalog_line_layout);//索引线条
            linearLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);//线条
        }

        ImageView selectorImg;//按钮
        ImageView headImg;//头像
        TextView nameTxt;//姓名
        TextView positionTxt;//岗位
        TextView catalog;//索引
        LinearLayout catalogLine;//索引
        LinearLayout linearLayout;//线条
    }

    /**
     * Position is used directly as the data index because no header rows precede the contacts.
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.selectorImg.setVisibility(View.VISIBLE);

        ContactEntity desc = data.get(position);

        holder.nameTxt.setText(desc.getName());

        // Forced visible so a recycled row always shows the position text.
        holder.positionTxt.setVisibility(View.VISIBLE);
        holder.positionTxt.setText(desc.getPosition());

        if (desc.isSelector()) {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_selected);
        } else {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_nomal);
        }

        LoggerUtils.zrbUnWriteSd(TAG + desc.getHeadImgUrl());

        // The default head is set first so a recycled row does not keep another contact's photo
        // when this one has no URL.
        holder.headImg.setImageResource(R.drawable.icon_head_default);
        if (!TextUtils.isEmpty(desc.getHeadImgUrl())){
            ImageLoaderUtil.displayHead(holder.headImg,
                    RequestConfig.buildHeadImgUrl(desc.getHeadImgUrl()),-1);
        }


        // The letter header is always hidden here since results are not grouped by letter.
        holder.catalog.setVisibility(View.GONE);

        holder.catalog.setVisibility(View.GONE);

        // The last row gets a full-width divider; every other row's divider is indented by
        // space_14.
        if (position == data.size() - 1) {
            holder.linearLayout.setPadding(0, 0, 0, 0);
        } else {
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
    }



    /**
     * 分隔线距左边距离
     */
    private int getLineLeftPadding() {
        return (int)YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View itemView, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is ignored; every row is the same contact layout.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        holder = new ItemViewHolder(row);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The handler captures the position at bind time and is attached only if a listener was
        // already set when the row was bound.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
            onBindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
            // Every position is its own view type, so RecyclerView pools holders per position and
            // only reuses a holder for the same position.
            return position;
    }

    @Override
    public int getItemCount() {
        // data must be non-null here; unlike the picker list there is no null branch.
        return data.size();
    }

    public int getCount() {
        return data.size();
    }



    public interface AfterTextChangedListener {
        void afterTextChanged(String text);
    }

    public void setAfterTextChangedListener(AfterTextChangedListener searchTextClickListener) {
        this.afterTextChangedListener = searchTextClickListener;
    }

    /**
     * The list is stored as given and every row is redrawn.
     */
    public void updateListView(List<ContactEntity> persons) {
        this.data = persons;
        notifyDataSetChanged();
    }

}
