/*
 * Keeps the server host and app segment as mutable static state and builds API, file, image, share
 * and page URLs from them. It also wraps OkHttpUtils builders to start form posts, raw string
 * posts, file uploads and downloads. Each starter hands the caller's callback to execute and
 * returns the RequestCall. The starters use the given string as the full URL, so callers pass a
 * result of buildUrl or another builder. The setters change the host or app for URLs built
 * afterwards; strings built earlier keep the old values. Every URL here uses plain http.
 */
package com.garlerel.remoteservice;

import com.garlerel.baseprojectframelibrary.remoteservice.RequestFileCallBack;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestUploadCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 远程请求配置信息
 */
public class RequestConfig {
    /**
     * start adds this as the appKey parameter to every form post it sends.
     */
    public static final String APPKEY = "YOUR_APP_KEY";

    /**
     * Image size used by getImageAddress when the requested size is negative.
     */
    private static final int IMAGE_SIZE = 1080;

    protected static String serverAddress = "app-server.example";
    /**
     * Used only by buildUrl as the path segment after the host. File and image URLs use the fixed
     * "fs" segment instead.
     */
    protected static String serverApp = "store";

    protected static String forumId;

    //人员相关
    public static final String INQUIRE_PRODUCT_UN_ACTIVED_ACCOUNT = "/v1.1/inquireProductUnActivedAccount.json";                //查询未激活产品
    /**
     * Each endpoint constant begins with a version segment and a slash, so buildUrl can append it
     * directly after the module part.
     */
    public static final String INQUIRE_PRODUCT_ACTIVED_ACCOUNT = "/v1.1/inquireProductActivedAccount.json";                    //查询已激活产品
    public static final String INQUIRE_PRODUCT_USERBLE_LIST_ACCOUNT = "/v1.1/inquireProductUsableListAccount.json";            //查询可用产品列表(云盘&云管理)
    public static final String INQUIRE_PRODUCT_USABLE_LIST_FOR_FAMILY_ACCOUNT = "/v1.1/inquireProductUsableListForFamilyAccount.json";            //查询可用产品列表(当前项目使用，家校：云相册&云管理)
    public static final String LOGIN = "/v1.0/login.json";                                                            //登录
    public static final String LOGOUT = "/v1.0/logout.json";                                                        //登出
    public static final String QUIT_COMPANY_ACCOUNT = "/v1.0/quitCompanyAccount.json";                                            //退出单位
    public static final String INQUIRE_FAMILY_STUDENT_LIST_ACCOUNT = "/v1.0/inquireFamilyStudentListAccount.json";    //查询家校所有的当前的子女列表
    public static final String INQUIRE_FAMILY_TEACHER_LIST_ACCOUNT = "/v1.0/inquireFamilyTeacherListAccount.json";    //查询家校某学生对应的所有老师列表
    public static final String INQUIRE_SCHOOL_DETAIL_GLOBAL = "/v1.0/inquireSchoolDetailGlobal.json";            //查询家校学校详细信息(tenantId)
    public static final String INQUIRE_TEACHER_DETAIL_ACCOUNT = "/v1.0/inquireTeacherDetailAccount.json";        //查询家校老老师详情(accountId)
    public static final String SELECT_FAMILY_STUDENT = "/v1.0/selectFamilyStudent.json";                                //切换孩子
    public static final String INQUIRE_COMPANY_LIST_ACCOUNT = "/v1.0/inquireCompanyListAccount.json";                //查询当前用户的所属单位列表
    public static final String INQUIRE_ORGANIZATION_LSIT_TENANT = "/v1.0/inquireOrganizationList.json";                //查询当前用户所有部门信息
    public static final String INQUIRE_EMPLOYEE_POSITIONLIST_TENANT = "/v1.0/inquireEmployeePositionListTenant.json";            //查询当前用户所属单位下所有的职位信息 - 根据公司Id进行切换部门
    public static final String INQUIRE_EMPLOYEE_POSITIONLIST_BY_ORG_ID_TENANT = "/v1.0/inquireEmployeePositionListByOrgIdTenant.json";
    public static final String INQUIRE_CURRENT_EMPLOYEE_DETAIL_BY_ACCOUN_ID_TENANT = "/v1.0/inquireCurrentEmployeeDetailByAccountIdTenant.json";        //查询当前登录人信息详情  - 根据公司Id，部门Id 进行人员切换
    public static final String INQUIRE_CURRENT_ACCOUNT_EMPLOYEE_IFNO = "/v1.0/inquireCurrentAccountEmployeeInfo.json";
    public static final String INQUIRE_EMPLOYEE_DETAIL = "/v1.0/inquireEmployeeDetail.json";
    public static final String INQUIRE_CURRENT_ACCOUNT_INFO = "/v1.0/inquireCurrentAccountInfo.json";                                 //返回当前account的属性值(isValidate 和 userId)
    public static final String INQUIRE_SPLASH_PICTURE_ACTION_GLOBAL = "/v1.1/inquireSplashPictureActionGlobal.json";                  //app启动页图片和动作的地址，如果没有数据，返回空数据
    public static final String BIND_TENANTID_TO_SESSION = "/v1.0/bindTenantIdToSession.json";                                         //当前用户绑定一个服务单位
    public static final String BIND_MOBILE_SEND_VERIFY_CODE_ACCOUNT = "/v1.0/bindMobileSendVerifyCodeAccount.json";                       //当前选择绑定手机号
    public static final String BIND_MOBILE_CHECK_VERIFY_CODE_ACCOUNT = "/v1.0/bindMobileCheckVerifyCodeAccount.json";                     //验证短信绑定当前的账户手机号
    public static final String CHANGE_PASSWORD = "/v1.0/changePassword.json";                                                       //修改密码(account)
    public static final String FORGET_PASSWORD_BY_MOBILE_SEND_ACCOUNT = "/v1.0/forgetPasswordByMobileSendAccount.json";
    public static final String FORGET_PASSWORD_BY_MOBILE_CHECK_ACCOUNT = "/v1.0/forgetPasswordByMobileCheckAccount.json";
    public static final String FORGET_PASSWORD_BY_MOBILE_RESET_ACCOUNT = "/v1.0/forgetPasswordByMobileResetAccount.json";

    public static final String INQUIRE_PUSH_MESSAGE_LIST_ACCOUNT = "/v1.0/inquirePushMessageListAccount.json";                //查询所有推送消息
    public static final String UPDATE_PUSH_MESSAGE_ACCOUNT = "/v1.0/updatePushMessageAccount.json";                    //修改推送消息状态
    public static final String UPDATE_PUSH_MESSAGE_OF_PRUDUCT_ACCOUNT = "/v1.0/updatePushMessageOfProductAccount.json";            //修改指定一个产品下的所有消息为已读
    public static final String UPDATE_ACCOUNT_PUSHTOKEN = "/v1.0/updateAccountPushToken.json";

    //doc
    public static final String CHECK_UPDATE = "/v1.0/checkForUpdateTenant.json";                                            //检查版本
    public static final String CREATE_FEEDBACK = "/v1.0/createFeedback.json";                                                 //意见反馈

    //注册
    public static final String REGISTER_SEND_SMS_GLOBAL = "/v1.1/registerSendSmsGlobal.json";                                        //发送心注册的短信
    public static final String REGISTER_CHECK_VERIFY_CODE_GLOBAL = "/v1.1/registerCheckVerifyCodeGlobal.json";                        //校验(检查验证码)
    public static final String REGISTER_RESET_PASSWORD_GLOBAL = "/v1.1/registerResetPasswordGlobal.json";                            //首次密码设置提交
    public static final String INQUIRE_ARTICLE_LIST_FOR_MOBILE = "/v1.0/inquireArticleListForMobile.json";                            //查询文章列表
    public static final String UPDATE_EMPLOYEE = "/v1.0/updateEmployeeLogoAccount.json";                //更新员工logo


    protected static final String OA = "oa";
    protected static final String YUNPAN = "yunpan";

    /*
    *通过方法名，生成url
    */
    public static String buildUrl(String actionName) {
        return buildUrl(actionName, "");
    }

    /**
     * @param actionName : /v1.0/packagesList.json
     * @param moduleApp  : /oa or /url
     * @return : http://{serverAddress}/{serverApp}/api{moduleApp}{actionName}
     */
    public static String buildUrl(String actionName, String moduleApp) {
        // Parts are joined with no extra separators, so slashes must come from moduleApp and
        // actionName themselves.
        return "http://" + serverAddress + "/" + RequestConfig.serverApp + "/api" + moduleApp + actionName;
    }

    /**
     * 根据fileUuid生成文件下载地址
     *
     * @return
     */
    public static String buildDownloadUrl(String fileUuid) {
        // The uuid is appended as given, with no URL encoding, to the fixed "fs" file service
        // path.
        return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/downloadFile.file?fileUuid=" + fileUuid;
    }

    /**
     * 生成文件上传地址
     */
    public static String buildUploadUrl() {
        return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/uploadFile.json";
    }

    /**
     * 获取图片的网络加载地址
     *
     * @return
     */
    public static String getImageAddress() {
        // Passing -1 selects the default-size branch, so the URL carries size=1080.
        return getImageAddress(-1);
    }

    /**
     * 获取图片的网络加载地址
     *
     * @param size (注意图片的宽和高一样大小。压缩接口会根据短边，将长变进行压缩，压缩后的图片underlyingMemory就是(shrink(长),shrink(宽))，保证原始图片比例)
     * 1. 当size>0时：图片按照大小缩放后输出
     * 2. 当size==0时，图片按照原有大小输出
     * 3. 当size<0时，图片按照默认大小(1080)缩放后输出
     * @return
     */
    public static String getImageAddress(int size) {
        // The result ends with "fileUuid=" and the caller appends the uuid. Size 200 gives
        // "...viewPic.file?size=200&fileUuid=", 0 drops the size parameter, and -1 falls through
        // to size=1080.
        if (size > 0) {
            return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/viewPic.file?size=" + size + "&fileUuid=";
        } else if (size == 0) {
            return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/viewPic.file?fileUuid=";
        }
        return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/viewPic.file?size=" + IMAGE_SIZE + "&fileUuid=";
    }

    /**
     * 生成用户头像的网络地址
     *
     * @return
     */
    public static String buildHeadImgUrl(String photo) {
        // Matches getImageAddress(0) with the photo uuid already appended, so avatars load at
        // original size.
        return "http://" + serverAddress + "/" + "fs" + "/api/v1.0/viewPic.file?fileUuid=" + photo;
    }

    /**
     * 生成分享链接
     */
    public static String buildShareUrl(String shareCode) {
        // The share code goes into the page fragment under the fixed "yunpan" path, not serverApp.
        return "http://" + serverAddress + "/yunpan/files/#files.list-share-files?id=" + shareCode;
    }

    public static String buildAboutUrl() {
        return "http://" + serverAddress + "/home/2.0/app/about_family.html";
    }

    public static String buildHelperUrl() {
        return "http://" + serverAddress + "/home/2.0/app/help_family.html";
    }

    /***
     * 发起post表单命令
     *
     * @return
     */
    public static RequestCall start(String actionName, Map<String, String> params, RequestStringCallback stringCallback) {
        // actionName is used as the complete URL, so callers normally pass the result of buildUrl.
        PostFormBuilder post = OkHttpUtils.post();
        post.url(actionName);

        //请求默认参数
        params.put("appKey", APPKEY);

        // By this point appKey has been written into the caller's own map. That map must be
        // non-null and mutable, and any appKey the caller set is overwritten.
        post.params(params);
        RequestCall call = post.build();

        // The response goes to stringCallback through execute. The returned call lets the caller
        // keep a handle on the request.
        call.execute(stringCallback);

        return call;
    }

    /**
     * 发起json到后台
     *
     * @param actionName
     * @param stringCallback
     * @return
     */
    public static RequestCall startPostString(String actionName, Map<String, String> headAndParams, String postJson, StringCallback stringCallback) {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(actionName);
        // headAndParams are sent as HTTP headers, not body fields. postJson becomes the whole
        // body.
        postStringBuilder.headers(headAndParams);
        postStringBuilder.content(postJson);
        // The body is labelled form-urlencoded UTF-8, whatever text postJson holds.
        postStringBuilder.mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"));
        RequestCall postCall = postStringBuilder.build();
        postCall.execute(stringCallback);

        return postCall;
    }

    /**
     * 发起上传文件命令
     *
     * @return
     */
    public static RequestCall startUpload(String actionName, File filePath, RequestUploadCallback uploadCallback) {
        // Unlike start, no appKey is added. The file goes as a multipart part named "file" under
        // its own file name, so filePath must not be null.
        PostFormBuilder uploadBuilder = OkHttpUtils.post();
        uploadBuilder.url(actionName);
        uploadBuilder.addFile("file", filePath.getName(), filePath);

        RequestCall uploadCall = uploadBuilder.build();
        uploadCall.execute(uploadCallback);
        return uploadCall;
    }

    /**
     * 发起下载文件的命令
     *
     * @return
     */
    public static RequestCall startDownload(String url, RequestFileCallBack callback) {
        // The URL is used unchanged, for example a result of buildDownloadUrl. The file result
        // goes to the RequestFileCallBack.
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        RequestCall call = getBuilder.build();
        call.execute(callback);
        return call;
    }

    /**
     * The field is static, so the new host applies to every URL built after this call across the
     * process.
     */
    public static void setServerAddress(String serverAddress) {
        RequestConfig.serverAddress = serverAddress;
    }

    public static void setServerApp(String serverApp) {
        RequestConfig.serverApp = serverApp;
    }

    public static void setForumId(String forumId) {
        RequestConfig.forumId = forumId;
    }
}
