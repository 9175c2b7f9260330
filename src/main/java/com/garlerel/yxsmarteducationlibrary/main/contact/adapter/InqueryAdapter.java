/*
 * Shows a flat list of ContactEntity rows in a RecyclerView, each inflated from the contact item
 * layout. onCreateViewHolder builds an ItemViewHolder, and the framework onBindViewHolder attaches
 * the optional click listener and then hands off to the typed ItemViewHolder overload. That
 * overload fills in the name, position text and head image, and sets the divider padding. The list
 * is held by reference and replaced wholesale by updateListView, which redraws every row. Counts
 * come straight from that list, so it must be non-null before the RecyclerView asks for them.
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

public class InqueryAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG="ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    /**
     * Backing rows shared by binding, getItemCount and getCount; the constructor does not replace
     * null, so a null list fails on the first size() call.
     */
    private List<ContactEntity> data;

    public InqueryAdapter(List<ContactEntity> data) {
        this.data=data;
    }

    /**搜索列表的监听*/
    public interface AfterTextChangedListener{
        /**搜索框内容回调*/
        void afterTextChanged(String editable);
    }
    private AfterTextChangedListener afterTextChangedListener;
    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener){
        this.afterTextChangedListener=afterTextChangedListener;
    }

    /**item点击事件*/
    public interface OnItemClickListener
    {
        /**
         * 点击回调函数
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);
    }
    /**item长按事件*/
    public interface OnItemLongClickListener
    {
        /**
         * 长按回调函数
         *
         * @param view
         * @param position
         */
        boolean onItemLongClick(View view, int position);
    }
    /**
     * Optional; while it is null, onBindViewHolder leaves rows without a click handler.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Swaps in the caller's list by reference and makes RecyclerView rebind every row; passing
     * null would fail on the next getItemCount.
     */
    public void updateListView(List<ContactEntity> updateData) {
        this.data = updateData;
        notifyDataSetChanged();
    }
    /**
     * 管理内部的ViewHolder
     * 针对联系人
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView headImg;
        TextView nameTxt;
        TextView positionTxt;
        TextView catalog;
        LinearLayout catalogLine;
        LinearLayout linearLayout;
        ImageView selectorImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            positionTxt = (TextView) itemView.findViewById(R.id.position_txt);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            catalogLine = (LinearLayout)itemView.findViewById(R.id.catalog_line_layout);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.line_layout);
        }
    }

    /**
     * Typed overload, reached only through the cast in the framework onBindViewHolder. It sets
     * each view's visibility and content explicitly, so a reused holder shows nothing left over
     * from an earlier bind.
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.selectorImg.setVisibility(View.GONE);
        ContactEntity contact = data.get(position);
        holder.nameTxt.setText(contact.getName());
        holder.positionTxt.setVisibility(View.VISIBLE);
        holder.positionTxt.setText(contact.getPosition());
        LoggerUtils.zrbUnWriteSd(TAG+contact.getHeadImgUrl());
        // The placeholder is chosen first: gender value 2 gets the female drawable and any other
        // value gets the default one. It is what remains shown when the head URL is empty.
        if (contact.getGender()==2){
            holder.headImg.setImageResource(R.drawable.ic_head_female);
        }else{
            holder.headImg.setImageResource(R.drawable.icon_head_default);
        }
        // Only a non-empty URL is expanded through RequestConfig.buildHeadImgUrl and handed to the
        // image loader.
        if (!TextUtils.isEmpty(contact.getHeadImgUrl())){
            ImageLoaderUtil.displayHead(holder.headImg, RequestConfig.buildHeadImgUrl(contact.getHeadImgUrl()), -1);
        }
        // This list never shows catalog headers, so both header views are hidden on every bind.
        holder.catalog.setVisibility(View.GONE);
        holder.catalogLine.setVisibility(View.GONE);

        // The last row's divider runs full width, while the others are indented by space_14. With
        // 4 contacts, only position 3 gets zero padding.
        if (position == data.size() - 1) {
            holder.linearLayout.setPadding(0,0,0,0);
        } else {
            holder.linearLayout.setPadding(getLineLeftPadding(),0,0,0);
        }

    }

    /**
     * Looks up the dimension through the application singleton on each call and truncates the
     * float pixel value to int; for example, 14.7 becomes 14.
     */
    private int getLineLeftPadding() {
        return (int) YxOaApplication.getInstance().getResources()
                .getDimension(R.dimen.space_14);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Every view type falls to default and gets the same contact layout; attachToRoot is false
        // so that RecyclerView does the attaching.
        switch (viewType) {
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_contact, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Framework entry point, which runs on every bind. When a listener is set it installs a fresh
     * click handler, and the position that handler reports is the one captured at this bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        switch (getItemViewType(position)) {
            default:
                onBindViewHolder((ItemViewHolder) holder, position);
                break;
        }
    }

    /**
     * Returns the position itself, so each row gets its own type value; onCreateViewHolder and the
     * bind switch both end up in default no matter what the value is.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Returns the same value as getItemCount.
     */
    public int getCount(){
        return data.size();
    }

}
