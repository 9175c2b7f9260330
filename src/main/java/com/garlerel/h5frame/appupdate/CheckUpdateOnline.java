/*
 * Checks every installed component for updates, when the autoupdate property is "1", at most once
 * per configured span. It reads all components from UpdateManager and sends their keys and
 * versions in one GET to the specific-check endpoint. In the asynchronous callback it pairs each
 * returned entry with the component of the same key and downloads newer packages into the
 * update-package folder. The last-check time is kept as a stored system property, and the shared
 * DbHelper is closed on every path, including the throttled and disabled ones.
 */
package com.garlerel.h5frame.appupdate;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.baseprojectframelibrary.remoteservice.GetArraryBuilder;
import com.garlerel.h5frame.appupdate.dto.CheckForUpdateOutput;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.config.SystemPropertiesManager;
import com.garlerel.h5frame.network.DownloadTask;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.storage.DbHelper;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CheckUpdateOnline {
    Context context;
    SystemPropertiesManager systemPropertiesManager;
    DbHelper dbHelper;
    UpdateManager updateManager;
    PathConfigure pathConfigure;
    public CheckUpdateOnline(Context context){
        this.context=context;
        this.dbHelper= DbHelper.getInstanceThread(context);
       this.systemPropertiesManager=new SystemPropertiesManager(context);
        this.updateManager=new UpdateManager(context);
        this.pathConfigure=new PathConfigure(context);
    }

    /**
     * Rejects names that contain '/' or the platform separator, or whose File name differs from
     * the name, so the joined download path stays directly in the update folder.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0 && new File(name).getName().equals(name);
    }

    public void doCheck(){


        try{
            if(systemPropertiesManager.getSystemPropertyKey("autoupdate",null).equals("1")){
                    // A missing last-check time defaults to "0", so the first check runs.
                    // checkUpdateSpan has no default: if it yields null, Long.valueOf throws and
                    // the outer catch closes the helper.
                    Long lastCheck=Long.valueOf(systemPropertiesManager.getSystemPropertyKey("lastCheckUpdateOnline","0"));
                    Long updateSpan=Long.valueOf(systemPropertiesManager.getSystemPropertyKey("checkUpdateSpan",null));
                    // Worked case: last check 1000, span 3600000 and now 3601000 give a difference
                    // of 3600000, which is not below the span, so the check runs.
                    if(System.currentTimeMillis()-lastCheck>=updateSpan) {
                        // The time is stored before the request goes out, so a failed request
                        // still waits a full span before the next try.
                        systemPropertiesManager.setSystemProperty("lastCheckUpdateOnline",String.valueOf(System.currentTimeMillis()));
                        final List<Component> cs = updateManager.inquireComponentList();
                        List<String> appKeyList = new ArrayList<String>();
                        List<String> appVersionList = new ArrayList<String>();

                        // Keys and versions are added in the same order, so the nth appKey
                        // parameter lines up with the nth appVersion parameter.
                        for (Component c : cs) {
                            appKeyList.add(c.getAppkey());
                            appVersionList.add(c.getVersion());
                        }
                        GetArraryBuilder getBuilder = new GetArraryBuilder();
                        getBuilder.url(systemPropertiesManager.getSystemPropertyKey("checkUpdate.apiPath", null) + "/application/v1.0/checkForUpdateSpecific.json");
                        for (String appkey : appKeyList) {
                            getBuilder.addParams("appKey", appkey);
                        }
                        for (String appVersion : appVersionList) {
                            getBuilder.addParams("appVersion", appVersion);
                        }
                       RequestCall requestCall=  getBuilder.build();
                        // Response handling runs after doCheck has returned, so the helper is
                        // closed inside each callback.
                        requestCall.execute(new StringCallback() {
                                                @Override
                                                public void onBefore(Request request, int id) {
                                                    super.onBefore(request, id);
                                                    if(request!=null) {
                                                        Log.d("WV", "request:" + request.toString());
                                                    }
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    Log.i("WV", "更新服务暂不可用");
                                                    dbHelper.close();
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    try {
                                                        Log.d("WV", "调用更新接口返回数据:" + response);
                                                        JSONObject jo = JSON.parseObject(response);
                                                        if (jo.getString("flag").toLowerCase().equals("success")) {
                                                            List<CheckForUpdateOutput> outputList = JSON.parseArray(jo.getString("datas"), CheckForUpdateOutput.class);
                                                            // These log the first entry, so an empty datas list
                                                            // throws here and the catch below closes the helper
                                                            // without starting any download.
                                                            Log.i("张三", outputList.get(0).getUpgrade() + "");
                                                            Log.i("张三", outputList.get(0).getLatestVersion());
                                                            Log.i("张三", outputList.get(0).getAppKey());
                                                            // For each returned entry, the inner loop stops at
                                                            // the first component with the same key; entries
                                                            // whose key matches no component are skipped.
                                                            for (CheckForUpdateOutput checkForUpdateOutput : outputList) {
                                                                for (Component c : cs) {
                                                                    if (checkForUpdateOutput.getAppKey().equals(c.getAppkey())) {
                                                                        // An upgrade value of 0 or an equal version moves on
                                                                        // to the next entry. Otherwise the package for type
                                                                        // 2 is named with ".apk" and any other type with
                                                                        // ".zip", e.g. "demo_2.0.zip".
                                                                        if (checkForUpdateOutput.getUpgrade() == 0) {
                                                                            break;
                                                                        } else {
                                                                            if (checkForUpdateOutput.getLatestVersion().equals(c.getVersion())) {
                                                                                break;
                                                                            } else {
                                                                                String s = c.getType() == 2 ? ".apk" : ".zip";
                                                                                String fileName = checkForUpdateOutput.getAppKey() + "_" + checkForUpdateOutput.getLatestVersion() + s;
                                                                                if (isPlainFileName(fileName)) {
                                                                                    DownloadTask downloadTask = new DownloadTask(checkForUpdateOutput.getDownloadUrl(), pathConfigure.getUpdatePackagePath() + "/" + fileName);
                                                                                    downloadTask.doDonwload();
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        dbHelper.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        dbHelper.close();
                                                    }
                                                }
                                            }

                    );


                            } else {
                                dbHelper.close();
                            }

                        } else {
                            dbHelper.close();
                        }


            }catch(Exception e){
                Log.i("WV","更新服务暂不可用");
                e.printStackTrace();
                dbHelper.close();
            }



        }


}
