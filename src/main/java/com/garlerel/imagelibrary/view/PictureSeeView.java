/*
 * A relative layout that pages through image URLs using a HackyViewPager backed by a
 * PictureSeeViewAdapter. Once inflated, it finds the pager, attaches its own page listener, and
 * installs the adapter over an empty list at index 0. Callers then supply the URL list and start
 * index. Per-image settings (size, placeholder and error drawables, tap listener, cache directory)
 * are passed straight to the adapter. The inner page listener keeps currentItem in step with the
 * swiped page and relays every pager event to an optional PageChangeListener. The adapter is only
 * created in onFinishInflate, so the view must be inflated from XML before any setter that uses it
 * is called.
 */
package com.garlerel.imagelibrary.view;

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

import com.garlerel.imagelibrary.R;
import com.garlerel.imagelibrary.adapter.PictureSeeViewAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 描述: 图片预览的控件
 */

public class PictureSeeView extends RelativeLayout {

    HackyViewPager hvpPictureSee;
    PictureSeeViewAdapter picSeeViewAdapter;
    List<String> pictureUrlList;
    /**
     * Index of the page on screen. onPageSelected and setPictureUrlListAndCurrentItem write it,
     * and getCurrentShowBitmap reads it to pick the photo view.
     */
    int currentItem;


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
        // initView must run before initData, because initData sets the adapter on the pager that
        // initView looks up.
        super.onFinishInflate();
        initView();
        initData();
    }

    private void initView() {

        // The inflated children must contain hvp_picture_see, and it must be a HackyViewPager, or
        // this cast fails.
        hvpPictureSee = (HackyViewPager) findViewById(R.id.hvp_picture_see);

        hvpPictureSee.addOnPageChangeListener(onPageChangeListener);

    }

    private void initData() {



        // Starts with an empty list so the adapter has data before a caller supplies URLs.
        pictureUrlList=new ArrayList<>();
        currentItem=0;
        picSeeViewAdapter=new PictureSeeViewAdapter(getContext(),pictureUrlList);

        hvpPictureSee.setAdapter(picSeeViewAdapter);
        hvpPictureSee.setCurrentItem(currentItem);


    }



    /**
     * Stores the list and index, then clamps the stored index to the list bounds. The list must be
     * non-null because size() is called on it.
     */
    public void setPictureUrlListAndCurrentItem(List<String> pictureUrlList,int currentItem){
        setPictureUrlList(pictureUrlList);
        setCurrentItem(currentItem);

        // Example with a list of 3: a passed index of 5 is stored as 2. With an empty list the
        // stored index becomes -1 here, and the next check raises it to 0.
        if (currentItem>=pictureUrlList.size()){
            this.currentItem=pictureUrlList.size()-1;
        }
        // Catches negative indexes, whether passed in or produced by the empty-list case above.
        if (this.currentItem<0){
            this.currentItem=0;
        }


        hvpPictureSee.setCurrentItem(currentItem);
    }

    private void setPictureUrlList(List<String> pictureUrlList){
        this.pictureUrlList=pictureUrlList;

        picSeeViewAdapter.setImageUrlList(pictureUrlList);
    }


    private void setCurrentItem(int currentItem){
        this.currentItem=currentItem;

    }

    /**
     * Returns the index kept in step by onPageSelected, or the clamped value from the last
     * setPictureUrlListAndCurrentItem.
     */
    public int getCurrrentItem(){
        return this.currentItem;
    }

    public void setImageWidth(int imageWidth){
        picSeeViewAdapter.setmImageWidth(imageWidth);
    }

    public void setImageHeght(int imageHeight){
        picSeeViewAdapter.setImageHeight(imageHeight);
    }

    /**
     * Resolves the resource with the context's theme where the API level allows, through
     * getDrawable below.
     */
    public void  setDefalutResource(int defalutResourceId){
        picSeeViewAdapter.setDefalutDrawable(getDrawable(getContext(),defalutResourceId));

    }


    public void setDefalutErrorResource(int defalutErrorResource){
        picSeeViewAdapter.setDefalutErrorDrawable(getDrawable(getContext(),defalutErrorResource));
    }

    public void setDefalutDrawable(Drawable defalutDrawable){
        picSeeViewAdapter.setDefalutDrawable(defalutDrawable);
    }

    public void setDefalutErrorDrawable(Drawable defalutErrorDrawable){
        picSeeViewAdapter.setDefalutErrorDrawable(defalutErrorDrawable);
    }

    public void setOnPictureTapListener(PictureSeeViewAdapter.OnPictureTapListener onPictureTapListener){

        picSeeViewAdapter.setOnPictureTapListener(onPictureTapListener);
    }



    public void  setTargetCacheDir(String targetCacheDir){
        picSeeViewAdapter.setTargetCacheDir(targetCacheDir);
    }



    /**
     * Returns null when the adapter has no photo views or the view at currentItem is null.
     * Otherwise it converts that view's drawable, which also yields null for drawable types
     * drawable2Bitmap does not handle.
     */
    public Bitmap getCurrentShowBitmap(){
        PhotoView imageView;
        if(picSeeViewAdapter.getPhotoViewList()==null || picSeeViewAdapter.getPhotoViewList().isEmpty()){
            return null;
        }else {
            // Each entry of the adapter's photo view list is expected to be a PhotoView.
            imageView= (PhotoView) picSeeViewAdapter.getPhotoViewList().get(currentItem);
        }
        if (imageView!=null){
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = drawable2Bitmap(drawable);
            return bitmap;
        }else {
            return null;
        }
    }



    private Drawable getDrawable(Context context, int resouceId) {
        // Below LOLLIPOP_MR1 the one-argument getDrawable is used; from that level on, the
        // theme-aware overload is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getDrawable(resouceId);
        } else {
            return context.getResources().getDrawable(resouceId, context.getTheme());
        }

    }


    /**
     * A BitmapDrawable hands back its own bitmap. A NinePatchDrawable is drawn into a new bitmap
     * at its intrinsic size. Any other type, or null, gives null.
     */
    Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            try {
                // Non-opaque drawables need ARGB_8888 to keep alpha. Opaque ones use RGB_565, at 2
                // bytes per pixel instead of 4.
                if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
                }
                Canvas canvas = new Canvas(bitmap);
                // Bounds are set to the full intrinsic size so the draw fills the whole new
                // bitmap.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
        }
        return bitmap;
    }


    ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (pageChangeListener!=null){
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // currentItem is updated before the relay, so a listener calling getCurrrentItem sees
            // the new position.
            currentItem=position;
            if (pageChangeListener!=null){
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener!=null){
                pageChangeListener.onPageScrollStateChanged(state);
            }

        }
    };


    /**
     * Optional. While null, pager events are not forwarded.
     */
    PageChangeListener pageChangeListener;

    public void  setPageChageListener(PageChangeListener pageChageListener){
        this.pageChangeListener=pageChageListener;
    }

    /**
     * Mirrors the three ViewPager.OnPageChangeListener callbacks so callers can follow paging
     * without touching the inner pager.
     */
    public interface  PageChangeListener{
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) ;

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state) ;
    }


}
