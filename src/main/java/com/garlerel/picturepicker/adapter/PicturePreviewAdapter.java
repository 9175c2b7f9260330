/*
 * Pages through large previews of local pictures in a ViewPager, with one zoomable PhotoView for
 * each path in imageUrlList. photoViewList lines up with the page list index for index.
 * instantiateItem stores each new page at its position and destroyItem puts null back, so the list
 * holds only the pages the pager keeps alive. setImageUrlList rebuilds the null placeholders, and
 * because getItemPosition returns POSITION_NONE, the pager then recreates every page. Taps on any
 * page go to the optional OnPictureTapListener.
 */
package com.garlerel.picturepicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.garlerel.picturepicker.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewAdapter extends PagerAdapter {

    /**
     * 默认图片
     */
    private Drawable mDefalutDrawable = null;
    /**
     * 默认显示错误图片信息
     */
    private Drawable mDefalutErrorDrawable = null;
    /**
     * 控件宽度
     */
    private int mImageWidth = 0;
    /**
     * 控件高度
     */
    private int mImageHeight = 0;

    /**
     * 存储图片地址
     */
    private String mTargetCacheDir = null;
    /**
     * 预览图列表
     */
    private List<String> imageUrlList;

    /**
     * Holds the same number of entries as imageUrlList. Each entry is the live page at that index,
     * or null when that page does not exist.
     */
    private List<PhotoView> photoViewList;

    Context mContext;

    public interface OnPictureTapListener {
        void onViewTap(View view, float x, float y);
    }

    OnPictureTapListener onPictureTapListener;


    /**
     * imageUrlList must not be null here because its size is read, even though getCount accepts
     * null.
     */
    public PicturePreviewAdapter(Context context, List<String> imageUrlList) {
        this.mContext = context;
        this.imageUrlList = imageUrlList;
        photoViewList = new ArrayList<>(imageUrlList.size());
        // 按页数预留占位，instantiateItem 中按 position 写入
        for (int i = 0; i < imageUrlList.size(); i++) {
            photoViewList.add(null);
        }

        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // The decode size is half the screen in each direction; for example, a 1080 x 1920 display
        // gives 540 x 960.
        this.mImageWidth = (dm.widthPixels) / 2;
        this.mImageHeight = (dm.heightPixels) / 2;
    }

    @Override
    public int getCount() {
        return imageUrlList == null ? 0 : imageUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                Log.i("imagelibrary: ", "OnViewTapListener");
                // The listener field is read on each tap, so a listener set after pages exist
                // still gets taps.
                if (null != onPictureTapListener)
                    onPictureTapListener.onViewTap(view, x, y);
            }
        });

        showPicture(photoView, position);  // 加载并显示图片

        // set, not add, depends on the null placeholders; without them an index past the current
        // size would throw IndexOutOfBoundsException.
        photoViewList.set(position, photoView);

        // The page is added to the container before it is returned. isViewFromObject then matches
        // the returned object to that child view by identity.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The check covers a list that setImageUrlList has already shortened while the pager is
        // still removing pages from the old, longer list.
        if (position < photoViewList.size()) {
            photoViewList.set(position, null);
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate the page on notifyDataSetChanged, so
        // every page is reloaded from the current list.
        return POSITION_NONE;

    }

    /**
     * Shows the loading drawable, then has the image loader decode the file at mImageWidth x
     * mImageHeight in RGB_565, with no memory or disk cache.
     */
    private void showPicture(PhotoView photoView, int position) {

        String url = imageUrlList.get(position);
        Log.i("ImageLibrary:", url);

        photoView.setImageResource(R.drawable.pp_ic_loading_pic);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // 通过Options中设置的尺寸，应该只需要解析图片的宽高值而已
        ImageSize imageSize = new ImageSize(mImageWidth, mImageHeight);
        ImageLoader.getInstance().displayImage("file://" + url,
                new ImageViewAware(photoView),
                options,
                imageSize,
                null,
                null);

    }

    /**
     * 设置图片默认图片的资源
     *
     * @param defalutDrawable
     */
    public void setDefalutDrawable(Drawable defalutDrawable) {
        this.mDefalutDrawable = defalutDrawable;
    }

    /**
     * 设置默认错误图片的资源
     *
     * @param defalutErrorDrawable
     */
    public void setDefalutErrorDrawable(Drawable defalutErrorDrawable) {
        this.mDefalutErrorDrawable = defalutErrorDrawable;
    }

    /**
     * 设置图片高度
     */
    public void setImageHeight(int imageHeight) {
        // Only pages loaded after this call use the new size; pages already shown keep their
        // bitmap.
        this.mImageHeight = imageHeight;
    }

    public void setmImageWidth(int imageWidth) {
        this.mImageWidth = imageWidth;
    }

    /**
     * 设置保存图片文件地址
     *
     * @param targetCacheDir
     */
    public void setTargetCacheDir(String targetCacheDir) {
        this.mTargetCacheDir = targetCacheDir;
    }

    /**
     * The new list must not be null, since it is read to rebuild the placeholders.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
        // 清空 photoViewList，再按 imageUrlList 大小填充 null 占位
        photoViewList.clear();


        // The path itself is not used; one null is added for each entry.
        for (String imageUrl : imageUrlList) {
            photoViewList.add(null);
        }
        notifyDataSetChanged(); // 通知更新预览图片数据
    }

    /**
     * Returns the field itself, so callers see its entries change as pages are created and
     * destroyed.
     */
    public List<PhotoView> getPhotoViewList() {
        return photoViewList;
    }

    public void setOnPictureTapListener(OnPictureTapListener onPictureTapListener) {
        this.onPictureTapListener = onPictureTapListener;
    }
}
