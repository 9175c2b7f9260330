/*
 * Shows a flat RecyclerView list of Teacher records with one item_contact_list row each. Each row
 * shows the name, the identity and a gender-based placeholder avatar, which is replaced by a
 * remote photo when a photo id is set, plus top and bottom divider lines. N_TOP_ITEM is 0, so an
 * adapter position is also the list index. updateData refills the held list in place and redraws.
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
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：“通讯录”主界面经典模式List适配
 * <p>
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ItemViewHolder> {
    private static final String TAG = "ContactAdapter>>>>>>>>>>>>>>>>>>>>>>>>>>>";
    /**
     * Gender code that selects the female placeholder avatar.
     */
    public static final int GENDER_FEMALE = 2;

    /**
     * No fixed rows come before the teachers, so position and index are equal; it stays in the
     * index arithmetic as an offset.
     */
    public static final int N_TOP_ITEM = 0;

    /**
     * May be null, which getItemCount treats as empty; updateData writes into this same list
     * object.
     */
    private List<Teacher> teacherList;
    private OnItemClickListener onItemClickListener;

    public ContactListAdapter(List<Teacher> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * 获取分割线离左边的宽度
     */
    private int getLineLeftPadding() {
        return (int) YxOaApplication.getInstance().getResources().getDimension(R.dimen.space_14);
    }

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
         * Divider above the row, hidden on the first row only.
         */
        LinearLayout mLlLineTop;

        /**
         * Divider below the row, shown on the last row only.
         */
        LinearLayout mLlLineBottom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            positionTxt = (TextView) itemView.findViewById(R.id.position_txt);
            mLlLineTop = (LinearLayout) itemView.findViewById(R.id.ll_line_top);
            mLlLineBottom = (LinearLayout) itemView.findViewById(R.id.ll_line_bottom);
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Binds one teacher; the placeholder avatar and both divider visibilities are set on every
     * bind because holders are reused.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // 抛出点击事件给外部
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        Teacher item = teacherList.get(position + N_TOP_ITEM);
        holder.nameTxt.setText(item.getTeacherName());
        holder.positionTxt.setText(item.getIdentity());

        if (item.getGender() == GENDER_FEMALE) {
            holder.headImg.setImageResource(R.drawable.ic_head_female);
        } else {
            holder.headImg.setImageResource(R.drawable.icon_head_default);
        }

        // 头像——> 联系人头像地址
        if (!TextUtils.isEmpty(item.getPhotoUuid())) {
            // The photo id is expanded into a full URL before loading; without one the placeholder
            // stays.
            ImageLoaderUtil.displayHead(holder.headImg,
                    RequestConfig.buildHeadImgUrl(item.getPhotoUuid()), -1);
        }

        // Both dividers are reset before the position checks. With three teachers, row 0 shows no
        // line, row 1 shows only the top line, and row 2 shows both.
        holder.mLlLineTop.setVisibility(View.VISIBLE);
        holder.mLlLineBottom.setVisibility(View.GONE);
        // 上分割线控制
        if (position + N_TOP_ITEM == 0) {
            holder.mLlLineTop.setVisibility(View.GONE);
        }
        // 下分割线控制
        if (position + N_TOP_ITEM == teacherList.size() - 1) {
            holder.mLlLineBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return teacherList == null ? N_TOP_ITEM : N_TOP_ITEM + teacherList.size();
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
     * Null or empty input is ignored, so this method cannot empty the list. Otherwise the list
     * passed to the constructor (or a new list, if that was null) is cleared and refilled, so the
     * caller's list object changes as well.
     */
    public void updateData(List<Teacher> teacherList) {
        if (teacherList == null || teacherList.isEmpty()) {
            return;
        }

        if (this.teacherList == null) {
            this.teacherList = new ArrayList<Teacher>();
        }
        this.teacherList.clear();
        this.teacherList.addAll(teacherList);
        notifyDataSetChanged();
    }

}
