/*
 * Pages a list of image locations in a ViewPager, each page being a RelativeLayout with a zoomable
 * PhotoView at child index 0 and a centered ProgressBar at index 1. When a page is instantiated,
 * showPicture first sets the default drawable. It then loads the image through
 * ImageUtils.displayImage from the first source that applies: the location itself if it is an
 * existing file, then a file in the cache directory named after the URL's last segment, then the
 * network. A listener shows the ProgressBar only while a load runs. photoViewList runs parallel to
 * the URL list and holds a PhotoView only for pages that currently exist; size, default and cache
 * settings are read at instantiation, so they reach only pages created after they are set.
 */
package com.garlerel.imagelibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlerel.imagelibrary.R;
import com.garlerel.imagelibrary.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureSeeViewAdapter extends PagerAdapter {

	/**
	 * Shown while loading when no default drawable has been set.
	 */
	private static final int NO_IMAGE_RES = R.drawable.loadingpic; // 没图片的提示图片资源

	/**
	 * Child positions inside each page layout, usable to fetch the PhotoView or ProgressBar from a
	 * page returned by instantiateItem.
	 */
	public static final int IL_PHOTOVIEW_INDEX = 0;
	public static final int IL_PROGRESS_INDEX = 1;
	private static final String URL_SEPERATE = "/";
	/**
	 * Marker in the last URL segment after which the cache file name begins.
	 */
	private static final String FILEUUID = "fileUuid=";

	private List<String> imageUrlList; // 显示的图片url链接
	/**
	 * Same length as imageUrlList; slot i holds the live PhotoView of page i, or null when that
	 * page is not instantiated.
	 */
	private List<PhotoView> photoViewList; // 根据imageUrlList创建的photoviewlist
	private Drawable mDefalutDrawable = null; //默认显示的图片（设置图片请求url后，在img装载完成之前的显示）
	private Drawable mDefalutErrorDrawable = null; //默认显示的错误图片（装载失败后显示）
	private String mTargetCacheDir = null; //图片缓存路径
	Context mContext;

	/**
	 * Zero in either width or height makes ImageUtils load without a target size.
	 */
	private int mImageWidth = 0;//显示图片的目标宽度

	private int mImageHeight = 0;//显示图片的目标高度

	public PictureSeeViewAdapter(Context context, List<String> imageUrlList) {
		this.mContext = context;
		this.imageUrlList = imageUrlList;
		// The list must not be null here since its size is read; the null entries keep
		// photoViewList.set(position) in instantiateItem within range.
		this.photoViewList = new ArrayList<>(imageUrlList.size());
		for (String url : imageUrlList) {
			photoViewList.add(null);
		}
	}

	@Override
	public int getCount() {
		return imageUrlList == null ? 0 : imageUrlList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
		PhotoView photoView = initPhotoView(container.getContext());
		ProgressBar progressBar = initProgressBar(container.getContext());
		// PhotoView is added before ProgressBar so the bar draws on top and the child indices
		// match the public constants.
		relativeLayout.addView(photoView, IL_PHOTOVIEW_INDEX);
		relativeLayout.addView(progressBar, IL_PROGRESS_INDEX);
		showPicture(photoView, progressBar, position);
		photoViewList.set(position, photoView);
		container.addView(relativeLayout);
		return relativeLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The guard covers a page destroyed after setImageUrlList shrank the list.
		if (position < photoViewList.size()) {
			photoViewList.set(position, null);
		}
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which
		// setImageUrlList relies on to show the new URLs.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 初始化显示的photoview，并设置其单击事件
	private PhotoView initPhotoView(Context context) {
		RelativeLayout.LayoutParams photoViewLayoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		photoViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		PhotoView photoView = new PhotoView(context);
		photoView.setLayoutParams(photoViewLayoutParams);
		// The listener field is read at tap time, so a tap listener set after the page was built
		// still receives taps.
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				Log.i("imagelibrary: ", "OnViewTapListener");
				if(onPictureTapListener != null){
					onPictureTapListener.onViewTap(view, x, y);
				}
			}
		});
		return photoView;
	}

	private ProgressBar initProgressBar(Context context) {
		RelativeLayout.LayoutParams progressBarlayoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBarlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(progressBarlayoutParams);
		// Hidden until the loading listener reports a start.
		progressBar.setVisibility(View.GONE);
		return progressBar;
	}

	// 显示图片
	private void showPicture(PhotoView photoView, ProgressBar progressBar, int position) {
		String url = imageUrlList.get(position);
		Log.i("ImageLibrary:", String.valueOf(url));
		// The drawable set here is read back with getDrawable and passed on as the loading,
		// empty-URI and failure image.
		showDefaultPicture(photoView);
		File urlFile = url == null ? null : new File(url);
		// A value that is itself an existing file path is loaded directly; anything else, such as
		// an http URL, goes to the cache-directory check or the network.
		if (urlFile != null && urlFile.exists()) {// 有
			showPictureFromLocalFile(photoView, urlFile, photoView.getDrawable(), progressBar);
		} else {// 无
			if (url != null && url.trim().length() != 0) {
				if (mTargetCacheDir != null) { // 本地缓存路径不为空,去本地查看有无图片
					String pictureName = getLastSegementUrl(url);
					Log.i("ImageLibrary:", "pictureName:"+pictureName);
					// An empty name, as from a URL ending in "/", skips the cache lookup and loads
					// from the network.
					if (pictureName != null && !pictureName.isEmpty()) {
						File localFile = new File(mTargetCacheDir, pictureName);
						if (localFile.exists()) { //本地图片存在
							Log.i("ImageLibrary:", "localfile is exists");
							showPictureFromLocalFile(photoView, localFile, photoView.getDrawable(), progressBar);
						} else { //不存在， 从网络获取图片
							showPictureFormNet(photoView, url, photoView.getDrawable(), progressBar);
							Log.i("ImageLibrary:", "localfile is unexists");
						}
					} else { // url最后一段没有 ，则让UIL根据url自行处理
						showPictureFormNet(photoView, url, photoView.getDrawable(), progressBar);
						Log.i("ImageLibrary:", "url is lastindex is -1");
					}
				} else { //本地路径为空， 则有UIL处理
					Log.i("ImageLibrary:", "localfile is default");
					showPictureFormNet(photoView, url, photoView.getDrawable(), progressBar);
				}
			} else {
				// A null or blank URL leaves only the default drawable on the page.
				Log.i("ImageLibrary:", "url is null");
			}
		}
	}

	//显示默认图片
	private void showDefaultPicture(PhotoView photoView) {
		if (mDefalutDrawable != null)
			photoView.setImageDrawable(mDefalutDrawable);
		else {
			photoView.setImageResource(NO_IMAGE_RES);
		}
	}

	//获取最后一段URL地址
	private String getLastSegementUrl(String url) {
		String pictureName;
		int lastIndex = url.lastIndexOf(URL_SEPERATE);
		if (lastIndex != -1 && (lastIndex + 1 < url.trim().length())) {
			pictureName = url.substring(lastIndex + 1);
			// 最后一段含有fileUuid=时，取其后面的部分作为图片名
			if (pictureName.contains(FILEUUID)) {
				if (pictureName.indexOf(FILEUUID) != -1 && (pictureName.indexOf(FILEUUID) + FILEUUID.length() < url.length())) {
					pictureName = pictureName.substring(pictureName.indexOf(FILEUUID)
							+ FILEUUID.length());
				} else {
					pictureName = "";
					return pictureName;
				}
			}
			if (pictureName != null && pictureName.length() > 0) {
				return pictureName;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * The drawable parameter shadows the field of the same name; the value used is the one passed
	 * in, the PhotoView's current drawable.
	 */
	private void showPictureFormNet(PhotoView photoView, String url, Drawable mDefalutDrawable, ProgressBar progressBar) {
		ImageUtils.displayImage(photoView, url, mImageWidth, mImageHeight, mDefalutDrawable, getImageLoadingListener(progressBar));
	}

	private void showPictureFromLocalFile(PhotoView photoView, File file, Drawable mDefalutDrawable, ProgressBar progressBar) {
		ImageUtils.displayImage(photoView, "file://" + file.getAbsolutePath(), mImageWidth, mImageHeight, mDefalutDrawable, getImageLoadingListener(progressBar));
	}

	/**
	 * Each call builds a new listener bound to one page's ProgressBar; a start shows it, and
	 * completion, failure and cancellation all hide it.
	 */
	private ImageLoadingListener getImageLoadingListener(final ProgressBar progressBar) {
		ImageLoadingListener imageLoadingListener = new ImageLoadingListener(){
			@Override
			public void onLoadingStarted(String s, View view) {
				if(progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				if(progressBar != null)
					progressBar.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if(progressBar != null)
					progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				if(progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		};
		return imageLoadingListener;
	}

	/**
	 * Read only in showDefaultPicture, so it affects pages instantiated afterwards.
	 */
	public void setDefalutDrawable(Drawable defalutDrawable) {
		this.mDefalutDrawable = defalutDrawable;
	}

	public void setDefalutErrorDrawable(Drawable defalutErrorDrawable) {
		this.mDefalutErrorDrawable = defalutErrorDrawable;
	}

	public void setImageHeight(int height) {
		this.mImageHeight = height;
	}

	public void setmImageWidth(int mImageWidth) {
		this.mImageWidth = mImageWidth;
	}

	/**
	 * When null, the cache-directory lookup is skipped and every location that is not an existing
	 * file loads from the network.
	 */
	public void setTargetCacheDir(String targetCacheDir) {
		this.mTargetCacheDir = targetCacheDir;
	}

	/**
	 * Refills photoViewList with one null per new URL so both lists stay the same length; the new
	 * list must not be null.
	 */
	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
		photoViewList.clear();
		for (String url : imageUrlList) {
			photoViewList.add(null);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, with null entries for pages not instantiated.
	 */
	public List<PhotoView> getPhotoViewList(){
		return photoViewList;
	}

	public interface OnPictureTapListener{void onViewTap(View view, float x, float y);}

	OnPictureTapListener onPictureTapListener;

	public void setOnPictureTapListener(OnPictureTapListener onPictureTapListener) {
		this.onPictureTapListener = onPictureTapListener;
	}

}
