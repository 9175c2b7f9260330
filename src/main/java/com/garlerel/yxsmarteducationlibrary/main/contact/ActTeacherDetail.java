/*
 * Shows one teacher's contact card, loaded from the local database by the id passed in the
 * launching intent. From the card the user can dial or text the numbers, write an email, view the
 * head photo, share the details, or save the teacher to the device address book. updateView fills
 * the views and builds shareText. The share button sends that whole text, while a long press on a
 * row shares or copies just that field. Saving goes through the permission dispatcher: once
 * contact read and write are granted, saveCantactRunnable is posted to saveCantactHandler and
 * calls insert, and insert reports its outcome as messages to the same handler, which hides the
 * progress bar and shows a toast.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.BitmapUtil;
import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.SettingPermissionDialog;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.socialshare.ShareManager;
import com.garlerel.socialshare.SharePlatform;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.main.contact.util.ContactDataManager;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.garlerel.yxsmarteducationlibrary.view.DialMobileDilog;
import com.garlerel.yxsmarteducationlibrary.view.ShareCopyDialog;

import java.io.ByteArrayOutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 【功能】：老师详情页：添加到通讯录，共享，跳转打电话，发邮件等功能
 */
@RuntimePermissions
public class ActTeacherDetail extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Message codes for saveCantactHandler. START shows the progress bar, SUCESS and REPEAT both
     * show the same success toast, and FAILED and ERROR both show the same failure toast.
     */
    private static final int SAVE_CONTACT_SUCESS = 0x1001;
    private static final int SAVE_CONTACT_FAILED = 0x1002;
    private static final int SAVE_CONTACT_REPEAT = 0x1003;
    private static final int SAVE_CONTACT_START = 0x1004;
    private static final int SAVE_CONTACT_ERROR = 0x1005;

    /**
     * Text sent by the share button. updateView clears and rebuilds it, so it holds the name lines
     * plus one line for each non-empty work phone, mobile and email.
     */
    private StringBuffer shareText;
    private ContactDataManager manager;

    private ImageView mImgTitleBack;
    private ImageView mImgSaveContact;
    private ImageView mImgShare;
    private RelativeLayout mRlTelephone;
    private RelativeLayout mRlMobile;
    private RelativeLayout mRlEmail;
    private ImageView mImgHead;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvTelephone;
    private TextView mTvMobile;
    private TextView mTvEmail;
    private ProgressBar mProgressBar;

    /**
     * initData overwrites this with the database lookup, so it can be null afterwards;
     * saveCantactRunnable checks for that before reading the name.
     */
    private Teacher teacher = new Teacher();

    /**
     * The id travels in the "teacherId" extra, which initData reads back with -1 as the default
     * when it is absent.
     */
    public static void ActionStart(Context context, long teacherId) {
        Intent intent = new Intent(context, ActTeacherDetail.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The layout must be set before findView looks up views, or every findViewById returns
        // null.
        setContentView(R.layout.act_teacher_detail);
        findView();
        initData();

    }

    /**
     * Only the back, save and share buttons get click listeners here. The head and the telephone,
     * mobile and email rows get theirs in updateView, and only when their data is present, so rows
     * with no value stay inert.
     */
    private void findView() {
        mImgTitleBack = (ImageView) findViewById(R.id.img_title_back);
        mImgTitleBack.setOnClickListener(this);

        mImgSaveContact = (ImageView) findViewById(R.id.img_save_contact);
        mImgSaveContact.setOnClickListener(this);

        mImgShare = (ImageView) findViewById(R.id.img_share);
        mImgShare.setOnClickListener(this);

        mRlMobile = (RelativeLayout) findViewById(R.id.rl_mobile);

        mRlTelephone = (RelativeLayout) findViewById(R.id.rl_telephone);

        mRlEmail = (RelativeLayout) findViewById(R.id.rl_email);

        mImgHead = (ImageView) findViewById(R.id.img_head);

        mTvName = (TextView) findViewById(R.id.tv_name);

        mTvIdentity = (TextView) findViewById(R.id.tv_identity);

        mTvTelephone = (TextView) findViewById(R.id.tv_telephone_right);

        mTvMobile = (TextView) findViewById(R.id.tv_mobile_right);

        mTvEmail = (TextView) findViewById(R.id.tv_email_right);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Stays visible until updateView, or the null branch of initData, hides it.
        mProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * The manager and share buffer are created only when missing, so a repeated call reuses them;
     * each call reloads the teacher and refills the views.
     */
    private void initData() {
        if (manager == null) {
            manager = new ContactDataManager();
        }
        if (shareText == null) {
            shareText = new StringBuffer();
        }
        // The lookup may return null. In that case updateView never runs, so the progress bar
        // findView made visible is hidden here instead.
        Long teacherId = getIntent().getLongExtra("teacherId", -1);
        teacher = manager.getTeacherDetailByIdFromDb(teacherId);
        if (teacher != null) {
            updateView();
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a teacher with a mobile but no telephone or email leaves shareText as
     * "<name>的信息\n姓名:<name>\n手机号:<mobile>".
     */
    private void updateView() {
        if (shareText != null) {
            // Clearing first keeps a second run from appending the fields twice.
            shareText.setLength(0);
        }
        //如果uuid不为空，获取头像，显示头像
        if (!TextUtils.isEmpty(teacher.getPhotoUuid())) {
            // The head becomes tappable, to open the full photo, only when a photo uuid exists;
            // the default avatars get no listener.
            ImageLoaderUtil.displayHead(mImgHead, RequestConfig.buildHeadImgUrl(teacher.getPhotoUuid()), 360);
            mImgHead.setOnClickListener(this);
        } else {
            //如果uuid为空，判断性别，显示性别对应的默认头像
            switch (teacher.getGender()) {
                // Gender 2 picks the female default; 1 and any other value fall through to the
                // generic default.
                case 2:
                    mImgHead.setImageResource(R.drawable.ic_head_female_round);
                    break;
                case 1:
                default:
                    mImgHead.setImageResource(R.drawable.icon_head_default_round);
                    break;
            }

        }
        mTvName.setText(teacher.getTeacherName());
        mTvIdentity.setText(teacher.getIdentity());
        // The name lines are always added, even when the name is null, since string concatenation
        // turns null into "null".
        shareText.append(teacher.getTeacherName() + "的信息\n姓名:" + teacher.getTeacherName());

        //如果电话号码不为空的话，显示电话号码，并设置点击监听
        if (!TextUtils.isEmpty(teacher.getTelephone())) {
            mTvTelephone.setText(teacher.getTelephone());
            mRlTelephone.setOnClickListener(this);
            mRlTelephone.setOnLongClickListener(this);
            shareText.append("\n工作电号:" + teacher.getTelephone());
        }
        //如果手机号码不为空的话，显示手机号码，并设置点击监听
        if (!TextUtils.isEmpty(teacher.getMobile())) {
            mTvMobile.setText(teacher.getMobile());
            mRlMobile.setOnClickListener(this);
            mRlMobile.setOnLongClickListener(this);
            shareText.append("\n手机号:" + teacher.getMobile());
        }
        //如果邮箱地址不为空的话，显示邮箱地址，并设置点击监听
        if (!TextUtils.isEmpty(teacher.getEmail())) {
            mTvEmail.setText(teacher.getEmail());
            mRlEmail.setOnClickListener(this);
            mRlEmail.setOnLongClickListener(this);
            shareText.append("\n邮箱:" + teacher.getEmail());
        }
        mProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The row actions read the number or address back from the text views that updateView
        // filled, so they act on exactly what is shown.
        int id = v.getId();
        if (id == R.id.img_title_back) {//返回
            finish();
        } else if (id == R.id.img_save_contact) {//保存到通讯录
            // The dispatcher calls NeedsContactPermission directly when both contact permissions
            // are held, and otherwise shows the rationale or asks the system first.
            ActTeacherDetailPermissionsDispatcher.NeedsContactPermissionWithCheck(this);
        } else if (id == R.id.img_head) {
            CommonUtils.intentToLookPhoto(this, mImgHead, teacher.getPhotoUuid());
        } else if (id == R.id.rl_telephone) {//工作电话
            actionDialPhone(mTvTelephone.getText().toString());
        } else if (id == R.id.rl_mobile) {//手机号
            actionDialPhone(mTvMobile.getText().toString());
        } else if (id == R.id.rl_email) {//邮箱
            CommonUtils.intentToEmail(this, mTvEmail.getText().toString());
        } else if (id == R.id.img_share) {//分享
            // Sends the full card text built in updateView, not the text of a single row.
            share(shareText.toString());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_telephone) {//工作电话长按
            // The dialog is placed at the vertical offset that getRect computes for the pressed
            // field, so it appears just above that row.
            final ShareCopyDialog shareCopyDialog1 = new ShareCopyDialog(this, getRect(mTvTelephone));
            shareCopyDialog1.setItemClick(new ShareCopyDialog.OnItemClick() {
                @Override
                public void copyClick() {
                    CommonUtils.copyTxt(ActTeacherDetail.this, mTvTelephone.getText().toString());
                    shareCopyDialog1.cancel();
                }

                @Override
                public void shareClick() {
                    // Builds a two-line share text from the displayed name and this field only,
                    // rather than the full shareText.
                    share(mTvName.getText().toString() + "的工作电话\n姓名:" + mTvName.getText().toString() + "\n工作电话:" + mTvTelephone.getText().toString());//分享
                    shareCopyDialog1.cancel();
                }
            });
            shareCopyDialog1.show();
        } else if (id == R.id.rl_mobile) {//手机号长按
            final ShareCopyDialog shareCopyDialog = new ShareCopyDialog(this, getRect(mTvMobile));
            shareCopyDialog.setItemClick(new ShareCopyDialog.OnItemClick() {
                @Override
                public void copyClick() {
                    CommonUtils.copyTxt(ActTeacherDetail.this, mTvMobile.getText().toString());
                    shareCopyDialog.cancel();
                }

                @Override
                public void shareClick() {
                    share(mTvName.getText().toString() + "的手机\n姓名:" + mTvName.getText().toString() + "\n手机:" + mTvMobile.getText().toString());//分享
                    shareCopyDialog.cancel();
                }
            });
            shareCopyDialog.show();
        } else if (id == R.id.rl_email) {//邮箱长按
            final ShareCopyDialog shareCopyDialog2 = new ShareCopyDialog(this, getRect(mTvEmail));
            shareCopyDialog2.setItemClick(new ShareCopyDialog.OnItemClick() {
                @Override
                public void copyClick() {
                    CommonUtils.copyTxt(ActTeacherDetail.this, mTvEmail.getText().toString());
                    shareCopyDialog2.cancel();
                }

                @Override
                public void shareClick() {
                    share(mTvName.getText().toString() + "的邮箱\n姓名:" + mTvName.getText().toString() + "\n邮箱:" + mTvEmail.getText().toString());//分享
                    shareCopyDialog2.cancel();
                }
            });
            shareCopyDialog2.show();
        }
        // Returning true consumes the long press, so the click does not also fire.
        return true;
    }

    /**
     * 打电话或者发短信
     *
     * @param phone
     */
    private void actionDialPhone(final String phone) {
        // The dialog offers dialing and texting the same number; both actions dismiss it after
        // launching, and the phoneNum callback does nothing.
        final DialMobileDilog mobileDilog = new DialMobileDilog(this, true, phone);
        mobileDilog.setItemClick(new DialMobileDilog.OnItemClick() {
            @Override
            public void phoneNum() {
            }

            @Override
            public void dialPhone() {
                CommonUtils.intentToDial(ActTeacherDetail.this, phone);
                mobileDilog.dismiss();
            }

            @Override
            public void sendMessage() {
                CommonUtils.intentToSendMessage(ActTeacherDetail.this, phone);
                mobileDilog.dismiss();
            }
        });
        mobileDilog.show();
    }

    /**
     * 计算复制/分享弹窗显示的纵坐标
     *
     * @param textView 弹窗所对应的文本控件
     * @return 弹窗的纵坐标
     */
    private int getRect(TextView textView) {
        //设置dialog的坐标
        Rect rect = new Rect();
        textView.getGlobalVisibleRect(rect);
        int rectLeft = rect.left;
        // Converts the field's on-screen top into a dialog offset by subtracting the status bar
        // height, the navigation bar height and one item height. Example: top 800, status bar 60,
        // navigation bar 120 and item 100 give 520.
        int rectTop = rect.top - ScreenUtil.getStatusBar(this) - ScreenUtil.getNavigationBarHeight(this) - (int) getResources().getDimension(R.dimen.other_info_item_size);
        return rectTop;
    }

    /**
     * 分享功能实现
     *
     * @param text
     */
    private void share(String text) {
        // Only the WEIXIN, EMAIL and SMS platforms are offered, and the result, error and cancel
        // callbacks are all empty, so the outcome is not acted on.
        SharePlatform[] platforms = new SharePlatform[]{
                SharePlatform.WEIXIN,
                SharePlatform.EMAIL,
                SharePlatform.SMS
        };
        ShareManager.Builder shareBulder = new ShareManager.Builder(this, platforms)
                .setContent(text)
                .setShareListener(new ShareManager.ShareListerner() {
                    @Override
                    public void onResult(SharePlatform platform) {
                    }

                    @Override
                    public void onError(SharePlatform platform) {
                    }

                    @Override
                    public void onCancel(SharePlatform platform) {
                    }
                });
        shareBulder.share();
    }

    /**
     * 添加新联系人
     *
     * @param name   姓名
     * @param number 电话
     */
    public boolean insert(String name, String number, Bitmap bitmap) {
        // The number is checked before the name, so when both are empty the number error wins.
        // Each such failure posts SAVE_CONTACT_ERROR with the message string in obj. The method
        // returns true only after a new raw contact was written, and the caller sends SUCESS only
        // in that case.
        boolean isSuccess = false;
        if (number == null || number.length() <= 0) {
            Message message = new Message();
            message.what = SAVE_CONTACT_ERROR;
            message.obj = getString(R.string.phone_is_not_un_save);
            saveCantactHandler.sendMessage(message);
        } else if (name == null || name.length() <= 0) {
            Message message = new Message();
            message.what = SAVE_CONTACT_ERROR;
            message.obj = getString(R.string.name_is_not_un_save);
            saveCantactHandler.sendMessage(message);
        } else {
            // Any exception from the resolver is caught. isSuccess stays false and a FAILED
            // message is posted, so the failure toast appears.
            try {
                // A phone row with this exact display name and number counts as a duplicate;
                // nothing is written, REPEAT is posted and false is returned.
                if (isExitstContact(name, number)) {
                    saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_REPEAT);
                } else {
                    ContentValues values = new ContentValues();
                    Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI,
                            values); //② 把一个空的内容添加到raw_contacts,目的为了获取id,
                    // The name, phone and photo rows below all carry this id in raw_contact_id,
                    // which is how they attach to the same contact.
                    long rawContactId = ContentUris.parseId(rawContactUri);// ③通过返回的Uri对象解析id
                /*
                 * data1(数据)|raw_contact_id(关联id)|mimetype_id(内容的类型-电话号码string)
                 */
                    if (name != null && name.length() > 0) { // ④向data表插入姓名数据
                        values.clear(); // 清空之前的数据
                        values.put("raw_contact_id", rawContactId);
                        values.put("mimetype", "vnd.android.cursor.item/name");
                        // For the name mimetype, data2 is the given-name column, so the whole name
                        // is stored there.
                        values.put("data2", name);
                        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                    }
                    if (number != null && number.length() > 0) { // ⑤向data表插入电话数据
                        values.clear(); // 清空之前的数据
                        values.put("raw_contact_id", rawContactId);
                        values.put("mimetype", "vnd.android.cursor.item/phone_v2");
                        values.put("data1", number);
                        // For phone_v2, data2 is the phone type, and 2 is the mobile type.
                        values.put("data2", 2);
                        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                    }
                    if (bitmap != null) {
                        LoggerUtils.zrbUnWriteSd("bitmap is save");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect; the bytes
                        // become the photo row of the same raw contact.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] avatar = baos.toByteArray();
                        values.clear(); // 清空之前的数据
                        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avatar);
                        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                    }
                    // Set only after every insert returned without throwing.
                    isSuccess = true;
                }
            } catch (Exception e) {
                saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_FAILED);
            }
        }
        return isSuccess;
    }

    /**
     * 判断联系人是否已经存在
     *
     * @param name         名字
     * @param phoneNumbers 号码
     * @return true 表示该联系人已经存在
     */
    private boolean isExitstContact(String name, String phoneNumbers) {
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Matches phone rows whose number and display name both equal the given strings, so the
        // same number written with different spacing does not count as a duplicate. A null cursor
        // counts as no match, and the finally block closes the cursor.
        Cursor phoneCursor = YxOaApplication.getInstance().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? and " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?",
                new String[]{phoneNumbers, name}, null);
        if (phoneCursor == null) {
            return false;
        }
        try {
            return phoneCursor.getCount() > 0;
        } finally {
            phoneCursor.close();
        }
    }

    /**
     * Created with the no-argument Handler while the activity is being constructed, so it runs on
     * that thread's looper (the main thread) and may touch views.
     */
    Handler saveCantactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after finish() has been called are dropped, so no toast or view
            // update follows a closed screen.
            if (isFinishing()) {
                return;
            }
            if (msg.what == SAVE_CONTACT_START) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else if (msg.what == SAVE_CONTACT_SUCESS || msg.what == SAVE_CONTACT_REPEAT) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.down_success), R.drawable.icon_toast_success);
            } else if (msg.what == SAVE_CONTACT_FAILED || msg.what == SAVE_CONTACT_ERROR) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showLong(YxOaApplication.getInstance(), getString(R.string.down_failed), R.drawable.icon_toast_error);

            }
        }
    };

    //  需要通讯录权限
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void NeedsContactPermission() {
        // Posting the runnable instead of calling it runs the save on a later turn of the main
        // message loop, after the permission callback has returned.
        saveCantactHandler.post(saveCantactRunnable);
    }

    Runnable saveCantactRunnable = new Runnable() {
        @Override
        public void run() {
            // When the lookup returned null the name is null, and insert rejects it with the name
            // error. The number comes from the mobile text view, so an empty mobile row makes
            // insert post the number error instead.
            String name = teacher == null ? null : teacher.getTeacherName();
            // The drawing cache must be on for getDrawingCache to return the head image; it is
            // turned off again once the bitmap has been taken.
            mImgHead.setDrawingCacheEnabled(true);
            boolean isSuccess = insert(name, mTvMobile.getText().toString(), BitmapUtil.getBitmapBy(mImgHead.getDrawingCache()));
            mImgHead.setDrawingCacheEnabled(false);
            if (isSuccess) {
                saveCantactHandler.sendEmptyMessage(SAVE_CONTACT_SUCESS);
            }
        }
    };

    @OnShowRationale({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void OnContactShowRationale(final PermissionRequest request) {
        // Goes straight to the system request without showing any explanation first.
        request.proceed();
    }

    /**
     * A plain denial shows nothing; the user can tap save again to be asked again.
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void OnContactPermissionDenied() {
        //用户拒绝了权限,
    }

    /**
     * Reached when the request was refused and the system will no longer prompt; the dialog offers
     * a jump to the application management settings.
     */
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void OnContactNeverAskAgain() {
        final SettingPermissionDialog settingPermissionDialog = new SettingPermissionDialog(this);
        settingPermissionDialog.setItemClick(new SettingPermissionDialog.OnItemClick() {
            @Override
            public void okClick() {
                settingPermissionDialog.cancel();
                // startActivity throws when no activity handles the intent; that exception is
                // caught and only printed.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route request code 4 to the save, denied or
        // never-ask handler.
        ActTeacherDetailPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


}
