/*
 * Collects a feedback text and an optional contact phone and posts them as a form through
 * OkHttpUtils. initView wires the two text fields: the content counter tracks the text length
 * against MAX_LEGTH, and the phone field toggles a clear icon. initData then reads
 * SettingInterfaceParams from the Intent and creates the FeedBackInterface implementation named
 * there by reflection. The title bar's right button runs create, which validates the content and
 * passes a filled FeedBackParams to feedBack; the request callbacks set and clear isSubmit and the
 * progress bar.
 */
package com.garlerel.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.baseprojectframelibrary.entity.FeedBackParams;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.baseprojectframelibrary.view.DialogAccountException;
import com.garlerel.setting.entity.SettingInterfaceParams;
import com.garlerel.setting.extrainterface.FeedBackInterface;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class FeedBackActivity extends BaseSettingAct {
    private EditText contentEtxt;
    private EditText phoneEtxt;
    /**
     * True between the request's onBefore and onAfter callbacks. create starts nothing while it is
     * set, which blocks repeated taps on submit.
     */
    private boolean isSubmit = false;
    private ProgressBar progressBar;

    private TextView contentAmouttxt;
    private ImageView clearImg;
    SettingInterfaceParams settingInterfaceParams;
    private static final String TAG = "ModifyLoginPasswordActivity>>>>>>>>>>>>>>>>";
    //最大长度
    public static final int MAX_LEGTH = 200;

    /**
     * Created by reflection in initData; it stays null when the extra is missing or instantiation
     * fails, and every use checks for that.
     */
    FeedBackInterface service = null;
    /**
     * Attached to clearImg; only the clear icon's id is acted on. Emptying the phone field also
     * hides the icon again through the phone field's watcher.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear_img) {
                phoneEtxt.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_layout);
        initView();
        initData();
    }

    @Override
    public void onEvent(MyEventBusUtil.MyEvent event) {
        super.onEvent(event);
        //统一接收事件,处理登陆异常
        if (event.getBundle().get("key_event").equals("unLoginError")) {
            DialogAccountException dialog = new DialogAccountException(this);
            dialog.setItemClick(new DialogAccountException.OnItemClick() {
                @Override
                public void ok() {
                    if(service!=null){
                        service.accountException();
                    }
                }
            });
            dialog.show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (service != null) {
            service.actResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (service != null) {
            service.actPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        initTitle();
        contentEtxt = (EditText) findViewById(R.id.content_etxt);
        phoneEtxt = (EditText) findViewById(R.id.account_etxt);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        clearImg = (ImageView) findViewById(R.id.clear_img);
        contentAmouttxt = (TextView) findViewById(R.id.content_txt);
        // Starts at 0 to match the empty content field; afterTextChanged updates it on every edit.
        contentAmouttxt.setText("0");
        contentEtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }


            // Within the limit, the counter shows the number of characters typed, in gray. Beyond
            // the limit it turns red and shows how many characters are over as a negative number:
            // for example, 205 characters gives 200 - 205 = -5. The count uses the raw text,
            // including surrounding whitespace.
            public void afterTextChanged(Editable editable) {
                int length = contentEtxt.getText().length();
                if (length <= MAX_LEGTH) {
                    contentAmouttxt.setTextColor(ResourceUtil.getColor(getApplicationContext(), R.color.gray_333333));
                } else {
                    contentAmouttxt.setTextColor(ResourceUtil.getColor(getApplicationContext(), R.color.color_red));
                    length = MAX_LEGTH - length;
                }
                contentAmouttxt.setText("" + length);
            }
        });

        phoneEtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty, so the clear icon stays hidden until a
                // non-blank character is typed.
                if (phoneEtxt.getText().toString().trim().length() > 0) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearImg.setOnClickListener(click);


    }

    /**
     * Runs after initView, because on success it resets the clear icon and progress bar that
     * initView looked up. A missing extra shows a toast and finishes the screen. A failed
     * reflection only prints the stack trace and leaves service null, so submit then does nothing.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            settingInterfaceParams = (SettingInterfaceParams) intent.getSerializableExtra(SettingConfig.SETTING_ACT_PARAMS);
        }
        if (settingInterfaceParams == null) {
            ToastUtil.showLong(getApplicationContext(), getString(R.string.yx_setting_params_null));
            finish();
        } else {
            try {
                service = (FeedBackInterface) Class.forName(settingInterfaceParams.feedBackActInterface).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (service != null) {
                service.actOncreate(this);
            }
            clearImg.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            isSubmit = false;
        }

    }

    private void initTitle() {
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.common_title_view);
        titleView.setTiteText(R.string.reback);
        // Both title buttons are shown: the left one closes the screen, and the right one,
        // labelled submit, calls create.
        titleView.setLfetRight(true, true);
        titleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        titleView.setTitleRightTxt(getString(R.string.submit));

        titleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                create();
            }

            @Override
            public void onCenterClick() {

            }
        });

    }

    //提交反馈
    private void create() {
        // Both length checks use the trimmed content. Blank text is rejected as empty, and spaces
        // at either end do not count toward MAX_LEGTH. For example, 198 letters plus 5 trailing
        // spaces passes here, although the counter shows -3.
        if(contentEtxt.getText().toString().trim().length()<=0){
            ToastUtil.showLong(getApplicationContext(), getString(R.string.reback_null));
        }else if(contentEtxt.getText().toString().trim().length()>MAX_LEGTH){
            ToastUtil.showLong(getApplicationContext(), getString(R.string.reback_exceed));
        }else if (service != null && !isSubmit) {
            // The service supplies the object, including the target url and session value. Only
            // phone and content come from this screen, and they are sent untrimmed; the phone may
            // be empty.
            FeedBackParams feedBackParams = service.getFeedBackParams();
            feedBackParams.phone = phoneEtxt.getText().toString();
            feedBackParams.content = contentEtxt.getText().toString();
            feedBack(feedBackParams);
        }

    }

    public void feedBack(FeedBackParams feedBackParams) {

        // onBefore and onAfter bracket the request, so the progress bar and isSubmit are reset
        // whether it succeeds or fails. Only success closes the screen.
        RequestStringCallback callBack = new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressBar.setVisibility(View.VISIBLE);
                isSubmit = true;

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                progressBar.setVisibility(View.GONE);
                isSubmit = false;
            }

            @Override
            public void onFailed(RequestStringResult res, int errorCode) {
                ToastUtil.showLong(getApplicationContext(), getString(R.string.submit_fail));
            }

            @Override
            public void onSuccess(RequestStringResult res, int resultCode) {
                ToastUtil.showLong(getApplicationContext(), getString(R.string.submit_success));
                finish();
            }
        };

        // LinkedHashMap keeps the form fields in insertion order. The from field is always the
        // fixed value android, and the other three come from feedBackParams.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", feedBackParams.phone);
        params.put("from", "android");
        params.put("content", feedBackParams.content);
        params.put("sessionUuid", feedBackParams.sessiongUUUid);

        PostFormBuilder builder = OkHttpUtils
                .post();
        // Posted as a form to the url the service set; the outcome comes back through callBack.
        builder.url(feedBackParams.url)
                .params(params);
        RequestCall call = builder.build();
        call.execute(callBack);
    }

}
