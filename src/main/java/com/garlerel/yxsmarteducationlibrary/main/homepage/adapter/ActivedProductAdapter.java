/*
 * Binds each activated product to a row showing its name, description, free badge, status label
 * and picture. The status label starts from the trial-or-activated state and is then overridden by
 * the expired flag, so an expired product shows as expired whatever its state. The adapter keeps
 * the list it was given, not a copy, so callers change rows by editing that list and calling
 * notifyDataSetChanged. Row taps are forwarded to an optional listener.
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
import com.garlerel.yxsmarteducationlibrary.db.entity.ActivedProduct;

import java.util.List;

public class ActivedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flag values compared against getState, getFreeFlag and getDueFlag; all three are 1, so each
     * check only tests whether its own field equals 1.
     */
    private static final int STATE_TRYING = 1;
    private static final int FREE = 1;

    /**
     * The same list instance the activity passes in and refills; null is allowed and counts as
     * empty.
     */
    private List<ActivedProduct> producs;
    private static final int OUT_OF_TIME = 1;

    public ActivedProductAdapter(List<ActivedProduct> lists) {
        this.producs = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products_actived, parent, false);
        ActivedProductViewHolder viewHolder = new ActivedProductViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        ActivedProductViewHolder mHolder = (ActivedProductViewHolder) holder;
        // GONE rather than INVISIBLE so the badge takes no space on rows that are not free.
        int isFree;
        if (producs.get(position).getFreeFlag() == FREE) {//==1是免费
            isFree = View.VISIBLE;
        } else {
            isFree = View.GONE;
        }
        int resource;
        String text;
        // State 1 picks the trial drawable and text; every other state falls back to activated.
        if (producs.get(position).getState() == STATE_TRYING) {
            resource = R.drawable.ic_product_trying;
            text = context.getResources().getString(R.string.prd_trying);
        } else {
            resource = R.drawable.ic_product_actived;
            text = context.getResources().getString(R.string.prd_actived);
        }
        //是否过期
        if (producs.get(position).getDueFlag() == OUT_OF_TIME) {
            // Due flag 1 replaces whatever the state chose; for example a trial product with due
            // flag 1 shows the expired drawable and text.
            resource = R.drawable.ic_product_out_of_time;
            text = context.getResources().getString(R.string.prd_out_of_time);
        }
        // The click handler captures the position bound here, so it reports the position this row
        // had at bind time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        mHolder.mTvName.setText(producs.get(position).getShortName());
        mHolder.mTvdesctiption.setText(producs.get(position).getDescription());
        mHolder.mImgIsFree.setVisibility(isFree);
        mHolder.mTvState.setBackgroundResource(resource);
        mHolder.mTvState.setText(text);
        // Loads the picture from a URL built from the product's photo id.
        ImageLoaderUtil.displayHead(mHolder.mImgProduct, RequestConfig.buildHeadImgUrl(producs.get(position).getPhotoUuid()), -1);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows instead of throwing.
        return producs == null ? 0 : producs.size();
    }

    /**
     * Looks up the five child views once per inflated row so binding does no findViewById work.
     */
    class ActivedProductViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgProduct;
        ImageView mImgIsFree;
        TextView mTvName;
        TextView mTvdesctiption;
        TextView mTvState;

        public ActivedProductViewHolder(View itemView) {
            super(itemView);
            mImgProduct = (ImageView) itemView.findViewById(R.id.img_product);
            mImgIsFree = (ImageView) itemView.findViewById(R.id.img_is_free);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvdesctiption = (TextView) itemView.findViewById(R.id.tv_description);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);

        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives the tapped row view and the position it was last bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
