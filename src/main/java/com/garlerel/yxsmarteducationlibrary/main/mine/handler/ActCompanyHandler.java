/*
 * Declares three click callbacks, each receiving a SchoolDetailEntity, for leaving a school,
 * changing school and setting the main school.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine.handler;

import com.garlerel.yxsmarteducationlibrary.main.mine.entity.SchoolDetailEntity;

public class ActCompanyHandler {
    public void onClickUnBelongSchool(SchoolDetailEntity data){

    }

    public void onClickChangeSchool(SchoolDetailEntity data){

    }

    public void onClickSetMainSchool(SchoolDetailEntity data){

    }
}
