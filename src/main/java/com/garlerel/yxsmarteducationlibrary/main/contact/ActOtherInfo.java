/*
 * Shows another employee's profile, loaded by id from the local database, and lets the user dial,
 * text, email, copy or share each contact field, save the person to the device address book, and
 * replace the head picture. initData reads the id from the launching intent and fills the views
 * through addInfo. onEvent repeats that load and fill when an event with reason
 * "frag_mine_my_info_update" arrives. The head-picture path runs from the storage permission check
 * to SelectorHeadDialog, then either camera, crop and upload, or picker and upload, and finally
 * updateEmployHead, which records the new photo id. Saving a contact goes through the contacts
 * permission check and a Runnable posted to saveCantactHandler; that Runnable calls insert, and
 * outcomes come back to the handler as message codes. Several callbacks share the fields employee,
 * shareMessgae, isUpload and open.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.garlerel.application.AppConfig;
import com.garlerel.application.BaseActYx;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.BitmapUtil;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestUploadCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestUploadResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.SettingPermissionDialog;
import com.garlerel.imagelibrary.activity.PicturePreviewActivity;
import com.garlerel.picturepicker.base.PictureConfig;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Employee;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.UploadResult;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.DialMobileDilog;
import com.garlerel.yxsmarteducationlibrary.view.PersonScrollView;
import com.garlerel.yxsmarteducationlibrary.view.SelectorHeadDialog;
import com.garlerel.yxsmarteducationlibrary.view.ShareCopyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions library generates ActOtherInfoPermissionsDispatcher from these annotations. The
 * getStroageWithCheck and showContactsWithCheck calls, and the forwarding in
 * onRequestPermissionsResult, all go through that generated class.
 */
@RuntimePermissions
public class ActOtherInfo extends BaseActYx implements PersonScrollView.OnScrollListener {
    /**
     * Directory for the camera output file, filled by getPhotoDir. takePhoto and the camera branch
     * of onActivityResult each call getPhotoDir before joining this value with AVATOR_IMG, so the
     * two paths agree.
     */
    String imgDir;
    public static final int REQ_CODE_LOCALE_BG = 1;
    public static final int REQ_CODE_PHOTO_CROP = 2;
    /**
     * Request code for the camera capture; onActivityResult matches on it to start the crop step.
     */
    public static final int REQ_CODE_PHOTO_BG = 3;

    private static final String TAG = "OtherInformationActivity>>>>>>>>>>";
    /**
     * File name the camera writes into imgDir. onActivityResult rebuilds the same path from this
     * constant, so renaming it in one place keeps both sides in step.
     */
    private static final String AVATOR_IMG = "avatorTmep.jpg";
    /**
     * CROP_X and CROP_Y are handed to the picture picker as its crop ratio, so 1 and 1 ask for a
     * square picture.
     */
    private static final int CROP_X = 1;
    private static final int CROP_Y = 1;

    public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";

    private ImageView headImg;
    private ImageView imgDownload;
    private ImageView imgShare;
    private ImageView tvtitleLeft;
    private TextView nameTxt;
    private TextView empCodeTxt;
    private TextView positionsTxt;
    private RelativeLayout mobilePhoneLayout;
    private TextView mobileTxt;
    private RelativeLayout workPhoneLayout;
    private TextView workPhoneTxt;
    private RelativeLayout emailLayout;
    private TextView emailTxt;
    private RelativeLayout virtualCornetLayout;
    private TextView virtualCornetTxt;
    private View mobileView;
    private View workPhoneView;
    private View virtualView;
    private View emailView;

    /**
     * Default used when the launching intent has no employee id extra. The database lookup then
     * runs with -1, and if it returns null the profile views stay unfilled.
     */
    public static final long EMPLOYEE_ID_DEFAULT = -1;
    RelativeLayout commonTitleView;
    /**
     * Loads employees from the local database by id and is also used to broadcast the update
     * reason after a head picture change.
     */
    ContactDataManager contactDataManager = new ContactDataManager();
    Employee employee;
    long employeeId;

    private SelectorHeadDialog headDialog;
    private PersonScrollView scrollView;
    /**
     * True while the title bar shows its solid background. onScroll flips it only when the scroll
     * height crosses the threshold, so the fade animation is not restarted on every scroll event.
     */
    private boolean open;


    /**
     * Uri of the file the camera is asked to write to, set in takePhoto.
     */
    Uri photoUri;
    ProgressBar progerssBar;

    /**
     * True from onBefore to onAfter of either the upload request or the update request. uplodaFile
     * returns at once while it is set, so a second picture chosen during an upload is dropped.
     */
    private boolean isUpload = false;
    /**
     * Share text for the whole profile, rebuilt by addInfo. It stays empty until an employee has
     * been loaded, so the title share button then shares empty text.
     */
    String shareMessgae = "";

    /**
     * Handles taps by view id. Each row passes the text currently in its value view, not the
     * employee field, so it acts on whatever addInfo last wrote. The mobile row uses
     * actionDialPhone; the work phone and virtual short number rows use actionDialWorkPhone. The
     * head image first goes through the storage permission check.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.head_img) {
                ActOtherInfoPermissionsDispatcher.getStroageWithCheck(ActOtherInfo.this);
            } else if (viewId == R.id.work_phone_layout) {
                // String.valueOf on a String returns the same value, so the call just passes the
                // row text through.
                actionDialWorkPhone(String.valueOf(workPhoneTxt.getText().toString()));
            } else if (viewId == R.id.phne_layout) {
                actionDialPhone(String.valueOf(mobileTxt.getText().toString()));
            } else if (viewId == R.id.virtual_cornet_layout) {
                actionDialWorkPhone(String.valueOf(virtualCornetTxt.getText().toString()));
            } else if (viewId == R.id.email_layout) {
                intentToEmail(String.valueOf(emailTxt.getText().toString()));
            }
        }
    };

    /**
     * reason：长按动作
     */
    View.OnLongClickListener longClick = new View.OnLongClickListener() {
        // Every share text built below starts with employee.getName(), so the listener returns
        // before any dialog when no employee has been loaded.
        @Override
        public boolean onLongClick(View v) {
            if (employee == null) {
                return true;
            }
            int viewId = v.getId();
            if (viewId == R.id.work_phone_layout) {
                // getRect supplies the vertical offset the dialog uses to place itself near the
                // tapped value. Copy puts the row text on the clipboard; share builds a header
                // line with the name, then labelled lines.
                final ShareCopyDialog shareCopyDialog = new ShareCopyDialog(ActOtherInfo.this, getRect(workPhoneTxt));
                shareCopyDialog.setItemClick(new ShareCopyDialog.OnItemClick() {
                    @Override
                    public void copyClick() {
                        copyTxt(workPhoneTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }

                    @Override
                    public void shareClick() {

                        share(employee.getName() + "的工作电话\n姓名:" + employee.getName() + "\n工作电话:" + workPhoneTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }
                });
                shareCopyDialog.show();
            } else if (viewId == R.id.phne_layout) {
                final ShareCopyDialog shareCopyDialog = new ShareCopyDialog(ActOtherInfo.this, getRect(mobileTxt));
                shareCopyDialog.setItemClick(new ShareCopyDialog.OnItemClick() {
                    @Override
                    public void copyClick() {
                        copyTxt(mobileTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }

                    @Override
                    public void shareClick() {
                        // The window location is only printed; the share text does not depend on
                        // it.
                        int[] location = new int[2];
                        mobileTxt.getLocationInWindow(location);
                        System.out.println("getLocationInWindow:" + location[0] + ","
                                + location[1]);

                        share(employee.getName() + "的手机号\n姓名:" + employee.getName() + "\n手机号:" + mobileTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }
                });
                shareCopyDialog.show();
            } else if (viewId == R.id.virtual_cornet_layout) {
                final ShareCopyDialog shareCopyDialog = new ShareCopyDialog(ActOtherInfo.this, getRect(virtualCornetTxt));
                shareCopyDialog.setItemClick(new ShareCopyDialog.OnItemClick() {
                    @Override
                    public void copyClick() {
                        copyTxt(virtualCornetTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }

                    @Override
                    public void shareClick() {

                        share(employee.getName() + "的虚拟短号\n姓名:" + employee.getName() + "\n虚拟短号:" + virtualCornetTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }
                });
                shareCopyDialog.show();
            } else if (viewId == R.id.email_layout) {
                final ShareCopyDialog shareCopyDialog = new ShareCopyDialog(ActOtherInfo.this, getRect(emailTxt));
                shareCopyDialog.setItemClick(new ShareCopyDialog.OnItemClick() {
                    @Override
                    public void copyClick() {
                        copyTxt(emailTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }

                    @Override
                    public void shareClick() {

                        share(employee.getName() + "的邮箱\n姓名:" + employee.getName() + "\n邮箱:" + emailTxt.getText().toString());
                        shareCopyDialog.cancel();
                    }
                });
                shareCopyDialog.show();
            }
            // Returning true consumes the long press, so the click listener does not also run
            // when the finger lifts.
            return true;
        }
    };


    /**
     * Each of the three options starts its action and then cancels headDialog, which getStroage
     * assigns before showing. The picker result comes back through mOnHanlderResultCallback with
     * request code 1, the same value passed to startSingle here.
     */
    SelectorHeadDialog.OnItemClick dialogClick = new SelectorHeadDialog.OnItemClick() {
        @Override
        public void lookPhotoClick() {
            intentToLookPhoto();
            headDialog.cancel();
        }

        @Override
        public void takePhotoClick() {
            takePhoto();
            headDialog.cancel();
        }

        @Override
        public void getPictureClick() {
            PictureConfig pictureConfig = new PictureConfig.Builder()
                    .setPictureEditType(1)
                    .setCropX(CROP_X).setCropY(CROP_Y)
                    .build();

            PicturePickerFinal.startSingle(ActOtherInfo.this, pictureConfig,
                    1, mOnHanlderResultCallback);
            headDialog.cancel();
        }
    };

    /**
     * initView runs before initData because addInfo writes into the views that initView looks up.
     */
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_otherinfo_layout);
        initView();
        initData();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * reason：初始化
     */
    private void initView() {
        // initTitle runs first so commonTitleView is assigned before the scroll listener attached
        // below can call onScroll.
        initTitle();
        headImg = (ImageView) findViewById(R.id.head_img);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        empCodeTxt = (TextView) findViewById(R.id.emp_code_txt);
        positionsTxt = (TextView) findViewById(R.id.positions_txt);
        mobilePhoneLayout = (RelativeLayout) findViewById(R.id.phne_layout);
        mobileTxt = (TextView) findViewById(R.id.phone_right_txt);
        workPhoneLayout = (RelativeLayout) findViewById(R.id.work_phone_layout);
        workPhoneTxt = (TextView) findViewById(R.id.work_phone_right_txt);
        emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
        emailTxt = (TextView) findViewById(R.id.email_right_txt);
        virtualCornetLayout = (RelativeLayout) findViewById(R.id.virtual_cornet_layout);
        virtualCornetTxt = (TextView) findViewById(R.id.virtual_cornet_right_txt);
        mobileView = (View) findViewById(R.id.phne_line);
        workPhoneView = (View) findViewById(R.id.work_phone_line);
        virtualView = (View) findViewById(R.id.virtual_cornet_line);
        emailView = (View) findViewById(R.id.email_line);
        progerssBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar stays hidden until a contact save or a picture upload shows it.
        progerssBar.setVisibility(View.GONE);
        scrollView = (PersonScrollView) findViewById(R.id.scrollview);

        // All four rows get both listeners here. addInfo later removes them again for any field
        // that is empty.
        mobilePhoneLayout.setOnClickListener(click);
        workPhoneLayout.setOnClickListener(click);
        emailLayout.setOnClickListener(click);
        virtualCornetLayout.setOnClickListener(click);

        mobilePhoneLayout.setOnLongClickListener(longClick);
        workPhoneLayout.setOnLongClickListener(longClick);
        emailLayout.setOnLongClickListener(longClick);
        virtualCornetLayout.setOnLongClickListener(longClick);

        headImg.setOnClickListener(click);
        scrollView.setOnScrollListener(this);
    }


    /**
     * reason：初始化数据
     */
    private void initData() {
        // The id comes from the launching intent, falling back to EMPLOYEE_ID_DEFAULT when the
        // extra is missing.
        employeeId = getIntent().getLongExtra(AppConfig.PARAM_ACT_OTHERINFO_EMPLOYEE_ID, ActOtherInfo.EMPLOYEE_ID_DEFAULT);
        employee = contactDataManager.getEmployeeByEmployeeIdFromDb(employeeId);
        // A null lookup result skips filling the views. The detail request below is still sent
        // with the same id, and it passes no callback.
        if (employee != null) {
            // A gender code of 2 selects the female placeholder; every other value gets the
            // default one. addInfo then swaps in the remote picture when a photo id exists.
            if (employee.getGender() == 2) {
                headImg.setImageResource(R.drawable.ic_head_female_round);
            } else {
                headImg.setImageResource(R.drawable.icon_head_default_round);
            }
            addInfo(employee);
        }

        //请求其他用户详情信息
        RequestHttp.inquireEmployeeDetail(String.valueOf(employeeId), null);
    }

    /**
     * reason：初始化头部
     */
    private void initTitle() {
        // The title bar's back, save-to-contacts and share icons are wired here. commonTitleView
        // is also the view onScroll animates.
        commonTitleView = (RelativeLayout) findViewById(R.id.rl_title_layout);
        tvtitleLeft = (ImageView) findViewById(R.id.title_left_btn);
        imgDownload = (ImageView) findViewById(R.id.img_save_contact);
        imgShare = (ImageView) findViewById(R.id.img_share);

        tvtitleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActOtherInfo.this.finish();
            }
        });

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The save icon goes through the contacts permission check. Once READ_CONTACTS and
                // WRITE_CONTACTS are granted, the generated dispatcher calls showContacts.
                ActOtherInfoPermissionsDispatcher.showContactsWithCheck(ActOtherInfo.this);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the full profile text that addInfo assembled most recently.
                share(shareMessgae);
            }
        });
    }

    /**
     * reason：添加数据
     */
    private void addInfo(Employee employee) {
        // Also stores the argument in the employee field, which the long press share texts and
        // updateEmployHead read. onEvent calls it with the freshly reloaded employee.
        if (employee != null) {
            this.employee = employee;

            // A non-empty photo id loads the picture from the URL RequestConfig builds. Otherwise
            // the gender placeholder is set again, as in initData.
            if (!TextUtils.isEmpty(employee.getPhotoId())) {
                ImageLoaderUtil.displayHead(headImg, RequestConfig.buildHeadImgUrl(employee.getPhotoId()), 360);
            } else {
                if (employee.getGender() == 2) {
                    headImg.setImageResource(R.drawable.ic_head_female_round);
                } else {
                    headImg.setImageResource(R.drawable.icon_head_default_round);
                }
            }

            // Reset before rebuilding so repeated calls from onEvent do not stack old lines. For
            // an employee with only a mobile number, the result is three lines: a header with the
            // name, the name line and the mobile line, each ending in a newline.
            shareMessgae = "";
            shareMessgae = shareMessgae + employee.getName() + "的信息\n姓名:" + employee.getName() + "\n";
            // An empty mobile removes both listeners, so tapping or long-pressing the row does
            // nothing.
            if (!StringUtils.isEmpty(employee.getMobile())) {
                mobileTxt.setText(employee.getMobile());
                mobilePhoneLayout.setOnClickListener(click);
                mobilePhoneLayout.setOnLongClickListener(longClick);
                shareMessgae = shareMessgae + "手机号:" + employee.getMobile() + "\n";
            } else {
                mobilePhoneLayout.setOnClickListener(null);
                mobilePhoneLayout.setOnLongClickListener(null);
            }

            // The work phone is added to the share text here, although its view is filled further
            // down. Share lines appear in this order: mobile, work phone, email, virtual short
            // number. The last line has no trailing newline.
            if (!StringUtils.isEmpty(employee.getTelephone())) {
                shareMessgae = shareMessgae + "工作电话:" + employee.getTelephone() + "\n";
            }


            if (!StringUtils.isEmpty(employee.getEmail())) {
                emailTxt.setText(employee.getEmail());
                emailLayout.setOnClickListener(click);
                emailLayout.setOnLongClickListener(longClick);
                shareMessgae = shareMessgae + "邮箱:" + employee.getEmail() + "\n";
            } else {
                emailLayout.setOnClickListener(null);
                emailLayout.setOnLongClickListener(null);
            }

            // getWorkPhone fills the virtual short number row, while getTelephone fills the work
            // phone row below; that mapping is what the click and share labels rely on.
            if (!StringUtils.isEmpty(employee.getWorkPhone())) {
                virtualCornetTxt.setText(employee.getWorkPhone());
                virtualCornetLayout.setOnClickListener(click);
                virtualCornetLayout.setOnLongClickListener(longClick);
                shareMessgae = shareMessgae + "虚拟短号:" + employee.getWorkPhone();
            } else {
                virtualCornetLayout.setOnClickListener(null);
                virtualCornetLayout.setOnLongClickListener(null);
            }

            nameTxt.setText(employee.getName());
            // An empty code is written as an explicit empty string so that a refresh also clears a
            // code shown before.
            if (StringUtils.isEmpty(employee.getEmpCode())) {
                empCodeTxt.setText("");
            } else {
                empCodeTxt.setText(employee.getEmpCode());
            }

            if (!StringUtils.isEmpty(employee.getTelephone())) {
                workPhoneTxt.setText(employee.getTelephone());
                workPhoneLayout.setOnClickListener(click);
                workPhoneLayout.setOnLongClickListener(longClick);
            } else {
                workPhoneLayout.setOnClickListener(null);
                workPhoneLayout.setOnLongClickListener(null);
            }


            // Positions are set without an empty check, unlike the fields above.
            positionsTxt.setText(employee.getPositionNames());
        }
    }

    /**
     * reason：分享
     */
    private void share(String shareMessget) {
        // Opens the share panel with the three targets in displaylist and the given text. The
        // listener methods are empty, so the result, an error or a cancel all have no effect on
        // this screen.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.EMAIL,
                        SHARE_MEDIA.SMS,
                };

        String sulogo = "";
        UMImage image = new UMImage(this, sulogo);
        new ShareAction(this).setDisplayList(displaylist)
                .withTargetUrl(null)
                .withExtra(null)
                .withText(shareMessget)
                .withMedia(image)
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }


    /**
     * reason：获取位置
     */
    private int getRect(TextView textView1) {
        // Returns the view's top edge in screen coordinates minus the status bar, the navigation
        // bar and the other_info_item_size dimension. For example, a top of 900 with a 60 status
        // bar, no navigation bar and a 120 item size gives 720. The printed lines only log; they
        // do not change the result.
        Rect rect1 = new Rect();
        textView1.getGlobalVisibleRect(rect1);

        int left = rect1.left;

        int top = rect1.top - ScreenUtil.getStatusBar(this) - ScreenUtil.getNavigationBarHeight(this) - (int) getResources().getDimension(R.dimen.other_info_item_size);
        System.out.println("top:" + top);
        System.out.println("top:" + rect1.top);
        System.out.println("top3:" + (rect1.top - ScreenUtil.getStatusBar(this)));
        System.out.println("top1:" + ScreenUtil.getStatusBar(this));
        System.out.println("top2:" + ScreenUtil.getTitleBarHeight(this));
        System.out.println("top7:" + ScreenUtil.getNavigationBarHeight(this));
        return top;
    }


    /**
     * reason：复制
     */
    public void copyTxt(String content) {
        // Replaces the primary clip with a plain text clip labelled "copy".
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
    }

    /**
     * reason：拨打电话
     */
    private void actionDialPhone(final String phone) {
        // Same as actionDialWorkPhone except that true is passed as isDialOrSms. Choosing dial or
        // message closes the dialog after starting the intent; the phoneNum callback does nothing.
        boolean isDialOrSms = true;
        final DialMobileDilog mobileDilog = new DialMobileDilog(ActOtherInfo.this, isDialOrSms, phone);
        mobileDilog.setItemClick(new DialMobileDilog.OnItemClick() {
            @Override
            public void phoneNum() {

            }

            @Override
            public void dialPhone() {
                intentToDial(phone);
                mobileDilog.dismiss();
            }

            @Override
            public void sendMessage() {
                intentToSendMessage(phone);
                mobileDilog.dismiss();
            }
        });
        mobileDilog.show();
    }

    /**
     * reason：拨打电话
     */
    private void actionDialWorkPhone(final String phone) {
        // Differs from actionDialPhone only in passing false as isDialOrSms; what that flag
        // changes is decided inside DialMobileDilog.
        boolean isDialOrSms = false;
        final DialMobileDilog mobileDilog = new DialMobileDilog(ActOtherInfo.this, isDialOrSms, phone);
        mobileDilog.setItemClick(new DialMobileDilog.OnItemClick() {
            @Override
            public void phoneNum() {

            }

            @Override
            public void dialPhone() {
                intentToDial(phone);
                mobileDilog.dismiss();
            }

            @Override
            public void sendMessage() {
                intentToSendMessage(phone);
                mobileDilog.dismiss();
            }
        });
        mobileDilog.show();
    }

    /**
     * reason：打电话
     */
    private void intentToDial(String mobil) {
        // Delegates to CommonUtils, which receives this activity as the context.
        CommonUtils.intentToDial(this, mobil);
    }

    /**
     * reason：邮件
     */
    private void intentToEmail(String email) {
        // Builds a mailto uri from the address as it stands and lets the user choose a mail app
        // through a chooser titled with the email_app string.
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.email_app)));
    }

    /**
     * reason：发送短信
     */
    private void intentToSendMessage(String phoneNum) {
        // A null or empty number shows a toast instead of starting the message intent, so the
        // SENDTO intent never gets a bare "smsto:" uri.
        if (phoneNum != null && phoneNum.length() > 0) {
            Uri smsToUri = Uri.parse("smsto:" + phoneNum);
            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            startActivity(mIntent);
        } else {
            ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.phone_is_not_un_send));
        }
    }

    /**
     * reason：查看头像
     */
    private void intentToLookPhoto() {
        // Nothing happens without a loaded employee. The preview size is the smaller screen side,
        // so the square fits either orientation; for example, 1080 by 1920 gives 1080 by 1080. The
        // list holds the single photo id, and both a drawable and the current head bitmap from the
        // drawing cache are passed to the builder as defaults.
        if (employee == null) {
            return;
        }
        int screenDia;
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            screenDia = ScreenUtil.screenHeight;
        } else {
            screenDia = ScreenUtil.screenWidth;
        }

        ArrayList<String> list = new ArrayList<>();
        String imageId = employee.getPhotoId();
        list.add(imageId);
        LoggerUtils.zrbUnWriteSd("employee.getPhotoId():" + employee.getPhotoId());
        PicturePreviewActivity.IntentBuilder builder = PicturePreviewActivity.IntentBuilder.newInstance(this, list);
        builder.setImageSize(screenDia, screenDia);
        builder.setImageDefault(R.drawable.icon_head_default);
        headImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = headImg.getDrawingCache();
        headImg.setDrawingCacheEnabled(true);
        builder.setImageDefault(bitmap);
        builder.start();
    }


    /**
     * Message codes for saveCantactHandler; each must stay distinct and match one branch of
     * handleMessage.
     */
    private static final int SAVE_CONTACT_SUCESS = 0x1001;
    private static final int SAVE_CONTACT_FAILED = 0x1002;
    private static final int SAVE_CONTACT_REPEAT = 0x1003;
    private static final int SAVE_CONTACT_START = 0x1004;
    private static final int SAVE_CONTACT_ERROR = 0x1005;
    /**
     * Built with the no-argument Handler constructor during field setup, so it uses the looper of
     * the thread creating the activity and its messages run there. A finishing activity ignores
     * every message, so no toast or progress change happens after finish.
     */
    Handler saveCantactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ActOtherInfo.this.isFinishing()) {
                return;
            }

            if (msg.what == SAVE_CONTACT_START) {
                progerssBar.setVisibility(View.VISIBLE);
            } else if (msg.what == SAVE_CONTACT_SUCESS) {
                progerssBar.setVisibility(View.GONE);
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.down_success), R.drawable.icon_toast_success);
            } else if (msg.what == SAVE_CONTACT_FAILED) {
                progerssBar.setVisibility(View.GONE);
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.down_failed), R.drawable.icon_toast_error);
            } else if (msg.what == SAVE_CONTACT_REPEAT) {
                progerssBar.setVisibility(View.GONE);
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.contact_is_exist), R.drawable.icon_toast_error);
            } else if (msg.what == SAVE_CONTACT_ERROR) {
                progerssBar.setVisibility(View.GONE);
                // Only this code carries its toast text in msg.obj; insert puts the reason string
                // there.
                ToastUtil.showLong(YxOaApplication.getInstance(), String.valueOf(msg.obj), R.drawable.icon_toast_error);
            }
        }
    };

    /**
     * reason：保存到通讯录
     */
    Runnable saveCantactRunnable = new Runnable() {
        // Posted by showContacts to saveCantactHandler, so it runs on that handler's thread. The
        // drawing cache is enabled only while the head bitmap is captured. Only success is
        // reported from here; insert posts its own failure, repeat and error messages.
        @Override
        public void run() {
            String name = employee == null ? null : employee.getName();
            headImg.setDrawingCacheEnabled(true);
            boolean result = insert(name, mobileTxt.getText().toString(), BitmapUtil.getBitmapBy(headImg.getDrawingCache()));
            headImg.setDrawingCacheEnabled(false);
            if (result) { //保存成功
                saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_SUCESS);
            }
        }

    };

    /**
     * 下载联系人
     */
    public boolean insert(String name, String phoneNumber, Bitmap bitmap) {
        // The phone number is checked before the name. For example, an empty phone with any name
        // gives the phone error, while phone "123" with an empty name gives the name error; both
        // return false without touching the address book.
        if (phoneNumber != null && phoneNumber.length() > 0) { //数据不允许为空
            if (name == null || name.length() <= 0) { //姓名不允许为空
                Message errorMessage = new Message();
                errorMessage.what = SAVE_CONTACT_ERROR;
                errorMessage.obj = getString(R.string.name_is_not_un_save);
                saveCantactHandler.sendMessage(errorMessage);
                return false;
            }
        } else {
            Message errorMessage = new Message();
            errorMessage.what = SAVE_CONTACT_ERROR;
            errorMessage.obj = getString(R.string.phone_is_not_un_save);
            saveCantactHandler.sendMessage(errorMessage);
            return false;
        }

        try {
            // A contact with exactly this number and display name counts as a duplicate and
            // returns false with the repeat message.
            boolean isExits = isExitstContact(name, phoneNumber);
            if (isExits) {
                saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_REPEAT);
                return false;
            }

            /**创建ContentValues对象**/
            ContentValues values = new ContentValues();
            /**在RawContacts中获取首个可用的ID**/
            Uri rawContactUri = getContentResolver().insert(
                    ContactsContract.RawContacts.CONTENT_URI, values);
            // The empty RawContacts insert creates the row whose id ties the name, phone and photo
            // rows below to one contact.
            long rawContactId = ContentUris.parseId(rawContactUri);
            if (name != null && name.length() > 0) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                // StructuredName.MIMETYPE names the same mimetype column as Data.MIMETYPE, so this
                // row is stored as a structured name.
                values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, name);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            if (phoneNumber != null && phoneNumber.length() > 0) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                // The number is stored with the mobile type set below.
                values.put(Phone.NUMBER, phoneNumber);
                // 设置电话类型
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            // The photo row clears values before reusing it. The avatar is stored as PNG, and
            // the quality argument of 100 has no effect for PNG.
            if (bitmap != null) {
                // The drawing cache bitmap from the Runnable is written as the contact photo.
                LoggerUtils.zrbUnWriteSd("bitmap is save");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] avatar = baos.toByteArray();
                values.clear();
                values.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avatar);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

        } catch (Exception e) {
            // Any exception from the resolver calls ends the save with the failed message and a
            // false result.
            saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_FAILED);
            return false;
        }
        return true;
    }

    /**
     * 判断是当前添加的联系人否存在，为了防止重复插入联系人
     */
    private boolean isExitstContact(String name, String phoneNumber) {
        // Queries through the application context. The number and name are bound as selection
        // arguments, so only rows matching both exactly count. A null cursor is treated as no
        // match, and the finally block closes the cursor on every path where one exists.
        String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER};
        Cursor cursor = YxOaApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection
                , Phone.NUMBER + " = ?" + " and " + Phone.DISPLAY_NAME + " = ?", new String[]{phoneNumber, name}, null);
        if (cursor == null) {
            return false;
        }

        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * reason：拍照
     */
    public void takePhoto() {
        // The camera writes to EXTRA_OUTPUT rather than returning a bitmap. The result arrives in
        // onActivityResult under REQ_CODE_PHOTO_BG, which reads the same file back.
        getPhotoDir();
        photoUri = Uri.fromFile(new File(imgDir + AVATOR_IMG));

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQ_CODE_PHOTO_BG);
    }

    /**
     * reason：获取图片位置
     */
    private void getPhotoDir() {
        // Asks StorageUtils for the image directory and creates it when it does not exist yet; an
        // empty or null path skips creation.
        imgDir = StorageUtils.getConfigDirPath(YxOaApplication.getInstance(), "image/");
        if (imgDir != null && imgDir.length() > 0) {
            File imgDirFile = new File(imgDir);
            if (!imgDirFile.exists()) {
                StorageUtils.makeDirBy(getApplicationContext(), imgDir);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * reason：返回事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled. A camera result rereads the fixed capture file and starts the
        // crop; a crop result goes to handleCrop. super runs last in every case.
        if (resultCode == RESULT_OK) {
            // 拍照
            if (requestCode == REQ_CODE_PHOTO_BG) {
                getPhotoDir();
                readPhoto(Uri.fromFile(new File(imgDir + AVATOR_IMG)));
            }

            if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * reason：上传图片
     */
    private void uplodaFile(final String path) {
        // Returns while a previous upload or head update is still in flight.
        if (isUpload) {
            return;
        }

        File file = new File(path);
        // A missing file shows the upload error toast and sends nothing.
        if (file == null || !file.exists()) {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.upload_head_error));
            return;
        }

        // onBefore and onAfter wrap the request with the progress bar and the isUpload flag. On
        // success, the response data is parsed as a list, and the first entry's fileUuid becomes
        // the new photo id given to updateEmployHead.
        RequestUploadCallback requestStringCallback = new RequestUploadCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progerssBar.setVisibility(View.VISIBLE);
                isUpload = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progerssBar.setVisibility(View.GONE);
                isUpload = false;
            }

            @Override
            public void onFailed(RequestUploadResult requestResult, int id) {
            }

            @Override
            public void onSuccess(RequestUploadResult requestResult, int id) {
                List<UploadResult> resultList = JsonUtil.getList(requestResult.data, UploadResult.class);
                UploadResult uploadResult = resultList.get(0);
                updateEmployHead(path, uploadResult.fileUuid);
            }
        };

        // Uploads the file to the URL RequestConfig builds, using the callback above.
        RequestHttp.uploadEmployeeHead(RequestConfig.buildUploadUrl(), file, requestStringCallback);
    }

    /**
     * reason：更新头像
     */
    private void updateEmployHead(final String path, final String photoId) {

        // Runs once the server has stored the uploaded file. When the server accepts the new photo
        // id, the cached employee gets it and is saved to the database. The local file is renamed
        // to the photo id in the same folder; for example, path /x/image/_crop_image with id abc
        // becomes /x/image/abc. The head then shows that local file, then the remote picture, and
        // the update reason that onEvent matches is broadcast.
        RequestStringCallback requestStringCallback = new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progerssBar.setVisibility(View.VISIBLE);
                isUpload = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progerssBar.setVisibility(View.GONE);
                isUpload = false;
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                employee.setPhotoId(photoId);
                YxDbUtils.getYxEducationDbHelper().insertOrUpdate(employee);

                File file = new File(path);
                String newPath = path.substring(0, path.lastIndexOf("/") + 1) + photoId;
                file.renameTo(new File(newPath));

                headImg.setImageBitmap(BitmapUtil.getHeadImageByPath(newPath));
                ImageLoaderUtil.displayHead(headImg, RequestConfig.buildHeadImgUrl(employee.getPhotoId()), 360);
                contactDataManager.notifyUpdate("frag_mine_my_info_update");
            }
        };

        // Sends only the photo id; the flag handling matches uplodaFile's callback, so isUpload
        // stays true across this second request too.
        RequestHttp.updateEmployee(photoId, requestStringCallback);
    }

    /**
     * reason：读取图片
     */
    private void readPhoto(Uri resultUri) {
        // A null uri stops the chain before cropping; otherwise the uri goes straight to
        // startPhotoCrop.
        if (resultUri == null) {
            return;
        }

        if (resultUri == null) {
            return;
        }

        startPhotoCrop(resultUri);
    }

    /**
     * reason：开始选图
     */
    private void startPhotoCrop(Uri source) {
        // Forwards to beginCrop, which does the work.
        beginCrop(source);
    }

    /**
     * reason：开始裁剪
     */
    private void beginCrop(Uri source) {
        // Ensures the image directory exists, then crops into a fixed "_crop_image" file there, so
        // each crop replaces the last. asSquare keeps the 1:1 ratio, and the result returns
        // through onActivityResult under Crop.REQUEST_CROP.
        String dir = StorageUtils.getConfigDirPath(YxOaApplication.getInstance(), "image/");
        if (dir != null && dir.length() > 0) {
            File imgDirFile = new File(dir);
            if (!imgDirFile.exists()) {
                StorageUtils.makeDirBy(getApplicationContext(), dir);
            }
        }

        Uri outUri = Uri.fromFile(new File(dir, "_crop_image"));
        Crop.of(source, outUri).asSquare().start(this);
    }

    /**
     * reason：处理裁剪
     */
    private void handleCrop(int resultCode, Intent result) {

        // Takes the cropped file's path from the output uri; without a uri or path nothing is
        // uploaded.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            String path = null;
            if (uri != null) {
                path = uri.getPath();
            }

            LoggerUtils.zrbUnWriteSd("path:" + path);
            if (path != null) {
                uplodaFile(path);
            }
        }
    }

    /**
     * Forwards the grant results to the generated dispatcher, which then calls the matching
     * annotated method below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActOtherInfoPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Posts the save Runnable instead of calling it directly, so it runs as a separate message on
     * saveCantactHandler's looper.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void showContacts() {
        saveCantactHandler.post(saveCantactRunnable);
    }

    /**
     * Continues the request at once without showing any explanation first.
     */
    @OnShowRationale({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void showRationaleForContact(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A plain denial of the contacts permissions does nothing.
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void onContactDenied() {
    }

    /**
     * Runs when a contacts permission was denied with never ask again. The dialog texts are set
     * after show. Choosing ok opens the system app management screen, and any exception from
     * starting it is only printed.
     */
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void onCameraNeverAskAgain() {
        final SettingPermissionDialog settingPermissionDialog = new SettingPermissionDialog(this);
        settingPermissionDialog.setItemClick(new SettingPermissionDialog.OnItemClick() {
            @Override
            public void okClick() {
                settingPermissionDialog.cancel();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    ActOtherInfo.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelClick() {
                settingPermissionDialog.cancel();
            }
        });

        settingPermissionDialog.show();
        settingPermissionDialog.setContent(getString(R.string.contact_permission));
        settingPermissionDialog.setTitle(getString(R.string.permission_apply));
        settingPermissionDialog.setLeftTxt(getString(R.string.go_setting));
        settingPermissionDialog.setRightTxt(getString(R.string.cancel));
    }


    /**
     * Shows the head options dialog once storage permission is granted, keeping it in headDialog
     * so dialogClick can cancel it.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStroage() {
        headDialog = new SelectorHeadDialog(this);
        headDialog.setItemClick(dialogClick);
        headDialog.show();
    }

    /**
     * As with contacts, the request proceeds without an explanation.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getRationaleForStroage(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A plain denial of the storage permissions does nothing.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getStroageDenied() {
    }

    /**
     * Same dialog and settings link as the contacts case, with the storage_permission text as its
     * content.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStroageNeverAskAgain() {
        final SettingPermissionDialog settingPermissionDialog = new SettingPermissionDialog(this);
        settingPermissionDialog.setItemClick(new SettingPermissionDialog.OnItemClick() {
            @Override
            public void okClick() {
                settingPermissionDialog.cancel();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    ActOtherInfo.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelClick() {
                settingPermissionDialog.cancel();
            }
        });

        settingPermissionDialog.show();
        settingPermissionDialog.setContent(getString(R.string.storage_permission));
        settingPermissionDialog.setTitle(getString(R.string.permission_apply));
        settingPermissionDialog.setLeftTxt(getString(R.string.go_setting));
        settingPermissionDialog.setRightTxt(getString(R.string.cancel));
    }

    /**
     * Compares the scroll height with the other_scroll_height dimension. For example, with a
     * threshold of 200 and heights 150, 250, 300, 180, only 250 starts the fade-in with the solid
     * color, and only 180 starts the fade-out back to transparent. Only the fade-in keeps its end
     * state through fillAfter.
     */
    @Override
    public void onScroll(int height) {
        int scrollHeight = (int) getResources().getDimension(R.dimen.other_scroll_height);
        if (height > scrollHeight && !open) {

            Animation an = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
            an.setDuration(500);
            an.setFillAfter(true);
            commonTitleView.clearAnimation();
            commonTitleView.startAnimation(an);
            commonTitleView.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.common_title_view_color));
            open = true;
        } else if (height <= scrollHeight && open) {
            Animation an = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            an.setDuration(500);
            commonTitleView.clearAnimation();
            commonTitleView.startAnimation(an);
            commonTitleView.setBackgroundColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.color_00000000));
            open = false;
        }
    }

    /**
     * Request code 1 matches the code passed to startSingle. Only the first picture's path is
     * uploaded; a null path, an empty list and any failure do nothing.
     */
    private PicturePickerFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PicturePickerFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PictureInfo> resultList) {
            if (reqeustCode == 1) {
                if (resultList != null && resultList.size() > 0) {
                    String imgPath = resultList.get(0).getPicturePath();
                    if (imgPath != null) {
                        uplodaFile(imgPath);
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };


    /**
     * reason：刷新联系人
     */
    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        // The reason is read from the "key_event" bundle entry. Only "frag_mine_my_info_update"
        // reloads this screen's employee by its stored id and refills every view through addInfo.
        super.onEvent(event);
        String reason = event.getBundle().getString("key_event");

        if ("frag_mine_my_info_update".equals(reason)) {
            employee = contactDataManager.getEmployeeByEmployeeIdFromDb(employeeId);
            addInfo(employee);
        }
    }

}
