/*
 * Runs the span-throttled check of all installed components as a Runnable, blocking on RequestTask
 * with a hand-built query string instead of a callback. run wraps doWork, prints any exception and
 * then closes the shared DbHelper once. Two private helpers work on the host app itself. appUpdate
 * queries with the app's own key and version from manifest meta-data and stores any offered
 * upgrade under APPLICATION_UPDATE. dbUpdateCheck reads that property back, clearing it once the
 * installed version matches and raising the update event otherwise.
 */
package com.garlerel.h5frame.appupdate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.h5frame.appupdate.dto.CheckForUpdateOutput;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.config.SystemPropertiesManager;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.network.DownloadTask;
import com.garlerel.h5frame.network.RequestTask;
import com.garlerel.h5frame.network.dto.AjaxRequestDto;
import com.garlerel.h5frame.network.dto.AjaxResponseDto;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.storage.DbHelper;
import com.garlerel.h5frame.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CheckUpdateOnlineTask implements Runnable {
    Context context;
    SystemPropertiesManager systemPropertiesManager;
    DbHelper dbHelper;
    UpdateManager updateManager;
    PathConfigure pathConfigure;

    public CheckUpdateOnlineTask(Context context){
        this.context=context;
        this.dbHelper= DbHelper.getInstanceThread(context);
       this.systemPropertiesManager=new SystemPropertiesManager(context);
        this.updateManager=new UpdateManager(context);
        this.pathConfigure=new PathConfigure(context);
    }

    @Override
    public void run() {
        try {
            doWork();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Closing here, outside the try, covers both a normal return and any exception from
        // doWork.
        dbHelper.close();
    }

    public void doWork() throws PackageManager.NameNotFoundException, IOException {
        if(systemPropertiesManager.getSystemPropertyKey("autoupdate",null).equals("1")){
            // A missing last-check time counts as 0, so the first check runs; the new time is
            // stored before the request, so a failed request still waits a full span.
            Long lastCheck=Long.valueOf(systemPropertiesManager.getSystemPropertyKey("lastCheckUpdateOnline","0"));
            Long updateSpan=Long.valueOf(systemPropertiesManager.getSystemPropertyKey("checkUpdateSpan",null));
            if(System.currentTimeMillis()-lastCheck>=updateSpan){
                systemPropertiesManager.setSystemProperty("lastCheckUpdateOnline",String.valueOf(System.currentTimeMillis()));
                AjaxRequestDto request = new AjaxRequestDto();
                RequestTask requestTask = new RequestTask(request, UUID.randomUUID().toString());
                request.setMethod("GET");
                List<Component>cs=updateManager.inquireComponentList();
                List<String> appKeyList=new ArrayList<String>();
                List<String> appVersionList=new ArrayList<String>();

                for(Component c:cs){
                    appKeyList.add(c.getAppkey());
                    appVersionList.add(c.getVersion());
                }

                // With no components, get(0) throws here and the check ends in run's catch.
                Log.i("张三",appKeyList.get(0)+appVersionList.get(0));
                // Each key is written as "appKey=k&", keeping its trailing "&" so the version part
                // can follow directly, and the version part drops only its own last "&". For keys
                // a, b and versions 1, 2 the body is
                // "appKey=a&appKey=b&appVersion=1&appVersion=2".
                StringBuilder appkeyBul=new StringBuilder();
                for(String appkey:appKeyList){
                    appkeyBul.append("appKey="+appkey+"&");
                }
                String appKeyStr=appkeyBul.toString();
                StringBuilder appVersionBul=new StringBuilder();
                for(String appVersion:appVersionList){
                    appVersionBul.append("appVersion="+appVersion+"&");
                }
                String appVersionStr=appVersionBul.toString().substring(0,appVersionBul.toString().length()-1);
                Log.i("张三",appKeyStr+appVersionStr);
                // The parameters are sent as the body of the GET request rather than appended to
                // the url.
                request.setUrl(systemPropertiesManager.getSystemPropertyKey("checkUpdate.apiPath",null) + "/application/v1.0/checkForUpdateSpecific.json");
                request.setBody(appKeyStr + appVersionStr);
                try {
                    AjaxResponseDto resp = requestTask.doRequest();
                    // Any status other than 200 is only logged, and no download happens.
                    if(resp.getStatusCode()!=200){
                        Log.i("WV","更新服务暂不可用");
                    }else{
                        JSONObject jo= JSON.parseObject(resp.getContent());
                        // A missing flag or bad JSON throws out of doWork to run's catch, since
                        // only IOException is caught here.
                        if(jo.getString("flag").toLowerCase().equals("success")){
                            List<CheckForUpdateOutput> outputList=JSON.parseArray(jo.getString("datas"),CheckForUpdateOutput.class);
                            Log.i("张三",outputList.get(0).getUpgrade()+"");
                            Log.i("张三",outputList.get(0).getLatestVersion());
                            Log.i("张三",outputList.get(0).getAppKey());

                            // For each entry, the first component with the same key decides the
                            // outcome. An upgrade value of 0 or an equal version stops that entry;
                            // otherwise the package named key_version is downloaded, e.g.
                            // "demo_2.0.apk" for type 2.
                            for(CheckForUpdateOutput checkForUpdateOutput:outputList)
                            {
                                for(Component c:cs){
                                    if(checkForUpdateOutput.getAppKey().equals(c.getAppkey())){
                                        if(checkForUpdateOutput.getUpgrade()==0){
                                            break;
                                        }else{
                                            if(checkForUpdateOutput.getLatestVersion().equals(c.getVersion())){
                                                break;
                                            }else{
                                                String s=c.getType()==2?".apk":".zip";
                                                String fileName=checkForUpdateOutput.getAppKey()+"_"+checkForUpdateOutput.getLatestVersion()+s;
                                                if(isPlainFileName(fileName)){
                                                    DownloadTask downloadTask =new DownloadTask(checkForUpdateOutput.getDownloadUrl(),pathConfigure.getUpdatePackagePath()+"/"+fileName);
                                                    downloadTask.doDonwload();
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }

                }catch(IOException e){
                    // Network failures are logged with the exception and do not reach run's catch.
                    Log.i("WV","更新服务暂不可用",e);
                }
            }
        }
    }

    /**
     * The name must contain no separator, and File must see it unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0 && new File(name).getName().equals(name);
    }

    /**
     * Reads the pending app update that appUpdate writes; an empty or blank value means no update
     * is pending.
     */
    private void dbUpdateCheck() throws PackageManager.NameNotFoundException {
        String updateData=systemPropertiesManager.getSystemPropertyKey("APPLICATION_UPDATE","");
        if(StringUtils.isNotBlank(updateData)){
            ApplicationInfo md = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            CheckForUpdateOutput checkForUpdateOutput=JSON.parseObject(updateData,CheckForUpdateOutput.class);
            if(checkForUpdateOutput.getLatestVersion().equals(md.metaData.getString("yx_appversion"))){
               //已经更新完毕，清空数据，防止下次再次开启
                systemPropertiesManager.setSystemProperty("APPLICATION_UPDATE","");
            }else{
                HandlerCenter.createEvent("event_application_update",updateData);
            }
        }

    }

    private void appUpdate() throws PackageManager.NameNotFoundException, IOException {
        AjaxRequestDto request = new AjaxRequestDto();
        RequestTask requestTask = new RequestTask(request, UUID.randomUUID().toString());
        request.setMethod("GET");
        ApplicationInfo md = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // The app's own key and version come from the manifest meta-data entries yx_appkey and
        // yx_appversion and go straight into the query.
        request.setUrl(systemPropertiesManager.getSystemPropertyKey("checkUpdate.apiPath",null) + "/application/v1.0/checkForUpdate.json?appKey="+md.metaData.getString("yx_appkey")+"&appVersion="+md.metaData.getString("yx_appversion"));
        AjaxResponseDto resp = requestTask.doRequest();
        if(resp.getStatusCode()!=200){
            Log.i("WV","更新服务暂不可用");
        }else{
            JSONObject jo= JSON.parseObject(resp.getContent());
            if(jo.getString("flag").toLowerCase().equals("success")){
                // Only the first element of datas is used. A nonzero upgrade value is both stored
                // under APPLICATION_UPDATE for dbUpdateCheck and sent as an event.
                CheckForUpdateOutput output=JSON.parseObject(jo.getJSONArray("datas").getJSONObject(0).toString(),CheckForUpdateOutput.class);
                if(output.getUpgrade()!=0){
                    systemPropertiesManager.setSystemProperty("APPLICATION_UPDATE",JSON.toJSONString(output));
                    HandlerCenter.createEvent("event_application_update",JSON.toJSONString(output));
                }
            }
        }
    }
}
