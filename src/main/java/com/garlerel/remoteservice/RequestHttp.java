/*
 * Collects the app's remote calls as static helpers. Most of them resolve an endpoint path with
 * RequestConfig.buildUrl, fill an insertion-ordered map of string form fields, and pass url, map
 * and callback to RequestConfig.start, returning the RequestCall it gives back. Most calls read
 * the session id from SharePreferencesManager when they are invoked, so they only carry a session
 * after one has been stored. Login, splash, registration and forgotten-password calls send none.
 * Upload, the two download helpers and h5Request skip the map path and hand their arguments to
 * other RequestConfig entry points.
 */
package com.garlerel.remoteservice;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestFileCallBack;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestUploadCallback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no fields, so each call reads shared values such as the stored session id and
 * RequestConfig.forumId fresh at the moment it is made.
 */
public class RequestHttp {

    /**
     * 1.0 登录
     * @param username
     * @param password
     * @param deviceId
     * @param callback
     * @return
     */
    public static RequestCall login(String username,String password,String deviceId, RequestStringCallback callback){
        // Path versions differ between endpoints: v1.0 here, v1.1 for some registration, splash
        // and product calls. Copy the exact path when adding or editing a helper.
        String url=RequestConfig.buildUrl("/v1.0/login.json");
        // LinkedHashMap keeps entries in put order, so fields reach RequestConfig.start in the
        // order written. Login puts no sessionUuid because it takes only the credentials and
        // device id.
        Map<String,String> map=new LinkedHashMap<>();
        map.put("username",username);
        map.put("password",password);
        map.put("deviceId",deviceId);
        // The RequestCall returned is whatever RequestConfig.start produces, and the response is
        // delivered to the given callback.
        return RequestConfig.start(url,map,callback);
    }

    public static RequestCall logout( String deviceId, RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/logout.json");
        Map<String,String> map=new LinkedHashMap<>();
        // The session id is read at call time, so if the stored id is cleared before this runs,
        // the request carries whatever the cleared store returns instead of the session being
        // ended.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("deviceId",deviceId);
        return RequestConfig.start(url,map,callback);
    }

    public static RequestCall inquireCompanyListAccount(RequestStringCallback callback){
        // Takes no arguments besides the callback; the stored session id is the only field sent.
        String url=RequestConfig.buildUrl("/v1.0/inquireCompanyListAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        return RequestConfig.start(url,map,callback);
    }

    public static RequestCall updatePushMessageAccount( String messageId,RequestStringCallback callback){
        // messageId is forwarded unchanged alongside the session.
        String url=RequestConfig.buildUrl("/v1.0/updatePushMessageAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("messageId",messageId);
        return RequestConfig.start(url,map,callback);
    }
    public static RequestCall updatePushMessageOfPruductAccount( String pluginCode,RequestStringCallback callback){
        // The session and pluginCode are sent to this path; the method's own spelling differs from
        // the path, so search by path when matching server logs.
        String url=RequestConfig.buildUrl("/v1.0/updatePushMessageOfProductAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pluginCode",pluginCode);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 13.0 退出企业
     * @param tenantId
     * @param callback
     * @return
     */
    public static RequestCall quitCompanyAccount(String tenantId,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/quitCompanyAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        // The tenantId sent here names the company being left; the session identifies the account
        // leaving it.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("tenantId",tenantId);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 2.0 发送验证码
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall registerSendSmsGlobal(String signature, String timestamp,String phone, RequestStringCallback callback){
        // The caller computes signature and timestamp, and this helper only forwards them, so any
        // signing rule lives with the caller. The phone argument is sent under the key "mobile",
        // and no session is attached.
        String url=RequestConfig.buildUrl("/v1.1/registerSendSmsGlobal.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("signature",signature);
        map.put("timestamp",timestamp);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 3.0 检查验证码正确
     * @param code
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall registerCheckVerifyCodeGlobal(String code,String phone, RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.1/registerCheckVerifyCodeGlobal.json");
        Map<String,String> map=new LinkedHashMap<>();
        // The code argument travels as "verifyCode", the same key used by the forgotten-password
        // and bind-mobile checks.
        map.put("verifyCode",code);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 4.0 重置密码
     * @param newPassword
     * @param code
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall registerResetPasswordGlobal(String newPassword,String code,String phone, RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.1/registerResetPasswordGlobal.json");
        Map<String,String> map=new LinkedHashMap<>();
        // This reset sends the new password under "password", while
        // forgetPasswordByMobileResetAccount uses "newPassword"; the keys are not interchangeable
        // between the two paths.
        map.put("password",newPassword);
        map.put("verifyCode",code);
        map.put("mobile",phone);
        // registerType is fixed to the string "1" for every reset made through this helper, and
        // callers cannot choose another value.
        map.put("registerType","1");
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 5.0 发送找回密码验证码
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall forgetPasswordByMobileSendAccount(String signature, String timestamp,String phone, RequestStringCallback callback){
        // Same field set as registerSendSmsGlobal (signature, timestamp, mobile) but on a v1.0
        // path, with no session attached.
        String url=RequestConfig.buildUrl("/v1.0/forgetPasswordByMobileSendAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("signature",signature);
        map.put("timestamp",timestamp);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 6.0 检查验证码接口
     * @param code
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall forgetPasswordByMobileCheckAccount(String code,String phone, RequestStringCallback callback){
        // The check sends only verifyCode and mobile, so it works without a logged-in session.
        String url=RequestConfig.buildUrl("/v1.0/forgetPasswordByMobileCheckAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("verifyCode",code);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 7.0 重置密码接口
     * @param newPassword
     * @param code
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall forgetPasswordByMobileResetAccount(String newPassword,String code,String phone, RequestStringCallback callback){
        // The sequence is send code, check code, then reset here with the same phone and code;
        // this helper does not enforce that order itself.
        String url=RequestConfig.buildUrl("/v1.0/forgetPasswordByMobileResetAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("newPassword",newPassword);
        map.put("verifyCode",code);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 8.0 修改密码
     * @param newPassword
     * @param beforePassword
     * @param callback
     * @return
     */
    public static RequestCall changePassword(String newPassword,String beforePassword, RequestStringCallback callback){
        // The argument order is newPassword, beforePassword, but the old one goes out under
        // "oldPassword". Swapping the arguments at a call site would send them reversed.
        String url=RequestConfig.buildUrl("/v1.0/changePassword.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("newPassword",newPassword);
        map.put("oldPassword",beforePassword);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 9.0 获取员工信息
     * @param callback
     * @return
     */
    public static RequestCall inquireCurrentAccountEmployeeInfo(RequestStringCallback callback){
        // The only field is the stored session id, so the result depends entirely on which account
        // that session belongs to.
        String url=RequestConfig.buildUrl("/v1.0/inquireCurrentAccountEmployeeInfo.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 10.0 发送绑定手机号验证码
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall bindMobileSendVerifyCodeAccount(String phone,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/bindMobileSendVerifyCodeAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        // Unlike the registration SMS call, binding sends the session and the mobile without a
        // signature or timestamp.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 11.0 检查验证码接口
     * @param code
     * @param phone
     * @param callback
     * @return
     */
    public static RequestCall bindMobileCheckVerifyCodeAccount(String code,String phone, RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/bindMobileCheckVerifyCodeAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        // The session comes first, then verifyCode and mobile; the same phone used in
        // bindMobileSendVerifyCodeAccount should be passed here.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("verifyCode",code);
        map.put("mobile",phone);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 13.0 获取学校详情
     * @param schoolId
     * @param callback
     * @return
     */
    public static RequestCall inquireSchoolDetailGlobal(String schoolId,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireSchoolDetailGlobal.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // schoolId is passed as a String and forwarded as is, with no conversion.
        map.put("schoolId",schoolId);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 14.0 获取企业内部及外部职务列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireEmployeePositionListTenant(int pageSize,int pageIndex,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireEmployeePositionListTenant.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // Paging ints become decimal strings; for example pageSize 20 and pageIndex 1 become "20"
        // and "1". No range check happens here, so zero or negative values reach the server
        // unchanged.
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 15.0 获取指定部门以及子部门的员工（主职及兼职）列表
     * @param orgId
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireEmployeePositionListByOrgIdTenant(long orgId,int pageSize,int pageIndex,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireEmployeePositionListByOrgIdTenant.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // orgId is a long converted with String.valueOf; for example 1024L becomes "1024".
        map.put("orgId", String.valueOf(orgId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url,map,callback);
    }
    /**
     * 16.0 获取企业组织结构
     * @param callback
     * @return
     */
    public static RequestCall inquireOrganizationList(RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireOrganizationList.json");
        Map<String,String> map=new LinkedHashMap<>();
        // Only the session is sent, so the organization returned follows from the session's
        // current binding.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        return RequestConfig.start(url,map,callback);
    }

    /**
     *17.0 获取启动页图片
     * @param callback
     * @return
     */
    public static RequestCall inquireSplashPictureActionGlobal(RequestStringCallback callback){
        // One of the v1.1 paths; the path version must match the server's route.
        String url=RequestConfig.buildUrl("/v1.1/inquireSplashPictureActionGlobal.json");
        // The map stays empty, with no session field, so the splash picture can be requested
        // before anyone logs in. An empty map is passed rather than null.
        Map<String,String> map=new LinkedHashMap<>();
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 18.0 获取员工详情
     * @param employId
     * @param callback
     * @return
     */
    public static RequestCall inquireEmployeeDetail(String employId,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireEmployeeDetail.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // The parameter employId is sent under the key "employeeId".
        map.put("employeeId",employId);
        return RequestConfig.start(url,map,callback);
    }


    /**
     * 19.0上传员工头像
     * @param url
     * @param file
     * @param callback
     * @return
     */
    public static RequestCall uploadEmployeeHead(String url,File file,RequestUploadCallback callback){

        // The url is taken whole from the caller, not built with buildUrl, and no session field is
        // added here. The file and upload callback go directly to RequestConfig.startUpload.
        return  RequestConfig.startUpload(url, file, callback);
    }

    /**
     * 18.0 修改员工头像
     * @param fileId
     * @param callback
     * @return
     */
    public static RequestCall updateEmployee(String fileId,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/updateEmployeeLogoAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid",SharePreferencesManager.getSessionUuid());
        // fileId is sent under the key "photoUuid" to the updateEmployeeLogoAccount path.
        map.put("photoUuid",fileId);
        return RequestConfig.start(url,map,callback);
    }




    /**
     * 20.0下载员工头像
     * @param fileId
     * @return
     */
    public static RequestCall startDownload(String fileId,RequestFileCallBack callBack) {
        // The address is built from the file id by buildDownloadUrl rather than buildUrl. The
        // response goes to a file callback instead of a string one, and no session field is
        // attached on this path.
        String downloadUrl=RequestConfig.buildDownloadUrl(fileId);
        return RequestConfig.startDownload(downloadUrl, callBack);
    }

    /**
     *21.0 获取当前登录用户主职信息
     */
    public static RequestCall inquireCurrentEmployeeDetailByAccountIdTenant(RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/inquireCurrentEmployeeDetailByAccountIdTenant.json");
        Map<String,String> map=new LinkedHashMap<>();
        // Only the session is sent; the account whose main position is returned is the one that
        // session belongs to.
        map.put("sessionUuid",SharePreferencesManager.getSessionUuid());
        return RequestConfig.start(url,map,callback);
    }

    public static RequestCall bindTenantIdToSession(String tenantId,String extra, RequestStringCallback callback) {
        String url=RequestConfig.buildUrl("/v1.0/bindTenantIdToSession.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid",SharePreferencesManager.getSessionUuid());
        map.put("tenantId", tenantId);
        // LinkedHashMap accepts null, so a null extra is stored as a null entry; what is then sent
        // for it depends on RequestConfig.start.
        map.put("extra", extra);
        return RequestConfig.start(url,map,callback);
    }

    /**
     * 21.0 更新当前登录账户推送Token
     */
    public static RequestCall updateAccountPushToken( String deviceToken,String palteformCode,RequestStringCallback callback){
        String url=RequestConfig.buildUrl("/v1.0/updateAccountPushToken.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid",SharePreferencesManager.getSessionUuid());
        // The deviceToken argument is sent under the key "deviceId", and palteformCode goes out as
        // "platformCode".
        map.put("deviceId",deviceToken);
        map.put("platformCode",palteformCode);
        return RequestConfig.start(url,map,callback);
    }



    /**
     * 22.0 获取广场消息
     * @param pageSize
     * @param callback
     * @return
     */
    public static RequestCall inquireArticleListForMobile(int pageSize,RequestStringCallback callback) {
        String url = RequestConfig.buildUrl("/v1.0/inquireArticleListForMobile.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize",String.valueOf(pageSize));
        // pageIndex is fixed at 1, so this helper only ever fetches the first page; only the page
        // size varies.
        map.put("pageIndex", String.valueOf(1));
        // forumCode comes from the static RequestConfig.forumId read at call time, so changing
        // that value changes which forum later calls ask for.
        map.put("forumCode",RequestConfig.forumId);
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 23.0 获取已启用及已安装产品列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireProductUsableListAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // Product list helpers use v1.1 paths, unlike the employee and family list calls on v1.0.
        String url = RequestConfig.buildUrl("/v1.1/inquireProductUsableListAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 24.0 获取未开通产品列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireProductUnActivedAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // Same paging fields as inquireProductUsableListAccount, only the path differs.
        String url = RequestConfig.buildUrl("/v1.1/inquireProductUnActivedAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 25.0 获取已开通产品列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireProductActivedAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // Same paging fields again. The three product lists differ solely by path, so a wrong path
        // silently returns the wrong list.
        String url = RequestConfig.buildUrl("/v1.1/inquireProductActivedAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 26.0 获取家庭账号关联学生列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireFamilyStudentListAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // Paging is converted the same way as the other lists; pageIndex 2 with pageSize 15 sends
        // "15" then "2".
        String url = RequestConfig.buildUrl("/v1.0/inquireFamilyStudentListAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }
    /**
     * 27.0 获取当前登录家庭账号信息
     * @param callback
     * @return
     */
    public static RequestCall inquireCurrentAccountInfo(RequestStringCallback callback) {
        String url = RequestConfig.buildUrl("/v1.0/inquireCurrentAccountInfo.json");
        Map<String, String> map = new LinkedHashMap<>();
        // The stored session id is the only field sent.
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 28.0 选择指定的家庭学生
     * @param familyStudentId
     * @param callback
     * @return
     */
    public static RequestCall selectFamilyStudent(String familyStudentId,RequestStringCallback callback) {
        String url = RequestConfig.buildUrl("/v1.0/selectFamilyStudent.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // familyStudentId is forwarded as a String without conversion, unlike the long teacherId
        // below.
        map.put("familyStudentId", familyStudentId);
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 29.0 获取可用产品分页列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireProductUsableListForFamilyAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // This is the family-account variant of the usable product list, on its own v1.1 path with
        // the same paging fields.
        String url = RequestConfig.buildUrl("/v1.1/inquireProductUsableListForFamilyAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 30.0 获取家庭账号班级老师列表
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */
    public static RequestCall inquireFamilyTeacherListAccount(int pageSize,int pageIndex, RequestStringCallback callback) {
        // The same paging conversion as the other list helpers applies: ints become decimal
        // strings with no range check.
        String url = RequestConfig.buildUrl("/v1.0/inquireFamilyTeacherListAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        return RequestConfig.start(url, map, callback);
    }

    /**
     * 31.0 获取家庭账号班级老师详情
     * @param teacherId
     * @param callback
     * @return
     */
    public static RequestCall inquireTeacherDetailAccount(long teacherId, RequestStringCallback callback) {
        String url = RequestConfig.buildUrl("/v1.0/inquireTeacherDetailAccount.json");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sessionUuid", SharePreferencesManager.getSessionUuid());
        // teacherId is a long turned into its decimal string, for example 7L becomes "7".
        map.put("teacherId", String.valueOf(teacherId));
        return RequestConfig.start(url, map, callback);
    }

    public static RequestCall h5Request(String url,HashMap<String,String> headers,String body, StringCallback callback){
        // This passes a caller-built request straight through: full url, header map and raw body
        // string. It uses the library StringCallback instead of RequestStringCallback, with no
        // buildUrl step and no session field.
        return  RequestConfig.startPostString(url,headers,body,callback);
    }

    public static RequestCall h5StartDownload(String url,RequestFileCallBack callBack){
        // Same download entry point as startDownload, but the caller supplies the full url instead
        // of a file id that buildDownloadUrl turns into one.
        return RequestConfig.startDownload(url,callBack);
    }
    /**
     * Parameters come in as read, pageIndex, pageSize but are put as pageSize, pageIndex, read.
     * For example (0, 2, 10) yields pageSize "10", pageIndex "2", read "0", so watch argument
     * order at call sites.
     */
    public static RequestCall inquirePushMessageListAccount(int read, int pageIndex, int pageSize,RequestStringCallback requestCallback) {
        String url = RequestConfig.buildUrl("/v1.0/inquirePushMessageListAccount.json");
        Map<String,String> map=new LinkedHashMap<>();
        map.put("sessionUuid",SharePreferencesManager.getSessionUuid());
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("read", String.valueOf(read));
        return RequestConfig.start(url,map,requestCallback);
    }

}
