/*
 * Plays the video at the intent's "url" extra in a SurfaceView through one MediaPlayer, with a
 * title bar, a play/pause button, elapsed and total time labels, a 0–100 seek bar and a
 * full-screen toggle. The player is created and given its source in onCreate, prepared
 * asynchronously once the surface exists, and started in onPrepared. From then on a Handler tick
 * every VEDIO_INTERVER ms refreshes the time label and seek bar. Two accelerometer listeners share
 * sensor_flag and stretch_flag: the second tracks how the device is held, and the first asks the
 * same Handler to rotate the screen only while the two flags differ. onConfigurationChanged then
 * picks the portrait or landscape layout from stretch_flag.
 */
package com.garlerel.yuexunoalibrary.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garlerel.application.BaseActYx;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView.OnTitleClickListener;
import com.garlerel.yxsmarteducationlibrary.R;

import java.io.IOException;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BaseActYx implements
        OnCompletionListener, OnErrorListener, OnInfoListener,
        OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
        Callback, OnTouchListener {
    /**
     * Message "what" for orientation readings posted by OrientationSensorListener; it differs from
     * VEDIO_HANDLER, so the Handler can tell sensor messages from progress ticks.
     */
    private static final int SENSER = 888;
    private ImageView startPauseImg, packUpImg;
    private TextView currentTimeTxt, totalTimeTxt;
    private SeekBar seekBar;
    private RelativeLayout bottomLayout;
    private ProgressBar progressBar;
    public static final String URL = "url";
    public static final String TITLE = "title";
    String url;
    String title;
    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private MediaPlayer player;
    /**
     * True while playback is wanted; the progress tick stops rescheduling itself as soon as this
     * is false.
     */
    private boolean isPalyer = true;
    /**
     * Set while the user drags the seek bar so the tick neither overwrites the thumb nor
     * reschedules until the drag ends.
     */
    private boolean isSeek = false;
    /**
     * isPrepare is set in onPrepared and isPreparing just before prepareAsync; together they keep
     * prepareAsync from being issued twice.
     */
    private boolean isPrepare = false;
    private boolean isPreparing = false;
    private boolean isShowTitleBottom = true;
    private static final int VEDIO_HANDLER = 1000,
            VEDIO_INTERVER = 1000;
    
    /**
     * Drives only the full-screen button icon and whether a tap on the video toggles the bars;
     * landSrceen sets it and potraitScreen clears it.
     */
    private boolean isFull = false;

    /**
     * Marks a pause made with the play button, so showPlayStop hides the loading spinner once for
     * that pause instead of showing it.
     */
    private boolean isClick = false;
    private SensorManager sm;
    private SensorManager sm1;
    private Sensor sensor;
    private Sensor sensor1;
    private OrientationSensorListener listener;
    private OrientationSensorListener2 listener1;
    private int vWidth, vHeight;
    /**
     * Orientation last seen by OrientationSensorListener2: true for upright portrait, false for
     * landscape. It changes only when a reading falls in one of those ranges.
     */
    private boolean sensor_flag = true;
    /**
     * Orientation this activity last requested: true for portrait, false for landscape.
     * onConfigurationChanged reads it to choose the layout.
     */
    private boolean stretch_flag = true;		///拉伸标志位

    private CommonTitleView commonTitleView;
    
    /**
     * Handles the play/pause and full-screen buttons.
     */
    OnClickListener onclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                // Toggles playback. Resuming also restarts the progress tick, because the tick
                // stopped rescheduling itself while isPalyer was false.
                if (v.getId() == R.id.play_stop_img) {
                    if (isPalyer) {
                        isPalyer = false;
                        isClick = true;
                        if (player != null)
                            player.pause();
                    } else {
                        isPalyer = true;
                        if (player != null)
                            player.start();
                        myHandler.sendEmptyMessageDelayed(VEDIO_HANDLER,VEDIO_INTERVER);
                    }
                    showPlayStop();
                } else if (v.getId() == R.id.pack_up_img) {
                	// A manual toggle first unregisters the auto-rotate listener so the sensor
                	// cannot undo it at once. OrientationSensorListener2 registers it again once
                	// the device is held the way stretch_flag now asks.
                	sm.unregisterListener(listener);
                	if (stretch_flag) {
						stretch_flag = false;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else {
						stretch_flag = true;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

                }
            }
        }
    };

    /**
     * Applies a seek only when the drag ends; intermediate progress changes are ignored.
     */
    OnSeekBarChangeListener onSeekBarChange = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player != null) {
                long totalTime = player.getDuration();
                // The bar is a percentage of the duration. For example, progress 30 on a 200000 ms
                // video seeks to 30 * 200000 / 100 = 60000 ms, shown as "01:00".
                player.seekTo((int) ((float) seekBar.getProgress() * totalTime / 100f));
                long time = player.getCurrentPosition();
                currentTimeTxt.setText(getTime(time));
            }
            isSeek = false;
            // The tick stopped rescheduling while isSeek was true, so it is restarted here.
            myHandler.sendEmptyMessageDelayed(VEDIO_HANDLER, VEDIO_INTERVER);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeek = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
        }
    };

    /**
     * Serves two message kinds on the main thread: SENSER orientation readings from the sensor
     * thread, and the repeating VEDIO_HANDLER progress tick.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SENSER){
            	int orientation = msg.arg1;
            	// Readings in 45–135 and 135–225 change nothing; only 225–315 (landscape) and
            	// 315–360 or 0–45 (portrait) act. The bounds are exclusive, so exactly 0, 45, 225
            	// or 315, and the unknown value -1, fall through with no effect.
            	if((orientation > 45 && orientation < 135) || (orientation > 135 && orientation < 225)){
            		
            	}else if (orientation > 225 && orientation < 315){
            		System.out.println("切换成横屏");
        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        			// Setting both flags equal stops OrientationSensorListener from posting
        			// further readings until OrientationSensorListener2 sees the device turn
        			// again.
        			sensor_flag = false;
        			stretch_flag = false;
            	}else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
            		System.out.println("切换成竖屏");
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            		sensor_flag = true;
            		stretch_flag = true;
				}
            }else{
            	// Any tick that arrives while finishing, paused or seeking ends the chain here
            	// without rescheduling; the code that resumes playback sends a fresh tick.
            	if (isFinishing() || !isPalyer || isSeek) {
                    return;
                }
                if (msg.what == VEDIO_HANDLER) {
                    myHandler.sendEmptyMessageDelayed(VEDIO_HANDLER,
                            VEDIO_INTERVER);
                }
                if (player != null) {
                    long time = player.getCurrentPosition();
                    currentTimeTxt.setText(getTime(time));
                    long totalTime = player.getDuration();
                    if (totalTime != 0) {
                        // Example: at 50000 ms of a 200000 ms video the bar is set to 25. The zero
                        // check avoids dividing by an unknown duration.
                        seekBar.setProgress((int) ((float) time / totalTime * 100));
                    }
                }
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        // Without a url none of the views, player or sensors are set up, and the activity stays on
        // its bare layout.
        if (url != null) {
            initUI();
            inintPlayer();
            inintData();
        }
    }

    private void initUI() {
        //初始化标题栏
    	initTitle();
        surfaceView = (SurfaceView) findViewById(R.id.videoview);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        startPauseImg = (ImageView) findViewById(R.id.play_stop_img);
        currentTimeTxt = (TextView) findViewById(R.id.left_time_txt);
        totalTimeTxt = (TextView) findViewById(R.id.right_time_txt);
        packUpImg = (ImageView) findViewById(R.id.pack_up_img);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        startPauseImg.setOnClickListener(onclick);
        packUpImg.setOnClickListener(onclick);
        seekBar.setOnSeekBarChangeListener(onSeekBarChange);

        surfaceView.setOnTouchListener(this);
        
        /////旋转监听
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Listener for automatic rotation; it only posts readings to myHandler while sensor_flag
        // and stretch_flag differ.
        listener = new OrientationSensorListener(myHandler);
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        
        sm1 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Listener that keeps sensor_flag in step with how the device is held and re-registers the
        // first listener when the flags match.
        listener1 = new OrientationSensorListener2();
        sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle(){
    	commonTitleView=(CommonTitleView)findViewById(R.id.common_title_view);
    	commonTitleView.setVisibility(View.VISIBLE);
    	commonTitleView.setLfetRight(true, false);
    	commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
    	commonTitleView.setTiteText(title);
    	commonTitleView.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.vedio_title_bottom_bg));
    	commonTitleView.setOnTitleButtonClickListener(new OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
			}
			
			@Override
			public void onLeftClick() {
				backPressed();
			}

			@Override
			public void onCenterClick() {
				
			}
		});
    }
    
    private void backPressed() {
		finishActivity();
	}
    
    /**
     * stretch_flag was set just before the orientation request, by the Handler or the full-screen
     * button, so it tells which layout the new configuration needs. The title and bottom bars are
     * shown in portrait and hidden on entering landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {	///响应屏幕旋转
    	super.onConfigurationChanged(newConfig);
    	if (stretch_flag) {
    		potraitScreen();
    		poinTraitLayoutparams();
    		if (!isShowTitleBottom) {
    			isShowTitleBottom = true;
    			isTittleBottomShow();
    		}
		}else {
			landSrceen();
			landLayoutParams();
			if (isShowTitleBottom) {
				isShowTitleBottom = false;
				isTittleBottomShow();
			}
		}
    }

    private void inintPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    /**
     * A malformed URI or an I/O failure in setDataSource ends the activity; an
     * IllegalStateException is only logged. The initial bar state, control background and loading
     * spinner are then set up. Preparation itself waits for surfaceCreated.
     */
    private void inintData() {
        Uri uri = Uri.parse(url);
        try {
            player.setDataSource(this, uri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            finishActivity();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            finishActivity();
        }
        showIsFull();
        isShowTitleBottom = true;
        isTittleBottomShow();
        bottomLayout.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.vedio_title_bottom_bg));
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    	LoggerUtils.zrbUnWriteSd("Surface Change:::surfaceChanged called");
        player.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Rebinds the display on every surface creation, since the surface is a new one after the
        // activity returns to the foreground.
        player.setDisplay(holder);
        // isPrepare and isPreparing keep prepareAsync from running again when the surface is
        // created again, for example after returning to the activity.
        if (player != null && !isPrepare && !isPreparing) {
            isPreparing = true;
            player.prepareAsync();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    	LoggerUtils.zrbUnWriteSd("Seek Completion"+"onSeekComplete called");
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // A video wider or taller than the screen is first scaled down to fit it.
        isPrepare = true;
        ///播放的时候，拉伸视频
        vWidth = player.getVideoWidth();
        vHeight = player.getVideoHeight();
		// screenWidth and screenHeight come from ScreenUtil; a video that already fits keeps the
		// SurfaceView's layout size.
		if (vWidth>ScreenUtil.screenWidth||vHeight>ScreenUtil.screenHeight) {
			poinTraitLayoutparams();
		}
			player.start();
	        myHandler.sendEmptyMessageDelayed(VEDIO_HANDLER, VEDIO_INTERVER);
	        totalTimeTxt.setText(getTime(player.getDuration()));
	        currentTimeTxt.setText(getTime(0));
	        seekBar.setProgress(0);
	        // Reads the real playing state back instead of assuming start succeeded, so the button
	        // icon matches the player.
	        isPalyer = player.isPlaying();
	        showPlayStop();
	        progressBar.setVisibility(View.INVISIBLE);
    }
    
    ////竖屏
    private void poinTraitLayoutparams() {
    	// Scales the video by the larger of its width and height ratios to the screen, so it fits
    	// inside the screen at its own aspect ratio. Example: a 1920x1080 video on a 1080x1920
    	// screen gives ratios 1.78 and 0.56, so it becomes 1080x608 (607.5 rounded up), centered.
    	// A zero size, as before the size is known, leaves the layout unchanged.
    	if (player!=null) {
    		vWidth = player.getVideoWidth();
    		vHeight = player.getVideoHeight();
    		if (vWidth == 0 || vHeight == 0) {
    			return;
    		}
    		float wRatio  = (float)vWidth / (float)ScreenUtil.screenWidth;   
        	float hRatio  = (float)vHeight / (float)ScreenUtil.screenHeight;   
        	float ratio  = Math.max(wRatio, hRatio); 
        	vWidth  = (int)Math.ceil((float)vWidth /ratio);     
        	vHeight = (int)Math.ceil((float)vHeight/ratio);   
        	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vWidth, vHeight);
        	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        	surfaceView.setLayoutParams(layoutParams);
		}	
    }
    
    
    ////横屏
    private void landLayoutParams() {
    	if (player!=null) {
    		vWidth = player.getVideoWidth();
    		vHeight = player.getVideoHeight();
    		if (vWidth == 0 || vHeight == 0) {
    			return;
    		}
    		// A wide video fills the longer screen side. Example: 960x540 against a longer side of
    		// 1920 gives a ratio of 0.5, so it becomes 1920x1080. A tall or square video fills the
    		// shorter side instead: 720x1280 against 1080 becomes 608x1080.
    		if (vWidth > vHeight) {	///视频宽度大于视频高度
    			float wRatio = (float)vWidth / (float)Math.max(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
    			vWidth = Math.max(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
    			vHeight = (int)Math.ceil((float)vHeight / wRatio);
			}else {		///视频宽度小于视频高度
				float hRatio = (float)vHeight / (float)Math.min(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
				vHeight = Math.min(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
				vWidth = (int) Math.ceil((float)vWidth / hRatio);
			}
        	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vWidth, vHeight);
        	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        	surfaceView.setLayoutParams(layoutParams);
		}
    }
    
    ///处理各种Info信息
	@Override
	public boolean onInfo(MediaPlayer player, int whatInfo, int extra) {
		switch (whatInfo) {
		case android.media.MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			// 媒体文件没有正确的交错，可能太久
			LoggerUtils.zrbUnWriteSd("Play onInfo:::MEDIA_INFO_BAD_INTERLEAVING");
			break;
		case android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			// 媒体视频不支持寻找
			LoggerUtils.zrbUnWriteSd("Play onInfo:::MEDIA_INFO_NOT_SEEKABLE");
			break;
		case android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			// 视频滞后://视频流接收，但还不够平滑播放
			LoggerUtils.zrbUnWriteSd("Play onInfo:::MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
		case android.media.MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			// 元数据更新
			LoggerUtils.zrbUnWriteSd("Play onInfo:::MEDIA_INFO_METADATA_UPDATE");
			break;
		}
		// Returning false marks the info as not handled; each case only logs.
		return false;
	}
	
	///处理错误信息
	@Override
	public boolean onError(MediaPlayer player, int whatError, int extra) {
		LoggerUtils.zrbUnWriteSd("Play Error:::onError called");
		switch (whatError) {
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
        	LoggerUtils.zrbUnWriteSd("Play Error:::MEDIA_ERROR_SERVER_DIED");
            break;
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
        	LoggerUtils.zrbUnWriteSd("Play Error:::MEDIA_ERROR_UNKNOWN");
            break;
        }
		// Returning false means the error was not handled, so MediaPlayer goes on to call
		// onCompletion, which shows the stopped state.
		return false;
	}

    @Override
    public void onCompletion(MediaPlayer player) {
        // Clears isPalyer, which also stops the progress tick. The spinner is hidden after
        // showPlayStop, because showPlayStop would otherwise show it for a stop that was not a
        // button click.
        isPalyer = false;
        showPlayStop();
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the button icon from isPalyer. When not playing, the spinner is shown, for example
     * after onPause, unless the pause came from the button, which is consumed once through
     * isClick.
     */
    private void showPlayStop() {
        if (isPalyer) {
            startPauseImg.setImageResource(R.drawable.icon_pause);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            startPauseImg.setImageResource(R.drawable.icon_start);
            if (isClick) {
                progressBar.setVisibility(View.INVISIBLE);
                isClick = false;
            }else {
				progressBar.setVisibility(View.VISIBLE);
			}
        }
    }

    private void showIsFull() {
        if (isFull) {	
            packUpImg.setImageResource(R.drawable.icon_pack_up);
        } else {
            packUpImg.setImageResource(R.drawable.icon_large);
        }
    }

    private void isTittleBottomShow() {
        if (isShowTitleBottom) {
        	commonTitleView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
        	commonTitleView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the player if it is playing, releases it and drops the reference, so any later null
     * checks skip player calls, then finishes. The back key and the title's left button both end
     * here.
     */
    private void finishActivity() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        isPrepare = false;
        finish();
    }

    /**
     * Formats milliseconds as zero-padded "mm:ss" with whole seconds truncated. Example: 125000
     * gives minute 2 and second (125000 - 120000) / 1000 = 5, so "02:05". Minutes are not wrapped
     * into hours, so 6000000 gives "100:00".
     */
    private String getTime(long time) {
        String timeStr = "";
        long minute = time / 60000;
        if (minute < 10) {
            timeStr += "0" + minute + ":";
        } else {
            timeStr += minute + ":";
        }
        long second = (time - minute * 60 * 1000) / 1000;
        if (second < 10) {
            timeStr += "0" + second;
        } else {
            timeStr += second;
        }
        return timeStr;
    }

    /**
     * 横屏
     */
    @SuppressLint("InlinedApi")
    private void landSrceen() {
        // Hides the status bar and lets the window extend past its limits for full screen;
        // potraitScreen reverses both flags.
        isFull = true;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        showIsFull();
    }
    /**
     * 竖屏
     */
    @SuppressLint("InlinedApi")
    private void potraitScreen() {
        isFull = false;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        showIsFull();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if actually playing, and clears isPalyer so the tick stops rescheduling.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                isPalyer = false;
                showPlayStop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a prepared player that is not playing. isPrepare keeps this from calling
        // start before onPrepared has run.
        if (player != null && isPrepare
                && !player.isPlaying()) {
            player.start();
            isPalyer = true;
            showPlayStop();
            myHandler.sendEmptyMessageDelayed(VEDIO_HANDLER, VEDIO_INTERVER);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sm1 is null only when initUI never ran because the url was missing; in that case neither
        // listener was registered.
        if (sm1 != null) {
            sm1.unregisterListener(listener1);
            sm.unregisterListener(listener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In portrait a touch-down is consumed and the bars stay as they are. In full screen each
        // touch-down toggles the title and bottom bars, and the event is left unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isFull) {
                return true;
            }
            if (isShowTitleBottom) {
                isShowTitleBottom = false;
            } else {
                isShowTitleBottom = true;
            }
            isTittleBottomShow();
        }
        return false;
    }

	/**
	 * 加速度感应器监听者
	 */	
	public class OrientationSensorListener implements SensorEventListener {
		/**
		 * Turns accelerometer readings into a screen angle in degrees and posts it to the given
		 * Handler as arg1 of a SENSER message. It does so only while sensor_flag and stretch_flag
		 * differ, that is, while the device is held unlike the current screen orientation.
		 */
		public static final int ORIENTATION_UNKNOWN = -1;
		
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;

		private Handler rotateHandler;

		public OrientationSensorListener(Handler handler) {
			 rotateHandler = handler;
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			//不需要理会
		}

		public void onSensorChanged(SensorEvent event) {
        	float[] values = event.values;  
            if (sensor_flag!=stretch_flag) {
	            int orientation = ORIENTATION_UNKNOWN;  
	            float X = -values[_DATA_X];  
	            float Y = -values[_DATA_Y];  
	            float Z = -values[_DATA_Z];  
	            float magnitude = X * X + Y * Y;  
	            // Don't trust the angle if the magnitude is small compared to the z value  
	            if (magnitude * 4 >= Z * Z) {  
	                float OneEightyOverPi = 57.29577957855f;  
	                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;  
	                // Example: on its side with values about (9.8, 0, 0), X = -9.8 and Y = 0, so
	                // atan2(0, -9.8) is 180° and 90 - 180 = -90, normalised to 270, which is the
	                // landscape range. Upright with values about (0, 9.8, 0) gives atan2(9.8, 0) =
	                // 90°, so 0.
	                orientation = 90 - (int) Math.round(angle);  
	                // normalize to 0 - 359 range  
	                while (orientation >= 360) {  
	                    orientation -= 360;  
	                }  
	                while (orientation < 0) {  
	                    orientation += 360;  
	                }  
	            } 
	            if (rotateHandler != null) {
					rotateHandler.obtainMessage(SENSER, orientation, 0).sendToTarget();
				}
            }
		}
	}
	
	/**
	 * Runs on every accelerometer reading. It computes the same angle as OrientationSensorListener
	 * but only updates sensor_flag, leaving -1 and the 45–225 range without effect. It registers
	 * the rotating listener again whenever the held orientation matches the requested one, which
	 * undoes the unregistering done by the full-screen button.
	 */
	public class OrientationSensorListener2 implements SensorEventListener{	
		public static final int ORIENTATION_UNKNOWN = -1;  
		  
	    private static final int _DATA_X = 0;  
	    private static final int _DATA_Y = 1;  
	    private static final int _DATA_Z = 2;  
	  
	    public OrientationSensorListener2() {
	    }  

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;  
	        
	        int orientation = ORIENTATION_UNKNOWN;  
	          float X = -values[_DATA_X];  
	          float Y = -values[_DATA_Y];  
	          float Z = -values[_DATA_Z];  
	         float magnitude = X * X + Y * Y;  
	        
	        // Don't trust the angle if the magnitude is small compared to the z value  
	        if (magnitude * 4 >= Z * Z) {  

	            float OneEightyOverPi = 57.29577957855f;  
	            float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;  
	            orientation = 90 - (int) Math.round(angle);  
	            
	            // normalize to 0 - 359 range  
	            while (orientation >= 360) {  
	                orientation -= 360;  
	            }  
	            while (orientation < 0) {  
	                orientation += 360;  
	            }  
	        } 	
				////控制sensor_flag 
				if ((orientation>225&&orientation<315)) {
					// Only the landscape band 225–315 and the upright band, 315–360 or 0–45,
					// change sensor_flag, with the bounds excluded; any other reading keeps the
					// previous value.
					sensor_flag = false;
				}else if ((orientation>315&&orientation<360)||(orientation>0&&orientation<45)) {
					sensor_flag = true;
				}
			// This also runs on readings where the listener is already registered, so
			// registerListener is called again on every matching reading, not only after the
			// full-screen button.
			if (stretch_flag == sensor_flag) {
				System.out.println("激活");
				sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
			}
			
		}		
	}

	///Android监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through backPressed, so the player is stopped and released before finishing;
		// the default back handling is not called.
		boolean bl;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed();
			bl = true;
		} else {
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}
}
