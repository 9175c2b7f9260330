/*
 * Base Fragment whose hasStorage hook does nothing unless a subclass overrides it.
 */
package com.garlerel.application;

import com.garlerel.baseprojectframelibrary.activity.BaseProjectFrag;

public class BaseFragYx extends BaseProjectFrag {

    /**
     * @param type 类型   0 为本地，1为联系人
     */
    public void hasStorage(int type, Object object){};

}
