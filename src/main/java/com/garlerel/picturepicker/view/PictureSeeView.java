/*
 * Shows a swipeable gallery of picture paths in a HackyViewPager backed by a
 * PicturePreviewAdapter. Inflation creates the adapter over an empty list, and callers later
 * supply the real list and the starting page. currentItem is shared state:
 * setPictureUrlListAndCurrentItem writes it after clamping, page selection updates it, and
 * getCurrentShowBitmap uses it to index the adapter's PhotoView list. Display settings such as
 * image size, placeholder and error drawables, tap listener and cache directory are passed
 * straight to the adapter. Page events are relayed to an optional PageChangeListener.
 */
package com.garlerel.picturepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.adapter.PicturePreviewAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片的viewpager
 */

public class PictureSeeView extends RelativeLayout {
    HackyViewPager hvpPictureSee;

    List<String> pictureUrlList;
    int currentItem;
    PicturePreviewAdapter picSeeViewAdapter;

    PageChangeListener pageChangeListener;

    public PictureSeeView(Context context) {
        super(context);
    }

    public PictureSeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureSeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initView must find the pager before initData can attach the adapter to
        // it.
        initView();
        initData();
    }

    private void initView() {
        hvpPictureSee = (HackyViewPager) findViewById(R.id.hvp_picture_see);
        // The internal listener is attached once here and relays to pageChangeListener, which can
        // be replaced later without touching the pager.
        hvpPictureSee.addOnPageChangeListener(onPageChangeListener);
    }

    private void initData() {
        // The adapter starts with an empty list so the pager has a valid adapter before any paths
        // are supplied.
        pictureUrlList = new ArrayList<>();
        currentItem = 0;
        picSeeViewAdapter = new PicturePreviewAdapter(getContext(), pictureUrlList);
        hvpPictureSee.setAdapter(picSeeViewAdapter);
        hvpPictureSee.setCurrentItem(currentItem);
    }

    /**
     * 设置图片路径数据和当前显示条目
     *
     * @param pictureUrlList 图片路径数据
     * @param currentItem    当前显示条目
     */
    public void setPictureUrlListAndCurrentItem(List<String> pictureUrlList, int currentItem) {
        // The list goes to the adapter first, so the clamping below can check against the new
        // size.
        setPictureUrlList(pictureUrlList);
        setCurrentItem(currentItem);
        // Clamps the start page into range. With a list of size 3, an index of 5 becomes 2 and -1
        // becomes 0.
        if (this.currentItem < 0) {
            this.currentItem = 0;
        } else if (currentItem >= pictureUrlList.size()) {
            this.currentItem = pictureUrlList.size() - 1;
        }
        // If this moves the pager to a different page, onPageSelected writes the same index into
        // currentItem again.
        hvpPictureSee.setCurrentItem(this.currentItem);
    }

    public void setPictureUrlList(List<String> pictureUrlList) {
        // The view and the adapter get the same list reference.
        this.pictureUrlList = pictureUrlList;
        picSeeViewAdapter.setImageUrlList(pictureUrlList);
    }

    /**
     * This is private so outside callers go through setPictureUrlListAndCurrentItem, which clamps
     * the index.
     */
    private void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Returns the clamped start index or the page last selected by swiping, whichever came last.
     */
    public int getCurrrentItem() {
        return currentItem;
    }

    public void setImageWidth(int imageWidth) {
        picSeeViewAdapter.setmImageWidth(imageWidth);
    }

    public void setImageHeght(int imageHeight) {
        picSeeViewAdapter.setImageHeight(imageHeight);
    }

    public void setDefalutResource(int drawableId) {
        // The resource is resolved through the version-aware helper below, then handed to the
        // adapter as a Drawable.
        Drawable drawable = getDrawable(getContext(), drawableId);
        picSeeViewAdapter.setDefalutDrawable(drawable);
    }

    public void setDefalutErrorResource(int drawableId) {
        Drawable drawable = getDrawable(getContext(), drawableId);
        picSeeViewAdapter.setDefalutErrorDrawable(drawable);
    }

    public void setDefalutDrawable(Drawable defalutDrawable) {
        picSeeViewAdapter.setDefalutDrawable(defalutDrawable);
    }

    public void setDefalutErrorDrawable(Drawable defalutErrorDrawable) {
        picSeeViewAdapter.setDefalutErrorDrawable(defalutErrorDrawable);
    }

    public void setOnPictureTapListener(PicturePreviewAdapter.OnPictureTapListener onPictureTapListener) {
        picSeeViewAdapter.setOnPictureTapListener(onPictureTapListener);
    }

    public void setTargetCacheDir(String targetCacheDir) {
        picSeeViewAdapter.setTargetCacheDir(targetCacheDir);
    }

    /**
     * 获取当前正在显示的位图bitmap
     *
     * @return
     */
    public Bitmap getCurrentShowBitmap() {
        Bitmap bitmap = null;
        // Returns null when the adapter has no PhotoView list, when that list is empty, when the
        // entry at currentItem is null, or when its drawable cannot be turned into a bitmap.
        if (picSeeViewAdapter.getPhotoViewList() != null && !picSeeViewAdapter.getPhotoViewList().isEmpty()) {
            PhotoView photoView = (PhotoView) picSeeViewAdapter.getPhotoViewList().get(currentItem);
            if (photoView != null) {
                bitmap = drawable2Bitmap(photoView.getDrawable());
            }
        }
        return bitmap;
    }

    private Drawable getDrawable(Context context, int drawableId) {
        // Below API 22 the single-argument overload is used; from 22 on, the overload that takes
        // the context theme is used.
        if (Build.VERSION.SDK_INT < 22) {
            return context.getResources().getDrawable(drawableId);
        } else {
            return context.getResources().getDrawable(drawableId, context.getTheme());
        }
    }

    Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // For a BitmapDrawable, the drawable's own bitmap is returned rather than a new one. Types
        // other than bitmap and nine-patch drawables yield null.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            try {
                // A nine-patch is drawn into a new bitmap at its intrinsic size. Opaque ones use
                // RGB_565 at 2 bytes per pixel; others need ARGB_8888 at 4 bytes for alpha.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // A drawable draws only inside its bounds, so they are set to cover the whole new
                // bitmap before drawing.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError e) {
                // If memory runs out while the bitmap is allocated, the method returns null
                // instead of throwing.
                bitmap = null;
            }
        }
        return bitmap;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentItem in step with swipes, so getCurrentShowBitmap picks the page that
            // is on screen.
            currentItem = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Replaces any earlier listener; null stops the relaying while currentItem keeps updating.
     */
    public void setPageChageListener(PageChangeListener pageChageListener) {
        this.pageChangeListener = pageChageListener;
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
