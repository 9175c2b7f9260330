/*
 * Lists folders or files for the user to pick as a share or upload target, reusing the cloud drive
 * row layout with its extra controls hidden. The holder hides those controls once when it is
 * created, and binding then fills the icon, name and time from a PlateEntity and sets the divider
 * indent. The data is the caller's own list, which updateDataListView swaps out whole. The click
 * listener set beforehand is attached again on each bind.
 */
package com.garlerel.cloudplate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.yxsmarteducationlibrary.R;

import java.util.List;

/**
 * 选择分享到、上传到的目标文件夹列表。没有搜索头部，position 就是列表下标；
 * 行布局与网盘列表相同，只显示图标、名称和时间，不显示选择框、展开按钮和操作栏。
 */
public class SelectorShareToAdapter extends RecyclerView.Adapter<SelectorShareToAdapter.ItemViewHolder> {

    /**
     * Held as given, not copied; null means no rows.
     */
    private List<PlateEntity> data;

    private OnItemClickListener onItemClickListener;

    public SelectorShareToAdapter(List<PlateEntity> data) {
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_palte_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The listener is attached only if it was set before this row was bound, so setting it
        // later reaches only rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound, not one read at tap
                    // time.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Needs no null check: with data null, getItemCount is 0, so binding never runs.
        PlateEntity item = data.get(position);
        holder.nameTxt.setText(item.getFileName());
        holder.timeTxt.setText(DateUtil.convertDate2Str(item.getUpdateDate(), DateUtil.PATTERN_3));
        PlateCommonUtil.setFileIcon(holder.fileImg, item.getFileType(), item.getFileName());
        // 最后一行的分隔线不缩进，其他行缩进 space_14
        if (position == data.size() - 1) {
            // Padding is set in both branches because holders are recycled; without the else, a
            // reused holder that once showed the last row would keep zero indent.
            holder.linearLayout.setPadding(0, 0, 0, 0);
        } else {
            holder.linearLayout.setPadding(
                    (int) holder.itemView.getResources().getDimension(R.dimen.space_14), 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 换成新的列表并刷新全部行
     */
    public void updateDataListView(List<PlateEntity> list) {
        // A null list empties the view through getItemCount; notifyDataSetChanged then rebinds
        // every row.
        data = list;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView fileImg;
        TextView nameTxt;
        TextView timeTxt;
        LinearLayout linearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            fileImg = (ImageView) itemView.findViewById(R.id.file_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);
            // GONE takes the selector, the size text and the second layout out of the layout
            // entirely.
            itemView.findViewById(R.id.selector_img).setVisibility(View.GONE);
            itemView.findViewById(R.id.size_txt).setVisibility(View.GONE);
            // INVISIBLE keeps the space of these two views, so the remaining views stay where they
            // are when these are shown.
            itemView.findViewById(R.id.up_down_img).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.second_top_line_layout).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.second_layout).setVisibility(View.GONE);
        }
    }
}
