/*
 * Shows one scrolling list for picking contacts: row 0 holds a search box, the next rows hold
 * departments, and every later row holds a contact. getItemViewType and getItemCount split adapter
 * positions into these three bands from getTopItem and the size of departmentList, and the generic
 * onBindViewHolder hands each band to its own typed bind overload. The SectionIndexer methods map
 * a sort letter to the first contact that carries it, so contact rows can show a letter header and
 * pick divider insets. Selection state lives on the entities; the adapter only draws it and
 * reports taps to its listeners.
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
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * function：选择联系人Adapter
 */
public class SelectorAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private static final String TAG = "ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    private List<DepartmentEntity> departmentList;
    private List<ContactEntity> data;
    /**
     * Despite its name this holds the SearchTextClickListener; the search box's touch handler
     * calls it on each finger-down.
     */
    private SearchTextClickListener afterTextChangedListener;//搜索框点击
    private OnItemClickListener onItemClickListener;
    /**
     * When false, contact rows never show the letter header or its line, whatever the section.
     */
    boolean isSideBar = true;//侧边导航
    /**
     * Only decides whether department rows show their selector image.
     */
    boolean isDepartmentSelect = false;//是否可选择部门
    /**
     * When false the search row still sits at position 0, so the position math is unchanged; it is
     * only shrunk to zero size and hidden.
     */
    private boolean isVisibleHeader = true;//是否显示头部搜索框及部门选择

      /*================RecyclerView元素类型（常量）================*/
    public static final int ITEM_VIEW_TYPE_SEARCH = 0;
    public static final int ITEM_VIEW_TYPE_TOP = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;

    /**
     * Number of rows before the department band; getItemViewType tests position 0 and position <=
     * departmentList.size() directly, so it only agrees with this value while it stays 1.
     */
    private int topItem = 1;


    /**
     * 构造方法
     */
    public SelectorAdapter(List<DepartmentEntity> departmentList, List<ContactEntity> data, boolean isSideBar, boolean isDepartmentSelect, boolean isVisibleHeader) {
        this.data = data;
        this.departmentList = departmentList;
        this.isSideBar = isSideBar;

        this.isVisibleHeader = isVisibleHeader;

        // Null departments become an empty list so the many size() calls in the position math need
        // no null check; data gets no such replacement.
        if (departmentList == null) {
            this.departmentList = new ArrayList<DepartmentEntity>();
        }

        this.isDepartmentSelect = isDepartmentSelect;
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

    class TopViewHolder extends RecyclerView.ViewHolder {
        public TopViewHolder(View itemView) {
            super(itemView);

            headImg = (ImageView) itemView.findViewById(R.id.head_img);//头像
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);//名称
            lineLayout = (LinearLayout) itemView.findViewById(R.id.line_layout);//线条
            selectorImg = (ImageView) itemView.findViewById(R.id.selector_img);
        }

        ImageView selectorImg;//按钮
        ImageView headImg;//头像
        TextView nameTxt;
        LinearLayout lineLayout;//线条
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);

            searchTxt = (ClearEditText)itemView.findViewById(R.id.filter_etxt);//搜索框

            // Returning true consumes every touch, so the field never handles taps itself; only
            // ACTION_DOWN is passed on to the listener.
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

        ClearEditText searchTxt;//搜索框


    }

    /**
     * Contact rows come after the header and department bands; with 2 departments, position 3 maps
     * to data index 3 - 1 - 2 = 0.
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.selectorImg.setVisibility(View.VISIBLE);

        ContactEntity desc = data.get(position - getTopItem() - departmentList.size());

        holder.nameTxt.setText(desc.getName());

        holder.positionTxt.setText(desc.getPosition());

        if (desc.isSelector()) {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_selected);
        } else {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_nomal);
        }

        LoggerUtils.zrbUnWriteSd(TAG + desc.getHeadImgUrl());

        // The default head is set first so a recycled row does not keep the previous contact's
        // photo when this contact has no URL.
        holder.headImg.setImageResource(R.drawable.icon_head_default);
        if (!TextUtils.isEmpty(desc.getHeadImgUrl())){
            ImageLoaderUtil.displayHead(holder.headImg,
                    RequestConfig.buildHeadImgUrl(desc.getHeadImgUrl()),-1);
        }

        // The letter header shows only on the first contact whose sort letter matches; for Adams,
        // Allen, Baker, indexes 0 and 2 show A and B. getSectionForPosition reads charAt(0), so
        // each contact needs non-empty sort letters.
        int section = getSectionForPosition(position - getTopItem() - departmentList.size());
        if(position - getTopItem() - departmentList.size() == getPositionForSection(section)){
            holder.catalog.setVisibility(View.VISIBLE);

            if(desc.getSortLetters()!=null&&desc.getSortLetters().length()>0) {
                holder.catalog.setText(desc.getSortLetters().substring(0, 1));
            }

            holder.catalogLine.setVisibility(View.VISIBLE);
        }else{
            holder.catalog.setVisibility(View.GONE);

            holder.catalogLine.setVisibility(View.INVISIBLE);
        }

        // Applied after the header rule so it overrides it.
        if (!isSideBar) {
            holder.catalog.setVisibility(View.GONE);

            holder.catalogLine.setVisibility(View.INVISIBLE);
        }

        // The last contact gets a full-width divider; this check also keeps the next-index lookup
        // in the else branch within data.
        if (position - getTopItem() - departmentList.size() == data.size() - 1) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.setPadding(0, 0, 0, 0);
        } else {
            //下一项是否为新分类的首项
           int nextSection = getSectionForPosition(position +1-getTopItem()-departmentList.size());
           // A contact followed by a new letter group gets a full-width divider; one followed by
           // the same letter gets a divider indented by space_14.
           if(position-getTopItem()-departmentList.size()+1 == getPositionForSection(nextSection)){
               holder.linearLayout.setVisibility(View.VISIBLE);
               holder.linearLayout.setPadding(0, 0, 0, 0);
            }else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.linearLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
            }
        }
    }

    public void onBindViewHolder(TopViewHolder holder, int position) {

        // Department rows start right after the header, so position 1 maps to department 0.
        DepartmentEntity departmentEntity = departmentList.get(position - getTopItem());
        if (isDepartmentSelect) {
            holder.selectorImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectorImg.setVisibility(View.GONE);
        }

        if (departmentEntity.isSelected()) {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_selected);
        } else {
            holder.selectorImg.setImageResource(R.drawable.icon_selector_nomal);
        }

        holder.nameTxt.setText(departmentEntity.getName());
        holder.headImg.setImageResource(R.drawable.icon_department);

         // Position equal to the department count is the last department row, which gets a
         // full-width divider before the contacts begin.
         if (position == departmentList.size()) {
            holder.lineLayout.setVisibility(View.VISIBLE);
            holder.lineLayout.setPadding(0, 0, 0, 0);
        } else {
            holder.lineLayout.setVisibility(View.VISIBLE);
            holder.lineLayout.setPadding(getLineLeftPadding(), 0, 0, 0);
        }
    }

    public void onBindViewHolder(SearchViewHolder holder, int position) {

    }

    /**
     * 分隔线距左边距离
     */
    private int getLineLeftPadding() {
        // The dimension is read in pixels and truncated to int.
        return (int)YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

    /**
     * Both callbacks receive the adapter position, which counts the search row and department
     * rows, not an index into either list; onImageSeletorClick is wired only on department rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onImageSeletorClick(int position);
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
        if (viewType == ITEM_VIEW_TYPE_SEARCH) {
            View searchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_editview, parent, false);
            searchView.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_E1E3E7));
            // Zero layout size makes the hidden header take no space; the generic bind also sets
            // it GONE.
            if (!isVisibleHeader) {
                ViewGroup.LayoutParams param = searchView.getLayoutParams();
                param.width = 0;
                param.height = 0;
                searchView.setLayoutParams(param);
            }

            holder = new SearchViewHolder(searchView);
        } else if (viewType == ITEM_VIEW_TYPE_TOP) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_top, parent, false);
            holder = new TopViewHolder(row);
        } else {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            holder = new ItemViewHolder(row);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The click handler captures the position at bind time and is only attached if a listener
        // was already set when the row was bound.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // The casts below rely on getItemViewType having created the matching holder type for each
        // band.
        if (position < getTopItem()) {
            onBindViewHolder((SearchViewHolder) holder, position);
            if (!isVisibleHeader) {
                ((SearchViewHolder) holder).itemView.setVisibility(View.GONE);
            }
        } else if (position <= departmentList.size()) {
            if (null != onItemClickListener) {
                // The selector image is looked up by id on the department row; its click reports
                // the adapter position, not the department index.
                ImageView img = (ImageView) holder.itemView.findViewById(R.id.selector_img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onImageSeletorClick(position);
                    }
                });
            }


            onBindViewHolder((TopViewHolder) holder, position);
        } else {
            onBindViewHolder((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_VIEW_TYPE_SEARCH;
        else if (position <= departmentList.size())
            return ITEM_VIEW_TYPE_TOP;
        else
            return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With 10 contacts and 3 departments this gives 1 + 10 + 3 = 14; with null data it is 1
        // plus the department count.
        return data == null && departmentList == null ? getTopItem() : data == null && departmentList != null ? getTopItem() + departmentList.size() :
                data != null && departmentList == null ? getTopItem() + data.size() :
                        getTopItem() + data.size() + departmentList.size();
    }

    public int getCount() {
        return data.size();
    }

    /**
     * 根据位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the raw first sort letter, e.g. 90 for "Z", with no
        // upper-casing.
        return data.get(position).getSortLetters().charAt(0);
    }

    public String getSortLettersForPosition(int position) {
        return data.get(position).getSortLetters();
    }

    /**
     * 根据分类首字母的char ascii值获取其第一次出现的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, upper-casing each first letter, so the first match wins; -1
        // means no contact has that letter.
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
     * Trims and upper-cases the first character: "  li" gives "L", "3x" gives "#"; a blank string
     * throws StringIndexOutOfBoundsException.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }


    public interface SearchTextClickListener {
        void txtClick();
    }

    public void setSearchTextClickListener(SearchTextClickListener searchTextClickListener) {
        this.afterTextChangedListener = searchTextClickListener;
    }

    /**
     * Stored as given, then all rows redraw. As in the constructor, null is replaced with an
     * empty list.
     */
    public void updateDepartmentListView(List<DepartmentEntity> persons) {
        this.departmentList = persons == null ? new ArrayList<DepartmentEntity>() : persons;
        notifyDataSetChanged();
    }

    /**
     * Stored as given; null stays null, and getItemCount then counts only the header and
     * departments.
     */
    public void updateContactListView(List<ContactEntity> persons) {
        this.data = persons;
        notifyDataSetChanged();
    }

    public int getTopItem() {
        return topItem;
    }
}
