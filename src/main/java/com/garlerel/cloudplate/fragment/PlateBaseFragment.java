/*
 * Base fragment whose empty showFragment and removeFragment hooks let subclasses manage stacked
 * child fragments.
 */
package com.garlerel.cloudplate.fragment;

import com.garlerel.application.BaseFragYx;
import com.garlerel.cloudplate.db.entity.MyPlateList;

public class PlateBaseFragment extends BaseFragYx {

    public void showFragment(Object object,MyPlateList myPlateList) {}

    public void removeFragment() {}
}
