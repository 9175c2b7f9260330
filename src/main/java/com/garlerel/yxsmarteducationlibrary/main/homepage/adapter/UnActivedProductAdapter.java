/*
 * Lists products in a RecyclerView in which position 0 is a header row and every later position is
 * a product row. getItemViewType picks the row kind from the position, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder by that same position
 * rule. The header text comes from the first list entry's actived product count, so the list must
 * start with that header entry, as ProductDataManager builds it. Product rows show a state badge,
 * name, description, image and a free marker taken from the entry at their own position.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.UnActivedProduct;

import java.util.List;

/**
 * Binds a list whose first entry feeds a header row at position 0; every later position reads the
 * entry at that same position.
 */
public class UnActivedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEAD = 0;
    private static final int ITEM_VIEW_TYPE_NORMAL = 1;
    /**
     * Header row count: only position 0 gets the header view type.
     */
    public static final int N_TOP_ITEM = 1;

    /**
     * FREE, STATE_TRYING and OUT_OF_TIME are each 1 and are compared with the flags read from each
     * entry in onBindViewHolder.
     */
    private static int FREE = 1;
    private static int STATE_TRYING = 1;
    private static int OUT_OF_TIME = 1;
    /**
     * The list is stored as passed in, and every bind reads it directly.
     */
    private List<UnActivedProduct> products;
    private OnItemClickListener onItemClickListener;

    public UnActivedProductAdapter(List<UnActivedProduct> products) {
        this.products = products;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This stays null only for a view type other than the two constants, and getItemViewType
        // returns no other type.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ITEM_VIEW_TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_more_products_head, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_more_products, parent, false);
            viewHolder = new UnActivedProductViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Context mContext = holder.itemView.getContext();
        // The listener is read at bind time, so rows that are already bound gain a listener only
        // when they are bound again; the position reported is the one captured at that bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Position 0 is cast to HeadViewHolder, matching getItemViewType; with a count of 3 the
        // text becomes there_are + "3" + prds_in_using.
        if (position == 0) {
            ((HeadViewHolder) holder).mTvdesctiption.setText(mContext.getString(R.string.there_are) + products.get(0).getActivedProductCount() + mContext.getString(R.string.prds_in_using));
        } else {
            // The list holds the header entry at 0, so a row reads the entry at its own position
            UnActivedProductViewHolder mHolder = (UnActivedProductViewHolder) holder;
            int imgRid;
            String msg;
            // A trying entry gets the trying badge unless its due flag also equals OUT_OF_TIME,
            // which overrides it; state 1 with dueFlag 1 shows out-of-time. Any other state shows
            // the unactive badge.
            if (products.get(position).getState() == STATE_TRYING) {
                imgRid = R.drawable.ic_product_trying;
                msg = mContext.getResources().getString(R.string.prd_trying);
                if (products.get(position).getDueFlag() == OUT_OF_TIME) {
                    imgRid = R.drawable.ic_product_out_of_time;
                    msg = mContext.getResources().getString(R.string.prd_out_of_time);
                }
            } else {
                imgRid = R.drawable.ic_product_unactive;
                msg = mContext.getResources().getString(R.string.prd_unactive);
            }
            mHolder.mTvState.setText(msg);
            mHolder.mTvState.setBackgroundResource(imgRid);
            // A free flag of 1 shows the free marker, and any other value uses GONE, so the marker
            // takes no space.
            int imgState;
            if (products.get(position).getFreeFlag() == FREE) {
                imgState = View.VISIBLE;
            } else {
                imgState = View.GONE;
            }
            mHolder.mTvName.setText(products.get(position).getShortName());
            mHolder.mTvdesctiption.setText(products.get(position).getDescription());
            ImageLoaderUtil.displayHead(mHolder.mImgProduct, RequestConfig.buildHeadImgUrl(products.get(position).getPhotoUuid()), -1);
            mHolder.mImgIsFree.setVisibility(imgState);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With N_TOP_ITEM = 1, position 0 maps to HEAD and positions 1 and up map to NORMAL.
        return position < N_TOP_ITEM ? ITEM_VIEW_TYPE_HEAD : ITEM_VIEW_TYPE_NORMAL;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, with no header either; a list holding only the header
        // entry shows just the header.
        return (products == null || products.isEmpty()) ? 0 : products.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked row view and its adapter position, and position 0 is the header.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Caches the product row's views so that binding does no lookups.
     */
    class UnActivedProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImgProduct, mImgIsFree;
        public TextView mTvName, mTvdesctiption, mTvState;


        public UnActivedProductViewHolder(View view) {
            super(view);
            this.mImgProduct = (ImageView) view.findViewById(R.id.img_product);
            this.mImgIsFree = (ImageView) view.findViewById(R.id.img_is_free);
            this.mTvName = (TextView) view.findViewById(R.id.tv_name);
            this.mTvdesctiption = (TextView) view.findViewById(R.id.tv_description);
            this.mTvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Caches the header row's only text view.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView mTvdesctiption;

        HeadViewHolder(View view) {
            super(view);
            this.mTvdesctiption = (TextView) view.findViewById(R.id.tv_description);
        }
    }
}
