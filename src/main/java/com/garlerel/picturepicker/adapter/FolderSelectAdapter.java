/*
 * Shows picture folders as RecyclerView rows. Each row has the folder name, its picture count, and
 * a thumbnail decoded from the folder's first picture. A marker appears only on the row whose
 * index equals selectPostion. The caller passes the folder list, the first selection and the
 * thumbnail decode size to the constructor. Later it replaces the list and the selection together
 * through notifyDataChanged, which rebinds every row. Click listeners are attached while a row is
 * bound, so a listener reaches only rows bound after it was set.
 */
package com.garlerel.picturepicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.entity.PictureFolderInfo;

import java.util.List;

/**
 *  recycleview  的adapter自定义
 */
public class FolderSelectAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to look up the picture-count string while binding.
     */
    private Context mContext;
    /**
     * recycleview 的点击和长点击事件
     */
    protected OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * 图片文件夹数据
     */
    protected List<PictureFolderInfo> mFolderList;
    /**
     * 默认选择position
     */
    protected int selectPostion;

    /**
     * 图片尺寸适配参数
     */
    private int mWidth;
    /**
     * mWidth and mHeight are the decode size passed to the image loader for each thumbnail, not
     * the row size.
     */
    private int mHeight;

    /**
     * The list is stored as given, not copied, so the caller's later edits show only after a
     * notify call.
     */
    public FolderSelectAdapter(Context context, List<PictureFolderInfo> data, int selectPostion, int width, int height) {
        this.mContext = context;
        this.mFolderList = data;
        this.selectPostion = selectPostion;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * create ViewHolder
     *
     * @param parent
     * @param viewType
     * @return new FolderSelectAdapter.FolderViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pp_item_folder_select, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;

        // The listener is read at bind time, so a row bound while it was null gets no click
        // handler until it is bound again.
        if (null != onItemClickListener) {
            folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read when the click happens, so it reports the holder's
                    // current position rather than the position captured at bind.
                    onItemClickListener.onItemClick(folderViewHolder.itemView, folderViewHolder.getPosition());
                }
            });
        }

        if (null != onItemLongClickListener) {
            folderViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(folderViewHolder.itemView, folderViewHolder.getPosition());
                }
            });
        }

        PictureFolderInfo pictureFolderInfo = mFolderList.get(position);

        // A selectPostion outside 0..size-1, such as -1, hides every marker. Both branches set the
        // visibility because a recycled row may still show the marker from its last bind.
        if (position == selectPostion) {
            folderViewHolder.selectRl.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.selectRl.setVisibility(View.GONE);
        }

        folderViewHolder.folderNameTxt.setText(pictureFolderInfo.getFolderName());
        // The picture count fills the format argument of pp_total_picture; for example, a folder
        // with 12 pictures passes 12.
        folderViewHolder.folderChildNumTxt.setText(mContext.getString(R.string.pp_total_picture, pictureFolderInfo.getPictureList().size()));

        // The loading drawable is set first so a recycled row does not keep showing the previous
        // folder's thumbnail while the new one decodes.
        folderViewHolder.thumbImg.setImageResource(R.drawable.pp_ic_loading_pic);
        // Caching is off in memory and on disk, so each bind decodes the file again. RGB_565 uses
        // 2 bytes per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // 通过Options中设置的尺寸，应该只需要解析图片的宽高值而已
        ImageSize imageSize = new ImageSize(mWidth, mHeight);
        ImageLoader.getInstance().displayImage("file://" + pictureFolderInfo.getPictureList().get(0).getPicturePath(),
                new ImageViewAware(folderViewHolder.thumbImg),
                options,
                imageSize,
                null,
                null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return mFolderList == null ? 0 : mFolderList.size();
    }

    /**
     * 更新数据
     *
     * @param datas 本地图片
     *
     */
    public void notifyDataChanged(List<PictureFolderInfo> datas, int selectPostion) {
        this.mFolderList = datas;
        this.selectPostion = selectPostion;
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
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Finds the row's child views once, when the row is inflated, so binding does not search the
     * view tree each time.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImg;
        View lineView;
        TextView folderNameTxt;
        TextView folderChildNumTxt;
        RelativeLayout selectRl;

        public FolderViewHolder(View itemView) {
            super(itemView);

            thumbImg = (ImageView) itemView.findViewById(R.id.thumb_img);
            selectRl = (RelativeLayout) itemView.findViewById(R.id.select_rl);
            folderNameTxt = (TextView) itemView.findViewById(R.id.folder_txt);
            folderChildNumTxt = (TextView) itemView.findViewById(R.id.num_txt);
            lineView = (View) itemView.findViewById(R.id.divider_line);
        }
    }
}
