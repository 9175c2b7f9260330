/*
 * Lists one level of the contact tree in a RecyclerView: an optional search row, then
 * DepartmentEntity rows, then ContactEntity rows. Departments and contacts share one
 * item_department layout and one view type. topItem is 1 when the search row is present and 0 when
 * the three-argument constructor gets false; every position below topItem is the search row. The
 * typed item binder splits the remaining positions: the first data.size() show departments and the
 * rest show contacts. Click callbacks receive raw adapter positions, so the topItem offset and,
 * for contacts, the department count must be removed to reach a list entry.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;

import java.util.List;

/**
 * 类描述：“通讯录”主界面二级目录中的List适配
 * <p>
 */
public class DepartmentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_VIEW_TYPE_SEARCH = 0;
    public static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * When false, a bound search row is hidden.
     */
    private boolean isVisibleHeader = true; //默认开启搜索框
    /**
     * Departments, shown first after the search row.
     */
    private List<DepartmentEntity> data;
    /**
     * Contacts, shown after all departments.
     */
    private List<ContactEntity> contactList;
    private OnItemClickListener onItemClickListener;
    private SearchTextClickListener afterTextChangedListener;
    /**
     * Rows before the departments: 1 for the search row, 0 without it. Adapter position p shows
     * department p - topItem.
     */
    private int topItem = 1; //跳过搜索框


    public DepartmentAdapter(List<DepartmentEntity> data, List<ContactEntity> contactList) {
        this.data = data;
        this.contactList = contactList;
    }
  /**
   * A false flag drops the search row by setting topItem to 0, so getItemViewType never returns
   * the search type.
   */
  public DepartmentAdapter(List<DepartmentEntity> data, List<ContactEntity> contactList,
                                      boolean isVisibleHeader) {
        this.data = data;
        this.contactList = contactList;
        if(!isVisibleHeader){
            topItem = 0;
        }
    }


    class SearchViewHolder extends RecyclerView.ViewHolder {

        ClearEditText searchTxt;

        public SearchViewHolder(View itemView) {
            super(itemView);
            searchTxt = (ClearEditText) itemView.findViewById(R.id.filter_etxt);
            // Returning true consumes every touch on the field; a press only notifies the search
            // listener, if one is set.
            searchTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        if(afterTextChangedListener != null){
                            afterTextChangedListener.txtClick();
                        }
                    }
                    return true;
                }
            });
        }

    }

    /**
     * One holder serves both departments and contacts, so each bind branch sets the subtitle
     * visibility itself.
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
        TextView manCountsTxt;
        /**
         * 底部分割线
         */
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            manCountsTxt = (TextView) itemView.findViewById(R.id.position_txt);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Picks the row kind from the position. With topItem 1, three departments and two contacts
     * (six rows), positions 1–3 show departments 0–2 and positions 4–5 show contacts 0–1, since 4
     * - 1 - 3 = 0.
     */
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        // A position below data.size() + topItem is a department; with no departments every item
        // row is a contact.
        if ((data.size() > 0) && (position < (data.size() + topItem))) {// 部门
            DepartmentEntity item = data.get(position - topItem);
            holder.nameTxt.setText(item.getName());
            holder.nameTxt.setGravity(Gravity.BOTTOM);
            // Member count is formatted into the department_count string, but the text view is
            // hidden right after, so the count does not show.
            String totalMans = String.format(
                    YxOaApplication.getInstance().getString(R.string.department_count),
                    item.getCount());
            holder.manCountsTxt.setText(totalMans);
            holder.manCountsTxt.setVisibility(View.GONE);
            holder.headImg.setImageResource(R.drawable.icon_department);
        }else {//联系人
            holder.nameTxt.setPadding(0, 0, 0, 0);
            ContactEntity item;
            // With no departments a contact's index is simply position - topItem.
            if (data.size() <= 0) {
                item = contactList.get(position - topItem);
            } else {
                item = contactList.get(position - topItem - data.size());
            }
            holder.nameTxt.setGravity(Gravity.BOTTOM);
            holder.nameTxt.setText(item.getName());
            holder.manCountsTxt.setVisibility(View.VISIBLE);
            holder.manCountsTxt.setText(item.getPosition());

            // Gender code 2 picks the female placeholder; setting it before any remote load keeps
            // a reused row from showing an older avatar.
            if (item.getGender() == 2) {
                holder.headImg.setImageResource(R.drawable.ic_head_female);
            } else {
                holder.headImg.setImageResource(R.drawable.icon_head_default);
            }

            // Only a non-null, non-empty path is expanded and loaded.
            if (null != item.getHeadImgUrl() && item.getHeadImgUrl().length() > 0) {
                // 头像——> 联系人头像地址
                ImageLoaderUtil.displayHead(holder.headImg,
                        RequestConfig.buildHeadImgUrl(item.getHeadImgUrl()), -1);
            }

        }
    }

    /**
     * The search row binds no data.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_SEARCH) {
            // The search row also gets a gray background; every other type inflates
            // item_department.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_editview, parent, false);
            view.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_E1E3E7));
            holder = new SearchViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Attaches the click listener if one is set, then sends positions below topItem to the search
     * binder and all others to the item binder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 抛出点击事件给外部
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getPosition();
                    // Reports the adapter position captured at bind time, search row included.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        if (position < topItem) {
            onBindViewHolder((SearchViewHolder) holder, position);
            //如果不可见,隐藏搜索框
            if (!isVisibleHeader) {
                ((SearchViewHolder) holder).itemView.setVisibility(View.GONE);
            }
        } else {
            onBindViewHolder((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only positions below topItem are the search row.
        if (position < topItem) {
            type = ITEM_VIEW_TYPE_SEARCH;
        } else {
            type = ITEM_VIEW_TYPE_ITEM;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // With both lists null only the header rows count; otherwise both sizes are summed, so
        // both lists must be non-null.
        return data == null && contactList == null ? topItem : data.size() + contactList.size() + topItem;
    }

    public int getCount() {
        // Department count only, without contacts or the search row.
        return data.size();
    }

    public void setSearchTextClickListener(SearchTextClickListener textClickListener) {
        // Stores the listener that is notified when the search field is pressed.
        this.afterTextChangedListener = textClickListener;
    }

    public interface SearchTextClickListener {
        void txtClick();
    }

    /**
     * 动态更新列表
     */
    public void updateListView(List<DepartmentEntity> datas,List<ContactEntity> entities) {
        // Both lists are kept by reference, then every row is redrawn.
        this.data = datas;
        this.contactList = entities;
        notifyDataSetChanged();

    }

    public int getTopItem() {
        // Offset between adapter positions and department indices.
        return topItem;
    }

}
