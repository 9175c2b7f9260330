/*
 * Shows the share just created for one file: its icon, name, share link and password, all read
 * from a CreateFileShareEntity passed in the intent under CREATE_SHARE_FILE. The link is built
 * from the entity's share code. The copy button puts the displayed link and password text on the
 * system clipboard. The title's left button and the back key both simply finish the activity.
 */
package com.garlerel.cloudplate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.baseprojectframelibrary.utils.ToastUtil;
import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.cloudplate.entity.CreateFileShareEntity;
import com.garlerel.cloudplate.utils.PlateCommonUtil;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;

public class ShareDetailActivity extends CloudParentActivity {

    /**
     * Intent extra key for the serialized share entity. initData reads it without a null check, so
     * every caller must supply it.
     */
    public static final String CREATE_SHARE_FILE = "createShareFile";
    private static final String TAG = "ShareDetailActivity>>>>>>>>>>>>>";
    ImageView fileImg;
    TextView fileNameTxt;
    TextView shareLinkTxt;
    TextView sharePasswdTxt;
    TextView getShareLinkBtn;

    CreateFileShareEntity createFileShareEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail_layout);
        // Must be read before initData, which fills every view from this entity.
        createFileShareEntity = (CreateFileShareEntity) getIntent().getSerializableExtra(CREATE_SHARE_FILE);
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        fileImg = (ImageView) findViewById(R.id.file_img);
        fileNameTxt = (TextView) findViewById(R.id.name_txt);
        shareLinkTxt = (TextView) findViewById(R.id.link_txt);
        sharePasswdTxt = (TextView) findViewById(R.id.passwd_txt);
        getShareLinkBtn = (TextView) findViewById(R.id.copy_btn);
        // Only the copy button gets a click listener here; the link and password labels are
        // display-only.
        getShareLinkBtn.setOnClickListener(onClick);
    }

    private void initData() {
        // The icon is chosen from both the file type and the file name.
        PlateCommonUtil.setFileIcon(fileImg, createFileShareEntity.getFileType(), createFileShareEntity.getFileName());
        fileNameTxt.setText(createFileShareEntity.getFileName());
        // The shown text is a format string wrapping the URL that RequestConfig.buildShareUrl
        // builds from the share code.
        shareLinkTxt.setText(String.format(getString(R.string.get_share_link), RequestConfig.buildShareUrl(createFileShareEntity.getFileShareCode())));
        sharePasswdTxt.setText(String.format(getString(R.string.get_share_passwd), createFileShareEntity.getPassword()));
    }

    private void initTitle() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftBg(R.drawable.icon_left_arrow);
        commonTitleView.setTiteText(R.string.share_link_title);
        commonTitleView.setOnTitleButtonClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onCenterClick() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.copy_btn){
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText(null, shareLinkTxt.getText().toString().trim() + "\n" + sharePasswdTxt.getText().toString().trim()));
                ToastUtil.showShort(getApplicationContext(), getString(R.string.copy_sucess), R.drawable.icon_toast_success);
            }
        }
    };

    View.OnLongClickListener onLonkClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(v.getId()==R.id.link_txt){
            }else if(v.getId()==R.id.copy_btn){

            }
            return false;
        }
    };
}
