/*
 * Shows a list of ContactEntity records in a RecyclerView, with one item_department row per entry.
 * Only the contact's name is filled in. Positions map directly to list indices, and updateListView
 * swaps in a new list and redraws.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;

import java.util.List;

/**
 * 类描述：“通讯录”主界面三级目录中联系人的List适配
 * <p>
 */
public class DepartmentContactAdapter<T> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its size, so it must be non-null.
     */
    private List<ContactEntity> data;
    private OnItemClickListener onItemClickListener;

    public DepartmentContactAdapter(List<ContactEntity> data) {
        this.data = data;
    }

    /**
     * Holds avatar, name, subtitle and divider views; binding writes only the name.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        ImageView headImg;
        /**
         * 名字
         */
        TextView nameTxt;
        /**
         * 职位
         */
        TextView positionTxt;

        /**
         * 底部分割线
         */
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            positionTxt = (TextView) itemView.findViewById(R.id.position_txt);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }

    }

    /**
     * Sets only the name of data.get(position); the avatar, subtitle and divider are not touched
     * here.
     */
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        ContactEntity item = data.get(position);
        holder.nameTxt.setText(item.getName());

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_department, parent, false);

        return new ItemViewHolder(view);
    }

    /**
     * Attaches the click listener if one is set, then binds; every row is a contact row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
            final int position) {
        // 抛出点击事件给外部
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.getPosition();
                    // Reports the position captured at bind time, which equals the list index.
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            });
        }

        onBindViewHolder((ItemViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        // There are no header rows, so the count is the list size.
        return data.size();
    }

    /**
     * 动态更新列表
     */
    public void updateListView(List<ContactEntity> datas) {
        // Keeps the new list by reference and redraws every row.
        this.data = datas;
        notifyDataSetChanged();
    }

}
