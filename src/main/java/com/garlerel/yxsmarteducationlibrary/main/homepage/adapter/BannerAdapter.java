/*
 * Feeds pages to an infinite-scrolling banner, one page per news item with its title and a picture
 * loaded from the server. Pages are recycled through convertView, with a ViewHolder kept in the
 * view's tag, and the click listener is attached only when a page is first inflated. Because that
 * listener outlives any one binding, it reads the holder's position field, which getView rewrites
 * on every bind, so a tap reports the item currently shown. setDataList rejects a null or empty
 * list.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.ImageNewsResult;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public class BannerAdapter extends InfinitePagerAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<ImageNewsResult> mList;
    /**
     * Optional; taps do nothing while it is null.
     */
    private ItemClickListener itemClickListener;

    /**
     * Throws IllegalArgumentException for null or empty input, otherwise keeps the given list
     * itself, not a copy, and redraws.
     */
    public void setDataList(List<ImageNewsResult> list) {
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("list can not be null or has an empty size");
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    public BannerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A reused page already has its holder and click listener, so only the content below needs
        // refreshing.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_news, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            final ViewHolder clickHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the holder's current position rather than the one at inflate time,
                        // since the view may have been rebound since.
                        ImageNewsResult item = mList.get(clickHolder.position);
                        itemClickListener.onClick(item);
                    }
                }
            });
        }
        ImageNewsResult item = mList.get(position);
        // Stored on the holder so the click handler attached at inflate time sees this binding's
        // item.
        holder.position = position;
        holder.titleTxt.setText(item.getArticleTitle());
        LoggerUtils.zrbUnWriteSd("banner_url:" + item.getPicUrl());
        // The placeholder is set first so a reused page never shows the previous item's picture
        // while the new one loads or when there is no URL.
        holder.newgImg.setImageResource(R.drawable.icon_banner);
        // Skips loading for an empty URL or the literal default_news, leaving the placeholder.
        if (!StringUtils.isEmpty(item.getPicUrl()) && !item.getPicUrl().equals("default_news")) {
            // Uses the shorter screen side as the size for the image address, so orientation does
            // not change it; a 1080 by 1920 screen gives 1080 either way.
            int screen = ScreenUtil.screenWidth > ScreenUtil.screenHeight ? ScreenUtil.screenHeight : ScreenUtil.screenWidth;
            ImageLoaderUtil.displayTopImage(holder.newgImg, RequestConfig.getImageAddress(screen) + item.getPicUrl());
        }
        return convertView;
    }

    @Override
    public int getItemCount() {
        // A list never set reads as zero pages.
        return mList == null ? 0 : mList.size();
    }

    private static class ViewHolder {
        TextView titleTxt;
        ImageView newgImg;
        /**
         * Data position last bound to this page; read by the click handler.
         */
        public int position;
        RelativeLayout newsLayout;

        public ViewHolder(View view) {
            titleTxt = (TextView) view.findViewById(R.id.news_title_txt);
            newgImg = (ImageView) view.findViewById(R.id.news_img);
            newsLayout = (RelativeLayout) view.findViewById(R.id.news_layout);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(ImageNewsResult imageNewsResult);
    }
}
