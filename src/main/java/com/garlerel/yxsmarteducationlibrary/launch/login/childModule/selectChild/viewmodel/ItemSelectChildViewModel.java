/*
 * Presents one family student's record for a list row: the name with the class in brackets, the
 * school name, the photo uuid, the gender and a round-logo flag, plus a visibility that marks the
 * student whose id matches the one stored in shared preferences.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.viewmodel;

import android.content.Context;
import android.view.View;

import com.garlerel.application.BaseViewModel;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.model.FamilyStudentEntity;

public class ItemSelectChildViewModel extends BaseViewModel {


    private FamilyStudentEntity entity;

    public ItemSelectChildViewModel(Context context, FamilyStudentEntity entity, boolean isLogoShowRound) {
        super(context);
        this.entity = entity;
        this.isLogoShowRound = isLogoShowRound;
    }

    public String getStudentNameAndStudentClass() {
        // Builds a label of the form name 【class】, with a space before the bracket; a null field
        // shows up as the text null.
        return entity.studentName + " 【" + entity.studentClass + "】";
    }

    public String getSchoolName() {
        return entity.schoolName;
    }

    boolean isLogoShowRound=false;


    public boolean getIsLogoShowRound() {
        return isLogoShowRound;
    }

    public String getLogoUuid() {
        return entity.studentPhotoUuid;
    }

    public Integer getCurrentVisibility() {
        // The entity's studentId must be non-null, because equals is called on it; only the stored
        // student's row gets VISIBLE, and every other row gets GONE.
        return entity.studentId.equals(SharePreferencesManager.getStudentId()) ? View.VISIBLE : View.GONE;
    }


    public  Integer getGender(){
       return entity.gender;
    }
}
