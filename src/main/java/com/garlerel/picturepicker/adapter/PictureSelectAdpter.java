/*
 * Shows local pictures as RecyclerView rows. Each row has a thumbnail and, in multi-select mode, a
 * check icon that shows whether the picture is in selectList. Each row is given the fixed height
 * mHeight when it is inflated, and thumbnails are decoded at mWidth x mHeight. A tap on a row goes
 * to onItemClick, and in multi-select mode a tap on the check area goes to onChekClick. The
 * adapter never changes selectList itself, so the caller must update it and call notifyDataChanged
 * to refresh the icons.
 */
package com.garlerel.picturepicker.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.entity.PictureInfo;

import java.util.List;

public class PictureSelectAdpter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * recycleview 的点击和长点击事件
     */
    protected OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * 图片选择数据
     */
    protected List<PictureInfo> data;
    /**
     * 选择图片列表
     */
    protected List<PictureInfo> selectList;
    /**
     * 是否为多选模式
     */
    private boolean isMulti;
    /**
     * 图片尺寸适配参数
     */
    private int mWidth;
    /**
     * mHeight is both the fixed row height and the decode height, while mWidth sets only the
     * decode width.
     */
    private int mHeight;

    public PictureSelectAdpter(List<PictureInfo> data, List<PictureInfo> selectList, boolean isMulti, int width, int height) {
        this.data = data;
        this.selectList = selectList;
        this.isMulti = isMulti;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * create ViewHolder
     *
     * @param parent
     * @param viewType
     * @return new PictureSelectAdpter.PictureViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pp_item_picture_select, parent, false);
        // The height is set once per inflated view, and recycled rows keep it.
        setHeight(view);
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;

        // Both tap handlers depend on onItemClickListener; while it is null, neither the row nor
        // the check area responds to taps. The listener is read at bind time, so a row bound
        // before it was set stays without handlers until it is bound again.
        if (null != onItemClickListener) {
            pictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read when the tap happens, so it reports the holder's current
                    // position, not the position captured at bind.
                    onItemClickListener.onItemClick(pictureViewHolder.itemView, pictureViewHolder.getPosition());
                }
            });

            if (isMulti) {
                pictureViewHolder.checkRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the check icon view, not the row, so the caller can change its
                        // image directly.
                        onItemClickListener.onChekClick(pictureViewHolder.checkImg, pictureViewHolder.getPosition());
                    }
                });
            }
        }

        if (null != onItemLongClickListener) {
            pictureViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(pictureViewHolder.itemView, pictureViewHolder.getPosition());
                }
            });
        }

        PictureInfo pictureInfo = data.get(position);
        if (isMulti) {
            pictureViewHolder.checkRl.setVisibility(View.VISIBLE);
            // For example, a picture found in selectList gets the selected icon. Both branches set
            // an image because a recycled row may still show the icon from its last bind.
            if (selectList.contains(pictureInfo)) {
                pictureViewHolder.checkImg.setImageResource(R.drawable.pp_ic_selector_selected);
            } else {
                pictureViewHolder.checkImg.setImageResource(R.drawable.pp_ic_selector_nomal);
            }
        } else {
            // GONE hides the check area and also frees its space in the row.
            pictureViewHolder.checkRl.setVisibility(View.GONE);
        }

        // The loading drawable is set first so a recycled row does not flash the previous picture
        // while the new one decodes.
        pictureViewHolder.thumbImg.setImageResource(R.drawable.pp_ic_loading_pic);
        // Caching is off in memory and on disk, so each bind decodes again. RGB_565 uses 2 bytes
        // per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // 通过Options中设置的尺寸，应该只需要解析图片的宽高值而已
        ImageSize imageSize = new ImageSize(mWidth, mHeight);
        ImageLoader.getInstance().displayImage("file://" + pictureInfo.getPicturePath(),
                new ImageViewAware(pictureViewHolder.thumbImg),
                options,
                imageSize,
                null,
                null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * 设置convertView layout height
     *
     * @param convertView
     */
    private void setHeight(View convertView) {

        // Width fills the parent and height is fixed at mHeight pixels, so every row is the same
        // height whatever the picture's shape.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, mHeight));
    }

    /**
     * 更新数据
     *
     * @param datas 本地图片
     * @param selectList 已选择图片
     */
    public void notifyDataChanged(List<PictureInfo> datas, List<PictureInfo> selectList) {
        // Both lists are replaced before notifyDataSetChanged, so every row rebinds against the
        // new data and the new selection together.
        this.data = datas;
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        /**
         * Called with the check icon view and the row position when the check area is tapped in
         * multi-select mode.
         */
        void onChekClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImg;
        RelativeLayout checkRl;
        ImageView checkImg;
        ImageView thumbImgLayer;

        public PictureViewHolder(View itemView) {
            super(itemView);

            thumbImg = (ImageView) itemView.findViewById(R.id.thumb_img);
            thumbImgLayer = (ImageView) itemView.findViewById(R.id.thumb_img_layer);
            checkRl = (RelativeLayout) itemView.findViewById(R.id.check_rl);
            checkImg = (ImageView) itemView.findViewById(R.id.check_img);
        }
    }
}
