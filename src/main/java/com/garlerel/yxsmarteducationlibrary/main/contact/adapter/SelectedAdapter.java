/*
 * Shows a two-section list in one RecyclerView, with department rows first and contact rows after
 * them. Positions below departmentList.size() are department rows bound through TopViewHolder.
 * Higher positions map to contacts by subtracting that size. The framework onBindViewHolder
 * attaches the optional click listener and dispatches to one of two typed overloads, using the
 * same boundary test as getItemViewType, so the holder cast matches what onCreateViewHolder built.
 * Both lists are held by reference, and the constructor and both update methods turn null into an
 * empty list, so every size() call can run without a null test.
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
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG="SelectedAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    /**
     * Type ids returned by getItemViewType and read by onCreateViewHolder; any value other than
     * ITEM_VIEW_TYPE_TOP inflates a contact row.
     */
    public  static final int ITEM_VIEW_TYPE_TOP=1;
    public  static final int ITEM_VIEW_TYPE_ITEM=2;
    private List<ContactEntity> data;
    private List<DepartmentEntity> departmentList;

    /**
     * Either argument may be null; each null one becomes a new empty ArrayList.
     */
    public SelectedAdapter(List<DepartmentEntity> departmentList,List<ContactEntity> data) {
        this.data=data;
        this.departmentList=departmentList;
        if(data==null){
            this.data=new ArrayList<>();
        }
        if (departmentList==null){
            this.departmentList=new ArrayList<>();
        }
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
     * Optional; while it is null, rows get no click handler.
     */
    private OnItemClickListener onItemClickListener;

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
     * Holder for department rows, inflated from the department layout; unlike ItemViewHolder, it
     * has no position text or selector view.
     */
    class TopViewHolder extends RecyclerView.ViewHolder{
        ImageView headImg;
        TextView nameTxt;
        LinearLayout lineLayout;
        public TopViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            lineLayout=(LinearLayout)itemView.findViewById(R.id.line_layout);
        }
    }

    /**
     * Contact overload. Position is the adapter position, so the contact index is offset by the
     * department count: with 3 departments, position 5 reads data.get(2).
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.selectorImg.setVisibility(View.GONE);
        holder.catalog.setVisibility(View.GONE);
        // Header views are hidden. catalogLine uses INVISIBLE, which keeps its layout space, where
        // GONE would remove it.
        holder.catalogLine.setVisibility(View.INVISIBLE);
        ContactEntity contact = data.get(position-departmentList.size());
        holder.nameTxt.setText(contact.getName());
        holder.positionTxt.setText(contact.getPosition());
        if (contact.isSelector()){
            holder.selectorImg.setImageResource(R.drawable.icon_selector_selected);
        }else{
            holder.selectorImg.setImageResource(R.drawable.icon_selector_nomal);
        }
        LoggerUtils.zrbUnWriteSd(TAG+contact.getHeadImgUrl());
        // The default placeholder is set before any load, so a reused holder does not keep the
        // previous contact's head when this contact's URL is empty.
        holder.headImg.setImageResource(R.drawable.icon_head_default);
        if (!TextUtils.isEmpty(contact.getHeadImgUrl())){
            ImageLoaderUtil.displayHead(holder.headImg, RequestConfig.buildHeadImgUrl(contact.getHeadImgUrl()), -1);
        }
        holder.linearLayout.setVisibility(View.VISIBLE);
        // Only the last row of the whole list gets zero left padding: 3 departments plus 4
        // contacts make 7 rows, so only position 6 gets it.
        if (position == departmentList.size()+data.size() - 1) {
            holder.linearLayout.setPadding(0,0,0,0);
        } else {
            holder.linearLayout.setPadding(getLineLeftPadding(),0,0,0);
        }

    }

    /**
     * Department overload. Departments come first, so position indexes departmentList directly.
     * The last department row gets a full-width divider, which marks the end of the section before
     * the contacts begin.
     */
    public void onBindViewHolder(TopViewHolder holder, int position) {
        holder.nameTxt.setText(departmentList.get(position).getName());
        holder.headImg.setImageResource(R.drawable.icon_department);
        holder.lineLayout.setVisibility(View.VISIBLE);
        if (position == departmentList.size()-1) {
            holder.lineLayout.setPadding(0,0,0,0);
        } else {
            holder.lineLayout.setPadding(getLineLeftPadding(),0,0,0);
        }
    }

    /**
     * Truncates the float dimension to whole pixels; it is read from application resources on
     * every bind.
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
        // Department rows use their own layout, and every other type uses the shared contact
        // layout; attachToRoot is false so that RecyclerView does the attaching.
        if(viewType==ITEM_VIEW_TYPE_TOP){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_contact_top, parent, false);
            holder = new TopViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_contact, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Installs a new click handler on each bind that reports the position captured at that bind.
     * The position < departmentList.size() test matches getItemViewType, so each cast receives the
     * holder class created for that type.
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
        if(position<departmentList.size()){
            onBindViewHolder((TopViewHolder) holder, position);
        }else{
            onBindViewHolder((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position<departmentList.size())?ITEM_VIEW_TYPE_TOP:ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Each matching branch equals data.size() + departmentList.size(). When both lists are empty,
     * no branch matches and count stays 0. For example, 0 departments and 5 contacts give 5.
     */
    @Override
    public int getItemCount() {
        int count=0;
        if(data.size()==0&&departmentList.size()>0){
            count=departmentList.size();
        }else if(data.size()>0&&departmentList.size()==0){
            count=data.size();
        }else if(data.size()>0&&departmentList.size()>0){
            count=data.size()+departmentList.size();
        }
        return count;
    }


    /**
     * Counts contacts only and leaves out the department rows that getItemCount includes.
     */
    public int getCount(){
        return data.size();
    }

    /**
     * Replaces the departments by reference, turning null into an empty list, then rebinds all
     * rows; every contact's adapter position shifts by the new department count.
     */
    public void updateDepartmentListView( List<DepartmentEntity> departmentList) {
        this.departmentList = departmentList;
        if (this.departmentList==null){
            this.departmentList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contacts by reference, turning null into an empty list, then rebinds all rows;
     * department rows keep their positions.
     */
    public void updateContactListView( List<ContactEntity> contactList) {
        this.data = contactList;
        if (data==null){
            data=new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
