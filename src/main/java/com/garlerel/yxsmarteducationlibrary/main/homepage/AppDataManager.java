/*
 * Keeps the plugin-app list for the current student id and starts bundle preparation for those
 * apps. The list is stored as AppListResult JSON in one PlugApps database row. When the refresh
 * period in the app manifest has passed, it is downloaded page by page instead, saved back on a
 * worker thread, and announced with an "app_from_net" event. Otherwise the stored row is read on a
 * new thread and an "app_from_db" event follows. Apps that need unzipping are queued on the shared
 * AppBundleManager, which setAppOpen pauses or resumes. Stored offline messages can also be
 * re-sent as local broadcasts.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.ManifestConfig;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.h5frame.appupdate.UpdateManager;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.student.StudentContextManager;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.db.dao.MessageUnWithAccountDao;
import com.garlerel.yxsmarteducationlibrary.db.entity.MessageUnWithAccount;
import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.AppEntity;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.AppListResult;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AppDataManager {

    BundleManager bundleManager;
     /**
      * Each request fetches up to 200 apps. pageIndex is 1-based and is reset to 1 before each
      * network load.
      */
     int pageSize = 200;
     int pageIndex =1;
     /**
      * Collects every page of one network load. It is replaced by a new list at the start of each
      * load and written to the database as a whole at the end.
      */
     List<AppListResult> tempAppListNet ;
     /**
      * Blocks a second network load while one is paging or saving. It is volatile because it is
      * cleared on the callback and worker threads.
      */
     volatile boolean  isGetAppFormNet = false;
     Thread thread;
    boolean isHasCheckUpdate;
    Context context;
    AppBundleManager appBundleManager;
    public AppDataManager(Context context){
         bundleManager = new BundleManager(context);
         this.context  = context;
         appBundleManager = AppBundleManager.getInstance();
    }


     public interface NetCallBack{
        void onFinish(int count);
        void onStart();
    }

    /**
     * Runs on the calling thread. It returns built-in apps plus those that BundleManager reports
     * as deployed, and an empty list when the student has no stored row. The page detail address
     * is always left blank.
     */
    public  List<AppEntity> getAllAppRefresh(){
        List<AppEntity> appEntities = new ArrayList<AppEntity>();
        PlugApps plugApps =  YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId());
        if(plugApps!=null){
            List<AppListResult> appListResults = JsonUtil.getList(plugApps.getAppContents(), AppListResult.class);
            for(AppListResult appListResult:appListResults){
                if(isOrginApp(appListResult.getAppKey())||(bundleManager!=null&&bundleManager.isDeploy(appListResult.getAppKey()))){
                    AppEntity appEntity = new AppEntity();
                    appEntity.setPageDetailAddress("");
                    appEntity.setAppKey(appListResult.getAppKey());
                    appEntity.setAppLogoUuid(appListResult.getAppLogoUuid());
                    appEntity.setAppName(appListResult.getAppName());
                    appEntity.setDueFlag(appListResult.getDueFlag());
                    appEntity.setLatestVersion(appListResult.getLatestVersion());
                    appEntity.setMessageCount(appListResult.getMessageCount());
                    appEntity.setState(appListResult.getState());
                    appEntities.add(appEntity);
                }
            }
        }

        return appEntities;
    }

    boolean isAppOpne = false;

    /**
     * The "app_from_db" event is posted after the scan whether or not any task was queued. Each
     * call replaces the thread field with a new thread.
     */
    public void getAllAppFromDbWithThread(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getAllAppFromDb();
                Bundle bundle = new Bundle();
                bundle.putString("key_event", "app_from_db");
                MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
            }
        });
        thread.start();
    }


    /**
     * Built-in apps are skipped. An app that is not deployed is always queued. A deployed app is
     * queued only when isUnzipAndCheckUpdate returns true for its latest version. Every task gets
     * an empty path and isUpdate false.
     */
    private void getAllAppFromDb(){
        PlugApps plugApps =  YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId());
        if(plugApps!=null){
            List<AppListResult> appListResults = JsonUtil.getList(plugApps.getAppContents(), AppListResult.class);
            for(AppListResult appListResult:appListResults){
                if(!isOrginApp(appListResult.getAppKey())){
                    if(bundleManager!=null){
                        if(bundleManager.isDeploy(appListResult.getAppKey())){
                            if(bundleManager.isUnzipAndCheckUpdate(appListResult.getAppKey(),appListResult.getLatestVersion())){
                                appBundleManager.addAppBundleTask(new AppBundleTask(context, appListResult.getAppKey(), "",false,appListResult.getLatestVersion()));
                            }
                        }else{
                            appBundleManager.addAppBundleTask(new AppBundleTask(context, appListResult.getAppKey(), "",false,appListResult.getLatestVersion()));
                        }
                    };

                }

            }
        }
    }

    /**
     * Falls back to the database when the refresh period has not passed. Otherwise it starts
     * paging from page 1 unless a network load is already running, in which case the call only
     * logs.
     */
    public synchronized void getAllAppFromNet(final NetCallBack netCallBack){
        boolean isAppUpdate = isAppPluginUpdate();
        if(!isAppUpdate){
            getAllAppFromDbWithThread();
        }else{
            if(isGetAppFormNet){
                LoggerUtils.zrbUnWriteSd("load employee from db now:");
            }else{
                isGetAppFormNet = true;
                pageIndex = 1;
                tempAppListNet = new ArrayList<>();
                isHasCheckUpdate = false;
                getAppListFromNet(netCallBack);
            }
        }
    }

    /**
     * Each successful page is added to tempAppListNet, then either the next page is requested or
     * the load finishes. With totalPageCount 3, pages 1 and 2 request the next one and page 3
     * starts the save. A count of 0 finishes after page 1. onFinish receives only the size of the
     * last page, not the total.
     */
    private void getAppListFromNet(final NetCallBack netCallBack){
        RequestHttp.inquireProductUsableListForFamilyAccount(pageSize, pageIndex, new RequestStringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                LoggerUtils.zrbUnWriteSd("AppDataManager:getDataFromNet request.url:"+request.url());
                super.onBefore(request, id);
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // On failure, any pages already collected are dropped, because the next load
                // replaces tempAppListNet.
                notifyUpdate("app_from_net");
                isGetAppFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish(0);
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("AppDataManager:getDataFromNet result:"+requestResult.datas);
                List<AppListResult> appListResults = JsonUtil.getList(requestResult.datas,AppListResult.class);
                // The update time is stored on every successful page, before the save. If page 2
                // then fails, calls made within the period read the database instead of retrying
                // the network.
                SharePreferencesManager.setAppPluginUpdateTime();
                for(AppListResult item:appListResults){
                    tempAppListNet.add(item);
                }
                if(pageIndex>=requestResult.totalPageCount){
                    pageIndex++;
                    paraseNetResultWithThread();
                    if (netCallBack != null) {
                        netCallBack.onFinish(appListResults.size());
                    }
                }else{
                    pageIndex++;
                    getAppListFromNet(netCallBack);
                }
            }
        });
    }

    /**
     * The flag is cleared only after the database write and the event. A new network load
     * therefore cannot replace tempAppListNet while this thread is still looping over it.
     */
    private void paraseNetResultWithThread(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateManager checkUpdateManager  = new UpdateManager(context);
                for(AppListResult item:tempAppListNet){
                    if(!isOrginApp(item.getAppKey())){
                        if(bundleManager.isUnzipAndCheckUpdate(item.getAppKey(),item.getLatestVersion())){
                            checkUpdateManager.checkUpdate(item.getAppKey());
                        }
                    }
                }
                PlugApps plugApps =  new PlugApps();
                // The row is keyed by the student id through setEmployeeId, the same id the read
                // methods use with findById.
                plugApps.setEmployeeId(SharePreferencesManager.getStudentId());
                plugApps.setAppContents(JsonUtil.toJSON(tempAppListNet));
                YxDbUtils.getYxEducationDbHelper().insertOrUpdate(plugApps);
                notifyUpdate("app_from_net");
                isGetAppFormNet = false;
            }
        });
        thread.start();
    }



    /**
     * The gap is in milliseconds and is compared with the manifest value
     * "app_plugin_update_period". For example, a save 10,000 ms ago with a period of 3,600,000
     * gives false, so the database is used.
     */
    private boolean isAppPluginUpdate(){
        boolean result = false;
        long appUpdateTime = SharePreferencesManager.getAppPluginUpdateTime();
        long currentTimeMillis = System.currentTimeMillis();
        long period = currentTimeMillis - appUpdateTime;
        Integer update_period = ManifestConfig.getIntMetaValue(context, "app_plugin_update_period");
        if(period>update_period){
            result =  true;
        }
        return result;
    }


    /**
     * Looks only at the stored row. It returns false when the student has no row or the key is not
     * in the list.
     */
    public boolean getIsExist(String appKey){
        PlugApps plugApps =  YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId());
        if(plugApps!=null){
            List<AppListResult> appListResults = JsonUtil.getList(plugApps.getAppContents(), AppListResult.class);
            for(AppListResult appListResult:appListResults){
                if(appKey.equals(appListResult.getAppKey())){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }


    /**
     * The disk and meeting keys count as built-in. They skip bundle work, and getAllAppRefresh
     * lists them even when they are not deployed.
     */
    private boolean isOrginApp(String appKey){
        return isOrgDiskApp(appKey)||isOrgMettingApp(appKey);
    }

    public static boolean isOrgDiskApp(String appKey){
        if(appKey==null){
            return false;
        }
        return  appKey.equals("YX_DISK_APP");
    }

    public  static  boolean  isOrgMettingApp(String appKey){
        if(appKey==null){
            return false;
        }
        return appKey.equals("YX_OA_MEETING_APP");
    }

    public void  notifyUpdate(String event){
        Bundle bundle = new Bundle();
        bundle.putString("key_event", event);
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }

    /**
     * The broadcast reaches only receivers that hold the package's RECEIVER_MESSAGE permission.
     * The pushMessage_from_local extra marks the message as coming from local storage.
     */
    private void sendMessage(String messageString) {
        Intent messageIntent = new Intent("com.garlerel.push.messageReceiver");
        messageIntent.putExtra("pushMessage", messageString);
        messageIntent.putExtra("pushMessage_from_local", true);
        LoggerUtils.zrbUnWriteSd("sen dMessage:" + "getPackageName()"+YxOaApplication.getInstance().getPackageName());
        context.sendBroadcast(messageIntent, YxOaApplication.getInstance().getPackageName() + ".permission.RECEIVER_MESSAGE");
    }

    public boolean isAppOpen(){
        return isAppOpne;
    }

    /**
     * Opening an app stops queued bundle tasks from starting. Closing it lets AppBundleManager
     * start the next one if nothing is running.
     */
    public void setAppOpen(boolean appOpen) {
        isAppOpne = appOpen;
        if(isAppOpne){
            appBundleManager.pause();
        }else{
            appBundleManager.resume();
        }
    }

    /**
     * Runs on the calling thread. The tenant id is the classId of the student whose id matches the
     * stored student id. Nothing is sent unless both ids are above 0. Each matching stored message
     * is broadcast and then deleted. If the student has no PlugApps row, the messages stay stored
     * for a later call.
     */
    public void sendMessageThread(){
        Long employeeId = SharePreferencesManager.getStudentId();
        long tenantId = 0;
        StudentContextManager studentContextManager  =   new  StudentContextManager();
        List<FamilyStudentEntity> familyStudentEntities  =  studentContextManager.getAllStudents();
        for(FamilyStudentEntity familyStudentEntity:familyStudentEntities){
            if(familyStudentEntity.studentId.equals(employeeId)){
                tenantId   = familyStudentEntity.classId;
                break;
            }
        }
        if(employeeId>0&&tenantId>0){
            QueryBuilder  queryBuilder = YxDbUtils.getYxEducationDbHelperUnWithAccount().queryBuilder(new MessageUnWithAccount());
            if(queryBuilder!=null){
                queryBuilder.where(queryBuilder.and(MessageUnWithAccountDao.Properties.TenantId.eq(tenantId),MessageUnWithAccountDao.Properties.EmployeeId.eq(employeeId)));
                List<MessageUnWithAccount>  messageUnWithAccounts = queryBuilder.list();

                if(messageUnWithAccounts.size()>0){
                    PlugApps plugApps =  YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId());
                    if(plugApps!=null){
                        for(MessageUnWithAccount messageUnWithAccount:messageUnWithAccounts) {
                            sendMessage(messageUnWithAccount.getMessages());
                            YxDbUtils.getYxEducationDbHelperUnWithAccount().delete(messageUnWithAccount);
                        }
                    }
                }
            }
        }
    }
}
