/*
 * Answers JavaScript questions about the currently selected student. The selected id comes from
 * SharePreferencesManager. getAllStudents loads the Company record stored under that id and parses
 * its content JSON into FamilyStudentEntity objects, and the class id and name come from the entry
 * whose studentId matches. When no entry matches, the getters return 0 or an empty string.
 */
package com.garlerel.h5frame.student;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.yxsmarteducationlibrary.db.entity.Company;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于提供在当前H5上下文中学生信息的管理器
 */
public class StudentContextManager implements NativeService

{

    @Override
    public String getName()
    {
        return "StudentContextManager";
    }

    /**
     * Keeps no Config; every method reads shared preferences and the database directly.
     */
    @Override
    public void init(Config config)
    {

    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler()
    {
        return null;
    }

    @Override
    public void onEvent(String eventName, String arg)
    {

    }

    @JavascriptInterface
    public long getClassId()
    {
        long id=0;
        List<FamilyStudentEntity> familyStudentEntityList=getAllStudents();
        // The loop does not stop at the first match, so with duplicate entries for one student the
        // last one with a non-null classId wins.
        for(FamilyStudentEntity entity:familyStudentEntityList){
            if(entity.studentId.equals(SharePreferencesManager.getStudentId())){
                if(entity.classId!=null){
                    id=entity.classId;
                }
            }
        }
        return id;
    }



    @JavascriptInterface
    public long getStudentId()
    {
       long id=0;
       Long sid= SharePreferencesManager.getStudentId();
       // Ids of zero or below are reported as 0; for example, a stored -1 becomes 0.
       if(sid>0){
           id=sid;
       }
        return id;
    }
    @JavascriptInterface
    public String getStudentName()
    {
        String name="";
        List<FamilyStudentEntity> familyStudentEntityList=getAllStudents();
        for(FamilyStudentEntity entity:familyStudentEntityList){
            if(entity.studentId.equals(SharePreferencesManager.getStudentId())){
            // An entry with an empty name keeps the earlier value, so the result is the last
            // non-empty name among the matches.
            if(!TextUtils.isEmpty(entity.studentName)){
                name=entity.studentName;
            }}
        }
        return name;
    }

    public static List<FamilyStudentEntity> getAllStudents()
    {
        List<FamilyStudentEntity> familyStudentEntities;
        // A stored id of zero or below means no student is selected, so no database lookup is
        // made.
        if (SharePreferencesManager.getStudentId()<=0){
            return new ArrayList<>();
        }
        Company company = YxDbUtils.getYxEducationDbHelper().findById(new Company(), SharePreferencesManager.getStudentId());
        if (company == null)
        {
            LoggerUtils.zrbe("company is null");
            return new ArrayList<>();
        }
        if (StringUtils.isEmpty(company.getCompanyContent()))
        {
            LoggerUtils.zrbe("company is empty");
            return new ArrayList<>();
        }
        LoggerUtils.zrbe("companyContent" + company.getCompanyContent());
        // The checks above only cover a missing record or empty content; anything else is handed
        // to JsonUtil as is.
        familyStudentEntities = JsonUtil.getList(company.getCompanyContent(), FamilyStudentEntity.class);
        return familyStudentEntities;
    }
}
