/*
 * Backs a RecyclerView that lists file entries from a list of PlateEntity, optionally preceded by
 * one search header row. The topItem offset (1 with the header, 0 without) maps adapter positions
 * to list indices and is applied the same way by getItemViewType, getItemCount and both binding
 * paths. onBindViewHolder picks header or file-row binding by position, then wires row and
 * action-button clicks to OnItemClickListener. Header buttons are wired once in SearchViewHolder
 * to SearchTextClickListener. A file row shows its second action bar when its entity reports
 * isOpen.
 */
package com.garlerel.cloudplate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.yxsmarteducationlibrary.R;

import java.util.List;

/**
 * 展示文件夹
 */

public class CommonPlateAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 搜索头部
     */
    public static final int ITEM_VIEW_TYPE_SEARCH = 0;

    /**
     * 文件条目
     */
    public static final int ITEM_VIEW_TYPE_ITEM = 1;

    private static final String TAG = "ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";

    /**
     * Read only by the second constructor; after construction, topItem alone decides whether the
     * header exists.
     */
    private boolean isVisibleHeader = true;

    /**
     * Number of header rows before the data, 1 or 0; subtract it from an adapter position to get a
     * list index, e.g. with the header, position 3 shows data.get(2).
     */
    private int topItem = 1;

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next notify call.
     */
    private List<PlateEntity> data;
    private SearchTextClickListener afterTextChangedListener;

    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the default topItem of 1, so the search header is shown.
     */
    public CommonPlateAdapter(List<PlateEntity> data) {
        this.data = data;
    }

    public CommonPlateAdapter(List<PlateEntity> data, boolean isVisibleHeader) {
        this.data = data;
        this.isVisibleHeader = isVisibleHeader;
        if (!isVisibleHeader) {
            topItem = 0;
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onUpDownClick(int position);

        void onRenameClick(int position);

        void onDownloadClick(int position);

        void onShareClick(int position);

        void onDeleteClick(int position);
    }

    public interface SearchTextClickListener {
        public void createFolderClick();

        public void searchClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断加载那种样式
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_SEARCH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plate_search_layout, parent, false);
            holder = new SearchViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_palte_layout, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //添加点击事件
        if (onItemClickListener != null) {

            // The listener is read when binding, so rows bound before setOnItemClickListener get
            // no click handlers until they are bound again. The position passed includes the
            // header offset, and the header row gets this handler too.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            });

        }

        //判断加载的样式
        if (position < topItem) {
            // Calls the header overload because positions below topItem are the ones
            // getItemViewType reports as ITEM_VIEW_TYPE_SEARCH, so the cast matches the holder
            // built in onCreateViewHolder.
            onBindViewHolder((SearchViewHolder) holder, position);
        } else {
            // The cast makes the compiler pick the ItemViewHolder overload, and a subclass
            // override of it, such as MyshareAdapter's, runs here.
            onBindViewHolder((ItemViewHolder) holder, position);
            if (onItemClickListener != null) {
                View downUpImg = holder.itemView.findViewById(R.id.up_down_img);
                downUpImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every action callback gets the adapter position including the header,
                        // not the list index; getTopItem gives the amount to subtract.
                        onItemClickListener.onUpDownClick(position);
                    }
                });

                View renameLaout = holder.itemView.findViewById(R.id.rename_layout);
                renameLaout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onRenameClick(position);
                    }
                });
                View downloadLaout = holder.itemView.findViewById(R.id.download_layout);
                downloadLaout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onDownloadClick(position);
                    }
                });
                View shareLaout = holder.itemView.findViewById(R.id.share_layout);
                shareLaout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onShareClick(position);
                    }
                });
                View deleteLaout = holder.itemView.findViewById(R.id.delete_layout);
                deleteLaout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onDeleteClick(position);
                    }
                });
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position < topItem) {
            //头部位置加载搜索样式
            return ITEM_VIEW_TYPE_SEARCH;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields the header row alone, e.g. 1 with the header and 0 without.
        return data == null ? topItem : data.size() + topItem;
    }

    /**
     * Counts data entries only, excluding the header, unlike getItemCount.
     */
    public int getCount() {
        return data.size();
    }


    /**
     * Fills one file row: name, formatted date, type icon, size, expanded or collapsed state and
     * download-control opacity. Subclasses override it to change the action bar after this runs.
     */
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.selectorImg.setVisibility(View.GONE);
        // Converts the adapter position to a list index by removing the header rows.
        final PlateEntity item = data.get(position - topItem);
        holder.nameTxt.setText(item.getFileName());
        holder.timeTxt.setText(DateUtil.convertDate2Str(item.getUpdateDate(), DateUtil.PATTERN_3));
        PlateCommonUtil.setFileIcon(holder.fileImg, item.getFileType(), item.getFileName());
        // Open rows show the up arrow and the second action bar; closed rows show the down arrow
        // and hide the bar with GONE, which removes its space.
        if (item.isOpen()) {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_up);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.setPadding(0, 0, 0, 0);
            holder.secondLineLaout.setVisibility(View.VISIBLE);
        } else {
            holder.downUpImg.setImageResource(R.drawable.icon_plate_down);
            holder.secondLayout.setVisibility(View.GONE);
            holder.secondLineLaout.setVisibility(View.INVISIBLE);
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
        // Replaces the padding chosen above: the last data row gets no left inset and every other
        // row gets the space_14 inset, whatever its open state.
        if (position - topItem == data.size() - 1) {
            holder.linearLayout.setPadding(0, 0, 0, 0);
        } else {
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
        setSize(holder.sizeTxt, item.getFileSize());
        // Rows whose fileType is 2 show the download icon and text at 0.2 opacity; all others are
        // reset to full opacity, because holders are reused.
        if (item.getFileType() == 2) {
            holder.downloadImg.setAlpha(0.2f);
            holder.downloadTxt.setAlpha(0.2f);
        } else {
            holder.downloadImg.setAlpha(1f);
            holder.downloadTxt.setAlpha(1f);
        }
    }

    private int getLineLeftPadding() {
        // getDimension returns pixels as a float, and the cast truncates it.
        return (int) YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

    /**
     * Divides by 1024 while the value exceeds 1024, at most three times, then truncates. E.g.
     * 1,572,864 becomes 1536, then 1.5 at rank 2, shown as "1 Mb". Exactly 1024 stays "1024 " with
     * no unit because the test is strict. Rank 0 leaves the suffix empty, and values beyond rank 3
     * stay in Gb.
     */
    private void setSize(TextView textView, long fileSize) {
        float size = (float) (fileSize * 1.0);
        int rank = 0;
        String rankchar = "";
        while (size > 1024 && rank < 3) {
            size /= 1024;
            rank++;
        }
        if (rank == 1) {
            rankchar = "Kb";
        } else if (rank == 2) {
            rankchar = "Mb";
        } else if (rank == 3) {
            rankchar = "Gb";
        }
        textView.setText(((int) size) + " " + rankchar);
    }


    /**
     * The header shows no per-position data; its button clicks are wired once in the
     * SearchViewHolder constructor.
     */
    public void onBindViewHolder(SearchViewHolder holder, int position) {

    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(View itemView) {
            super(itemView);
            ImageView createFloder = (ImageView) itemView.findViewById(R.id.create_floder);
            LinearLayout searchLayout = (LinearLayout) itemView.findViewById(R.id.search_layout);
            createFloder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a SearchTextClickListener set
                    // after the header was created still receives clicks.
                    if (afterTextChangedListener != null) {
                        afterTextChangedListener.createFolderClick();
                    }
                }
            });
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (afterTextChangedListener != null) {
                        afterTextChangedListener.searchClick();
                    }
                }
            });
        }
    }

    /**
     * 展示文件夹的viewHolder
     *
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-visible so subclasses such as MyshareAdapter can relabel or hide the
         * action controls after the base binding.
         */
        ImageView selectorImg;
        ImageView fileImg;
        TextView nameTxt;
        TextView timeTxt;
        TextView sizeTxt;
        ImageView downUpImg;
        LinearLayout linearLayout;
        LinearLayout secondLineLaout;
        LinearLayout secondLayout;
        LinearLayout renameLaout;
        LinearLayout downloadLaout;
        LinearLayout shareLaout;
        LinearLayout deleteLaout;
        TextView renameTxt;
        TextView downloadTxt;
        TextView shareTxt;
        TextView deleteTxt;
        ImageView renameImg;
        ImageView downloadImg;
        ImageView shareImg;
        ImageView deleteImg;

        /**
         * Looks up every child view once per holder, so binding does no repeated searches.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            fileImg = (ImageView) itemView.findViewById(R.id.file_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.time_txt);
            sizeTxt = (TextView) itemView.findViewById(R.id.size_txt);
            downUpImg = (ImageView) itemView.findViewById(R.id.up_down_img);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);
            secondLineLaout = (LinearLayout) itemView.findViewById(R.id.second_top_line_layout);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.second_layout);
            renameLaout = (LinearLayout) itemView.findViewById(R.id.rename_layout);
            downloadLaout = (LinearLayout) itemView.findViewById(R.id.download_layout);
            shareLaout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            deleteLaout = (LinearLayout) itemView.findViewById(R.id.delete_layout);
            renameTxt = (TextView) itemView.findViewById(R.id.rename_txt);
            downloadTxt = (TextView) itemView.findViewById(R.id.download_txt);
            shareTxt = (TextView) itemView.findViewById(R.id.share_txt);
            deleteTxt = (TextView) itemView.findViewById(R.id.delete_txt);
            renameImg = (ImageView) itemView.findViewById(R.id.rename_img);
            downloadImg = (ImageView) itemView.findViewById(R.id.download_img);
            shareImg = (ImageView) itemView.findViewById(R.id.share_img);
            deleteImg = (ImageView) itemView.findViewById(R.id.delete_img);
        }
    }

    public void setSearchTextClickListener(SearchTextClickListener listener) {
        this.afterTextChangedListener = listener;
    }


    /**
     * Swaps in a new list reference and refreshes every row. A null list shows only the header.
     */
    public void updateListView(List<PlateEntity> list) {
        data = list;
        notifyDataSetChanged();
    }

    public int getTopItem() {
        return topItem;
    }

}
