/*
 * Feeds a RecyclerView contact list whose first two rows are fixed: a search field at position 0
 * and a department entry at position 1, followed by one row per ContactEntity. getItemViewType
 * picks the row kind from the position and onCreateViewHolder inflates the matching layout. The
 * RecyclerView onBindViewHolder casts the holder and hands it to a typed overload. Contact rows
 * use the SectionIndexer lookups to show a letter header on the first contact of each group and to
 * choose divider widths. That relies on data being ordered so that entries with the same first
 * sort letter sit next to each other.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;

import java.util.List;

/**
 * 类描述：“通讯录”主界面List适配
 * <p>
 */
public class ContactAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    /**
     * Log prefix; the contact binder puts it in front of each avatar path it logs.
     */
    private static final String TAG = "ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";

    /**
     * Number of fixed rows before the first contact: adapter position p shows data.get(p -
     * N_TOP_ITEM), so position 2 is contact 0.
     */
    public static final int N_TOP_ITEM = 2;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than the first two inflates a contact row.
     */
    public static final int ITEM_VIEW_TYPE_SEARCH = 0;
    public static final int ITEM_VIEW_TYPE_TOP = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;

    /**
     * Contacts shown after the fixed rows; getItemCount treats null as empty, and updateListView
     * replaces this reference rather than copying.
     */
    private List<ContactEntity> data;
    /**
     * Set through setOnItemClickListener; rows get a click listener only if this is non-null when
     * they are bound.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Despite its name, it is called when the search field is pressed, not after its text changes.
     */
    private SearchTextClickListener afterTextChangedListener;

    public ContactAdapter(List<ContactEntity> data) {
        this.data = data;
    }

    /**
     * Holder for the fixed row at position 1, bound as the department entry.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {

        ImageView headImg;
        TextView nameTxt;
        LinearLayout lineLayout;

        public TopViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            lineLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);
        }

    }

    /**
     * Holder for the search row at position 0.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {

        ClearEditText searchTxt;

        public SearchViewHolder(View itemView) {
            super(itemView);
            searchTxt = (ClearEditText) itemView.findViewById(R.id.filter_etxt);
            // Returning true consumes every touch, so the field's own touch handling, such as
            // taking focus, does not run; a press (ACTION_DOWN) only notifies the search listener,
            // if one is set.
            searchTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (afterTextChangedListener != null) {
                            afterTextChangedListener.txtClick();
                        }
                    }

                    return true;
                }
            });
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 选中框
         */
        ImageView selectorImg;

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
         * 标题
         */
        TextView catalog;
        /**
         * Line shown with the group header; on other rows it is made invisible, so it keeps its
         * space.
         */
        LinearLayout catalogLine;
        /**
         * Bottom divider; its left padding decides between a full-width and an inset line.
         */
        LinearLayout linearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            positionTxt = (TextView) itemView.findViewById(R.id.position_txt);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            catalogLine = (LinearLayout) itemView.findViewById(R.id.catalog_line_layout);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);
        }

    }

    /**
     * Binds contact data.get(position - N_TOP_ITEM). Holders are reused, so each view it touches
     * is reset on every bind: the selector is hidden, the avatar gets a default first, and header
     * and divider state are set in both branches.
     */
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        //CheckBox初始化时应该隐藏
        holder.selectorImg.setVisibility(View.GONE);

        ContactEntity item = data.get(position - N_TOP_ITEM);
        holder.nameTxt.setText(item.getName());
        holder.positionTxt.setText(item.getPosition());

        LoggerUtils.zrbUnWriteSd(TAG + item.getHeadImgUrl());

        // Gender code 2 picks the female placeholder and any other value the default one. Setting
        // a placeholder before any remote load keeps a reused row from showing the previous
        // contact's photo.
        if (item.getGender() == 2) {
            holder.headImg.setImageResource(R.drawable.ic_head_female);
        } else {
            holder.headImg.setImageResource(R.drawable.icon_head_default);
        }

        // Only a non-empty path is expanded into a full URL and loaded; otherwise the placeholder
        // stays.
        if (!TextUtils.isEmpty(item.getHeadImgUrl())) {
            ImageLoaderUtil.displayHead(holder.headImg, RequestConfig.buildHeadImgUrl(item.getHeadImgUrl()), -1);
        }

        // 每个字母分组的第一条显示标题
        int section = getSectionForPosition(position - N_TOP_ITEM);
        // Example with sort letters A, A, B: contact 0 has section 65 ('A') and
        // getPositionForSection(65) returns 0, so it gets an "A" header. Contact 1 also maps to 0,
        // not 1, so its header is hidden.
        if (position - N_TOP_ITEM == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);

            // Header text is the first character of the sort letters; with null or empty letters
            // the text is left unchanged.
            if (item.getSortLetters() != null && item.getSortLetters().length() > 0)
                holder.catalog.setText(item.getSortLetters().substring(0, 1));

            holder.catalogLine.setVisibility(View.VISIBLE);
        } else {
            holder.catalog.setVisibility(View.GONE);
            holder.catalogLine.setVisibility(View.INVISIBLE);
        }

        // 底部分割线控制
        if (position - N_TOP_ITEM == data.size() - 1) {
            // 最后一条item
            holder.linearLayout.setVisibility(View.VISIBLE);
            // The last contact gets a full-width divider.
            holder.linearLayout.setPadding(0, 0, 0, 0);
        } else {
            // 优化，只在末尾一个字母下掉格式分割线
            int nextSection = getSectionForPosition(position + 1 - N_TOP_ITEM);
            // Looks one contact ahead: if the next contact starts a new group, this row ends its
            // group and gets a full-width line. In A, A, B, contact 1 is followed by the first B
            // at index 2, so its line is full width, while contact 0's line is inset.
            if (position - N_TOP_ITEM + 1 == getPositionForSection(nextSection)) {
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.linearLayout.setPadding(0, 0, 0, 0);
            } else {
                holder.linearLayout.setVisibility(View.VISIBLE);
                // Inside a group the divider starts after the space_14 inset.
                holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
            }
        }
    }

    private int getLineLeftPadding() {
        // Dimension in pixels, cast to int, so any fraction is dropped.
        return (int) YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

    /**
     * Given getItemViewType, position 1 is the only top row, and it gets the department label,
     * icon and a full-width line.
     */
    public void onBindViewHolder(final TopViewHolder holder, int position) {
        if (position == 1) {
            holder.nameTxt.setText("部门");
            holder.headImg.setImageResource(R.drawable.icon_department);

            holder.lineLayout.setVisibility(View.VISIBLE);
            holder.lineLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The search row binds no data; its touch handling is set up once in SearchViewHolder.
     */
    public void onBindViewHolder(SearchViewHolder holder, int position) {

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

    /**
     * Maps each view type to its layout; the search row also gets a gray background here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_SEARCH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_editview, parent, false);
            view.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_E1E3E7));
            holder = new SearchViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_top, parent, false);
            holder = new TopViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    /**
     * Entry point from RecyclerView. It attaches the click listener, then dispatches by position:
     * 0 to the search binder, 1 to the top binder, 2 and above to the contact binder. The casts
     * hold because getItemViewType uses the same positions.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 抛出点击事件给外部
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reports the adapter position captured at bind time, fixed rows included:
                    // contact i is reported as i + N_TOP_ITEM.
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            });
        }

        if (position < N_TOP_ITEM) {
            if (position == 0) {
                onBindViewHolder((SearchViewHolder) holder, position);
            } else {
                onBindViewHolder((TopViewHolder) holder, position);
            }

        } else {
            onBindViewHolder((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        if (position == 0) {
            type = ITEM_VIEW_TYPE_SEARCH;
        } else {
            type = ITEM_VIEW_TYPE_ITEM;

            if (position < N_TOP_ITEM) {
                type = ITEM_VIEW_TYPE_TOP;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // Always at least the two fixed rows, even when data is null.
        return data == null ? N_TOP_ITEM : N_TOP_ITEM + data.size();
    }

    /**
     * Contact count only, without the fixed rows.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Takes a data index, not an adapter position, and returns the char code of the first sort
     * letter unchanged, e.g. "B" gives 66; it expects non-empty sort letters.
     */
    @Override
    public int getSectionForPosition(int position) {
        return data.get(position).getSortLetters().charAt(0);
    }

    /**
     * Takes a data index, not an adapter position.
     */
    public String getSortLettersForPosition(int position) {
        return data.get(position).getSortLetters();
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first data index whose upper-cased first sort letter equals
        // section, or -1 if there is none; it runs up to twice for each bound contact.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first non-blank character upper-cased if it is A–Z, otherwise "#": " zhang"
     * gives "Z" and "1abc" gives "#". It expects at least one non-space character.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        if (sortStr.matches("[A-Z]"))// 正则表达式
        {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section list is supplied; the position lookups above work without one.
        return null;
    }

    public void setSearchTextClickListener(SearchTextClickListener textClickListener) {
        // Stores the listener that the search row's touch handler calls.
        this.afterTextChangedListener = textClickListener;
    }

    public interface SearchTextClickListener {
        void txtClick();
    }

    /**
     * 动态更新列表
     */
    public void updateListView(List<ContactEntity> datas) {
        // Keeps the given list by reference, then redraws every row.
        this.data = datas;
        notifyDataSetChanged();
    }
}
