/*
 * Hosts four fragment tabs in a pager, plus an arc-shaped add menu that starts uploads. Bottom tab
 * taps and pager page changes both go through resetTabs and then setTabChange, so exactly one tab
 * pair is checked and the pager follows it. The add button opens or closes the arc menu, and
 * isSelect records whether it is closed. Picking an image, taking a photo or choosing a file fills
 * currentUploadUris, and uploadTo then asks SelectorShareToActivity for a target folder. The
 * UPLOAD_TO result queues one TransmitManager upload per path and clears the list, while back
 * keys, storage callbacks and unhandled activity results go to the fragment on the current page.
 */
package com.garlerel.cloudplate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ogaclejapan.arclayout.ArcLayout;
import com.garlerel.application.BaseFragYx;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.fragment.DownloadFragment;
import com.garlerel.cloudplate.fragment.MyShareFragment;
import com.garlerel.cloudplate.fragment.PlateFragment;
import com.garlerel.cloudplate.fragment.RecycleFragment;
import com.garlerel.cloudplate.fragment.UpLoadAndDownloadFragment;
import com.garlerel.cloudplate.remoteservice.UploadTransmitDbHelper;
import com.garlerel.cloudplate.utils.AnimatorUtils;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.cloudplate.utils.TransmitManager;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.TabsAdapter;
import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudPlateActivity  extends CloudParentActivity {

    /**
     * Request codes: TAKE_PHOTO, GET_LOCAL_FILE and UPLOAD_TO come back through onActivityResult,
     * while GET_LOCAL_IMG is handed to the picture picker and comes back through
     * mOnHanlderResultCallback.
     */
    public static final int TAKE_PHOTO = 1001;
    public static final int GET_LOCAL_IMG = 1002;
    public static final int GET_LOCAL_FILE = 1003;
    public static final int UPLOAD_TO = 1004;

    /**
     * Pager positions, in the same order in which initData adds the fragments to tabFragList.
     */
    private static final int TAB_1 = 0;
    private static final int TAB_2 = 1;
    private static final int TAB_3 = 2;
    private static final int TAB_4 = 3;
    /**
     * With four pages, a limit of 4 on each side keeps every tab fragment attached, so the
     * instances held in tabFragList stay the live pages.
     */
    private static final int OFF_SCREEN_LIMIT = 4;

    LinearLayout plateLayout;
    LinearLayout transmissionLayout;
    LinearLayout shareLayout;
    LinearLayout recycleLayout;
    LinearLayout addLayout;
    RadioButton plateRbtn;
    RadioButton transmissionRbtn;
    RadioButton shareRbtn;
    RadioButton recycleRbtn;
    CheckedTextView plateCtxt;
    CheckedTextView transmissionCtxt;
    CheckedTextView shareCtxt;
    CheckedTextView recycleCtxt;
    NoScrollViewPager mViewPager;
    TabsAdapter tabsAdapter;
    LinearLayout plateBottomLayout;
    CheckedTextView addCtxt;
    RadioButton addRbtn;

    ArcLayout arcLayout;

    private int unreadCount = 0;
    /**
     * True while the arc menu is closed; each place that sets it also gives addCtxt, addRbtn and
     * fabBtn the same checked value and then shows or hides the menu to match.
     */
    private boolean isSelect = false;

    /**
     * File paths picked for the next upload; getUrl and the picture picker callback append to it,
     * and it is emptied after the UPLOAD_TO result or when a pick yields no path.
     */
    ArrayList<String> currentUploadUris = new ArrayList<String>();
    LinearLayout localImageLayout;
    LinearLayout takePhotoLayout;
    LinearLayout localFileLayout;

    /**
     * Target file of the last takePhoto call; the camera writes there, and the TAKE_PHOTO result
     * reads this field instead of the returned Intent.
     */
    private Uri photoUri = null;

    private Handler getTokenHandler;


    private long mExitTime;


    RadioButton fabBtn;
    View menuLayout;


    /**
     * Static, so shared by all instances; uploadTo only opens the folder chooser when it is
     * positive, with 2 meaning the common drive and any other positive value the personal one.
     */
    public static int currentPanType = 0;

    /**
     * Fragments indexed by pager position; the back key, storage callbacks and activity results
     * are routed to the entry at mViewPager.getCurrentItem().
     */
    List<Fragment> tabFragList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_plate_layout);
        // Views must be found first, because initData hands mViewPager to the adapter and sets the
        // tabs' check states.
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The arc views are looked up before initTabView, whose initListener attaches click
        // listeners to them.
        initArc();
        initTabView();
        initViewPage();
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage() {
        mViewPager =(NoScrollViewPager) findViewById(R.id.pager);
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(OFF_SCREEN_LIMIT);

    }

    /**
     * 初始化Arc菜单
     */
    private void initArc() {
        menuLayout = findViewById(R.id.menu_layout);
        arcLayout = (ArcLayout) findViewById(R.id.arc_layout);
        fabBtn = (RadioButton)findViewById(R.id.fab_btn);

        localImageLayout = (LinearLayout) findViewById(R.id.get_local_img_layout);
        takePhotoLayout = (LinearLayout) findViewById(R.id.take_photo_layout);
        localFileLayout = (LinearLayout) findViewById(R.id.get_local_file_layout);
    }

    /**
     * 初始化TabView
     */
    private void initTabView() {
        plateBottomLayout = (LinearLayout) findViewById(R.id.plate_bottom_layout);
        plateLayout = (LinearLayout) findViewById(R.id.plate_layout);
        plateRbtn = (RadioButton) findViewById(R.id.plate_radio_btn);
        plateCtxt = (CheckedTextView) findViewById(R.id.plate_checked_txt);

        transmissionLayout = (LinearLayout) findViewById(R.id.transmission_layout);
        transmissionRbtn = (RadioButton) findViewById(R.id.transmission_radio_btn);
        transmissionCtxt = (CheckedTextView) findViewById(R.id.transmission_checked_txt);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        shareRbtn = (RadioButton) findViewById(R.id.share_radio_btn);
        shareCtxt = (CheckedTextView) findViewById(R.id.share_checked_txt);

        recycleLayout = (LinearLayout) findViewById(R.id.recycle_layout);
        recycleRbtn = (RadioButton) findViewById(R.id.recycle_radio_btn);
        recycleCtxt = (CheckedTextView) findViewById(R.id.recycle_checked_txt);

        addLayout = (LinearLayout) findViewById(R.id.add_laout);
        addCtxt = (CheckedTextView) findViewById(R.id.add_checked_txt);
        addRbtn = (RadioButton)findViewById(R.id.add_btn);

        initListener();
    }

    /**
     * InitView的监听事件
     */
    private void initListener() {
        plateLayout.setOnClickListener(onClick);
        transmissionLayout.setOnClickListener(onClick);
        shareLayout.setOnClickListener(onClick);
        recycleLayout.setOnClickListener(onClick);

        addLayout.setOnClickListener(onClick);
        localImageLayout.setOnClickListener(onClick);
        takePhotoLayout.setOnClickListener(onClick);
        localFileLayout.setOnClickListener(onClick);
        menuLayout.setOnClickListener(onClick);
        fabBtn.setOnClickListener(onClick);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tabFragList = new ArrayList<Fragment>();

        PlateFragment messageFrgment = new PlateFragment();
        UpLoadAndDownloadFragment loadAndDownloadFragment = new UpLoadAndDownloadFragment();
        MyShareFragment myShareFragment = new MyShareFragment();
        RecycleFragment recycleFragment = new RecycleFragment();

        tabFragList.add(messageFrgment);
        tabFragList.add(loadAndDownloadFragment);
        tabFragList.add(myShareFragment);
        tabFragList.add(recycleFragment);

        // The adapter's page callback re-syncs the bottom tabs whenever the pager lands on a page,
        // including after setCurrentItem.
        tabsAdapter = new TabsAdapter(getSupportFragmentManager(), mViewPager, tabFragList);
        tabsAdapter.setPageSelect(new TabsAdapter.PageSelect() {
            @Override
            public void pageSelected(int position) {
                resetTabs();
                setTabChange(position);
            }
        });
        mViewPager.setAdapter(tabsAdapter);

        // Starts on the first tab with the menu closed: isSelect is true and the three add
        // controls are checked.
        resetTabs();
        setTabChange(TAB_1);

        isSelect = true;
        addCtxt.setChecked(true);
        addRbtn.setChecked(true);
        fabBtn.setChecked(true);
    }

    /**
     * 重置底部选项卡
     */
    private void resetTabs() {
        // Unchecks all four tabs so that setTabChange can then check only one.
        plateRbtn.setChecked(false);
        transmissionRbtn.setChecked(false);
        shareRbtn.setChecked(false);
        recycleRbtn.setChecked(false);

        plateCtxt.setChecked(false);
        transmissionCtxt.setChecked(false);
        shareCtxt.setChecked(false);
        recycleCtxt.setChecked(false);
    }

    /**
     * 根据index选中指定的底部选项
     * @param index
     */
    private void setTabChange(int index) {
        // An index outside 0 to 3 changes nothing, so after resetTabs every tab stays unchecked.
        switch (index) {
            case TAB_1:
                setTabChecked(plateRbtn, plateCtxt);
                mViewPager.setCurrentItem(TAB_1);
                break;
            case TAB_2:
                setTabChecked(transmissionRbtn, transmissionCtxt);
                mViewPager.setCurrentItem(TAB_2);
                break;
            case TAB_3:
                setTabChecked(shareRbtn, shareCtxt);
                mViewPager.setCurrentItem(TAB_3);
                break;
            case TAB_4:
                setTabChecked(recycleRbtn, recycleCtxt);
                mViewPager.setCurrentItem(TAB_4);
                break;
            default:
                break;
        }
    }

    /**
     * 根据选项卡按钮赋值
     * @param rbtn
     * @param ctv
     */
    private void setTabChecked(RadioButton rbtn, CheckedTextView ctv) {
        rbtn.setChecked(true);
        ctv.setChecked(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open arc menu; with the menu already closed it goes to the current
        // page's fragment, which must be a BaseFragYx. The event is always consumed, so the
        // default back handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isSelect) {
                isSelect = true;
                addCtxt.setChecked(true);
                addRbtn.setChecked(true);
                fabBtn.setChecked(true);
                hideMenu();
            } else {
                if(tabFragList.get(mViewPager.getCurrentItem()) != null) {
                    ((BaseFragYx)tabFragList.get(mViewPager.getCurrentItem())).onKeyDown(keyCode, event);
                } else {
                    finishActivity();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * onActivityResult回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file and photo branches each store a path and then open the folder chooser; the
        // chooser's UPLOAD_TO result queues the uploads.
        switch (requestCode) {
            case GET_LOCAL_FILE:
                if(resultCode == RESULT_OK) {
                    getUrl(data, false);

                    // getUrl clears the list on failure, so an empty list means nothing usable was
                    // picked and no chooser opens.
                    if(currentUploadUris.size() > 0) {
                        uploadTo();
                    }
                }
                break;
            case TAKE_PHOTO:
                if(resultCode == RESULT_OK) {
                    getUrl(data, true);

                    if(currentUploadUris.size() > 0) {
                        uploadTo();
                    }
                }
                break;
            case UPLOAD_TO:
                if(resultCode == RESULT_OK) {
                    for(String currentUploadUrl : currentUploadUris) {
                        File file = new File(currentUploadUrl);
                        // The target pan id and folder id come from the chooser result and default
                        // to 0 when absent; every path in the loop gets the same pair.
                        long panId = data.getLongExtra("panId", 0);
                        long fileId = data.getLongExtra("fileId", 0);
                        LoggerUtils.zrbUnWriteSd("CloudPlateActivity currentUploadUrl: " + currentUploadUrl);
                        LoggerUtils.zrbUnWriteSd("CloudPlateActivity targetFileId: " + fileId);
                        LoggerUtils.zrbUnWriteSd("CloudPlateActivity targetPanId: " + panId);
                        TransmitManager.addUploadTask(file, fileId, panId, null, new UploadTransmitDbHelper());
                    }
                }
                // Emptied after queuing, or when no folder was chosen, so the next pick does not
                // upload these paths again.
                currentUploadUris.clear();
                break;
            default:
                // Codes not handled here, such as those of requests started by a page fragment,
                // are forwarded to the visible page.
                if(tabFragList.get(mViewPager.getCurrentItem()) != null) {
                    tabFragList.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                }
                break;

        }
    }

    /**
     * 根据从相册、相机获取的返回，获取上传的文件的Uri
     * @param data
     * @param isPhoto
     */
    private void getUrl(Intent data, boolean isPhoto) {
        LoggerUtils.zrbUnWriteSd("getUrl:"+data);
        // A camera result is read from photoUri, because a capture with EXTRA_OUTPUT writes to
        // that file and the returned Intent is not used.
        if(isPhoto) {
            if(photoUri == null) {
                currentUploadUris.clear();
                ToastUtil.showShort(getApplicationContext(), getString(R.string.un_path));
            } else {
                // Paths are appended, so each successful pick adds one entry; a failed pick clears
                // the whole list. For example, two queued paths followed by a null Uri leave zero.
                currentUploadUris.add(PlateCommonUtil.getPath(getApplicationContext(), photoUri));
            }
        } else {
            if(data != null) {
                Uri uri = data.getData();

                LoggerUtils.zrbUnWriteSd("getUrl:" + data.getData());
                if (uri != null) {
                    currentUploadUris.add(PlateCommonUtil.getPath(getApplicationContext(), uri));
                }else{
                    currentUploadUris.clear();
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.un_path));
                }
            } else {
                currentUploadUris.clear();
                ToastUtil.showShort(getApplicationContext(), getString(R.string.un_path));
            }

        }
    }

    /**
     * 上传到
     */
    private void uploadTo() {
        Intent intent = new Intent(CloudPlateActivity.this, SelectorShareToActivity.class);
        PlateEntity rootPlateEntity = new PlateEntity();
        // With currentPanType 2 the chooser opens at the common drive; with 1 or more it opens at
        // the personal drive. With 0 or less nothing starts, and currentUploadUris keeps its
        // paths.
        if(currentPanType > 0) {
            int panType;
            if(currentPanType == 2) {
                rootPlateEntity.setFileName(getString(R.string.common_plate));
                panType = 2;
            } else {
                rootPlateEntity.setFileName(getString(R.string.person_plate));
                panType = 1;
            }
            // The chooser starts from this entity, which carries file id 0 and the drive's display
            // name.
            rootPlateEntity.setFileId(0L);
            Bundle bundle = new Bundle();
            bundle.putInt("mypanlist", panType);
            bundle.putSerializable("plateentity", rootPlateEntity);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, UPLOAD_TO);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public void finishActivity() {
        finish();
    }


    @Override
    public void hasStorage(int code, Object object) {
        // Code 1 is the code the add controls use and toggles the arc menu; any other code goes to
        // the current page's fragment.
        if(1 == code) {
            if(isSelect) {
                isSelect = false;
                addCtxt.setChecked(false);
                addRbtn.setChecked(false);
                fabBtn.setChecked(false);
                showMenu();

            } else {
                isSelect = true;
                addCtxt.setChecked(true);
                addRbtn.setChecked(true);
                fabBtn.setChecked(true);
                hideMenu();
            }
        } else {

                if (tabFragList.get(mViewPager.getCurrentItem()) != null) {
                    ((BaseFragYx)tabFragList.get(mViewPager.getCurrentItem())).hasStorage(code, object);
                }

        }

    }

    /**
     * Arc菜单点击事件
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.plate_layout) {
                resetTabs();
                setTabChange(TAB_1);
            } else if(v.getId() == R.id.transmission_layout) {
                resetTabs();
                setTabChange(TAB_2);
            } else if(v.getId() == R.id.share_layout) {
                resetTabs();
                setTabChange(TAB_3);
            } else if(v.getId() == R.id.recycle_layout) {
                resetTabs();
                setTabChange(TAB_4);
            } else if(v.getId() == R.id.add_laout || v.getId() == R.id.fab_btn) {
                // Only a storage check is requested here; the menu itself is toggled in hasStorage
                // under code 1.
                verifyStorage(1,"");
            } else if(v.getId() == R.id.get_local_img_layout) {
                // Each pick option closes the menu first, with the same state changes as the back
                // key, and then starts its picker.
                isSelect = true;
                addCtxt.setChecked(true);
                addRbtn.setChecked(true);
                fabBtn.setChecked(true);
                hideMenu();
                getLocalImage(GET_LOCAL_IMG);
            } else if(v.getId() == R.id.take_photo_layout) {
                isSelect = true;
                addCtxt.setChecked(true);
                addRbtn.setChecked(true);
                fabBtn.setChecked(true);
                hideMenu();
                takePhoto(TAKE_PHOTO);
            } else if(v.getId() == R.id.get_local_file_layout) {
                isSelect = true;
                addCtxt.setChecked(true);
                addRbtn.setChecked(true);
                fabBtn.setChecked(true);
                hideMenu();
                getLocalFile(GET_LOCAL_FILE);
            } else if(v.getId() == R.id.menu_layout) {

            }
        }
    };

    /**
     * 获取DownLoadFragment
     * @return
     */
    public DownloadFragment getDownloadFragement() {
        // Returns the fragment at pager position 1, cast to DownloadFragment.
        return (DownloadFragment) tabFragList.get(1);
    }


    private void showMenu() {
        // The backdrop is made visible before the items animate out from the add button.
        menuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        for (int i = 0, len = arcLayout.getChildCount(); i < len; i++) {
            animList.add(createShowItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        // All items move together over 400 ms; the overshoot interpolator carries them past their
        // final spot before they settle back.
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }

    private void hideMenu() {

        List<Animator> animList = new ArrayList<>();

        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            animList.add(createHideItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The backdrop is hidden only if the menu is still closed when the animation ends,
                // so a menu reopened during those 400 ms stays visible.
                if(isSelect) {
                    menuLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        animSet.start();

    }

    private Animator createShowItemAnimator(View item) {

        // Offset from the item's laid-out spot to the add button. For example, an add button at x
        // 500 and an item at x 300 give dx 200, so the item starts 200 px to the right and travels
        // to 0. getX includes the current translation, which is 0 here because each hide resets
        // it.
        float dx = addLayout.getX() - item.getX();
        // The vertical target is the top of the bottom bar, raised by the space_4 dimension.
        float dy = ((plateBottomLayout.getY()- getResources().getDimension(R.dimen.space_4)) - item.getY());

        // Start values are applied before the animator runs, so items appear at the add button
        // from the first frame rather than at their layout spot.
        item.setRotation(0f);
        item.setTranslationX(dx);
        item.setTranslationY(dy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.rotation(0f, 720f),
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );

        return anim;
    }

    private Animator createHideItemAnimator(final View item) {

        float dx = addLayout.getX() - item.getX();
        // Uses the same target as createShowItemAnimator, so items fold back to the point they
        // came out of.
        float dy = ((plateBottomLayout.getY()- getResources().getDimension(R.dimen.space_4)) - item.getY());

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.rotation(720f, 0f),
                AnimatorUtils.translationX(0f, dx),
                AnimatorUtils.translationY(0f, dy)
        );

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Translation is reset after hiding so that the next show measures dx and dy from
                // the layout position.
                item.setTranslationX(0f);
                item.setTranslationY(0f);

            }
        });

        return anim;
    }

    private void getLocalImage(int requestCode) {
        // Multi-select picker; its result arrives through mOnHanlderResultCallback, not
        // onActivityResult.
        PicturePickerFinal.startMulti(this, -1, requestCode, mOnHanlderResultCallback);
    }


    private PicturePickerFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PicturePickerFinal.OnHanlderResultCallback(){

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PictureInfo> resultList) {
            // Only GET_LOCAL_IMG results are used; each picked path is appended, and uploadTo runs
            // when the list has any entry, including paths left over from an earlier pick.
            if(reqeustCode == GET_LOCAL_IMG) {
                if(resultList != null) {
                    for(PictureInfo pictureInfo : resultList) {
                        currentUploadUris.add(pictureInfo.getPicturePath());
                    }
                }

                if(currentUploadUris.size() > 0) {
                    uploadTo();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    public void takePhoto(int requestCode) {
        // The photo is named "img", then the current time in DateUtil.PATTERN_4, then ".jpg",
        // under the config image directory; two shots formatted to the same string share a file
        // name.
        String imgDir = StorageUtils.getConfigDirPath(YxOaApplication.getInstance(), "image/");
        Date currentDate = new Date();
        String dateStr = DateUtil.convertDate2Str(currentDate,DateUtil.PATTERN_4);

        String fileName = "img"+dateStr+".jpg";
        photoUri = Uri.fromFile(new File(imgDir+fileName));

        // 指定调用相机拍照后照片的储存路径

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Lets any app return content of any MIME type; an exception while starting it is caught, and
     * the tap then does nothing.
     */
    public void getLocalFile(int requestCode) {

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {

        }
    }

    /**
     * Page that shows a greeting with a section number; it is not one of the fragments placed in
     * tabFragList.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Static, so all instances share it; onCreateView shows the value from the most recent
         * newInstance call rather than this fragment's own ARG_SECTION_NUMBER.
         */
        static int sectionNumber1;
        public PlaceholderFragment() {
        }


        public static PlaceholderFragment newInstance(int sectionNumber) {
            sectionNumber1 = sectionNumber;
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            textView.setText("你好" + sectionNumber1);
            return rootView;
        }
    }

}
