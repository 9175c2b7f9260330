/*
 * Keeps one process-wide list of live BaseAct screens: each BaseAct adds itself when created and
 * removes itself when destroyed, so clear can finish every listed screen and then end the process.
 */
package com.garlerel.baseframe.base;

import com.garlerel.baseframe.utils.LoggerUtils;

import java.util.LinkedList;

public class ActManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActManager actManager = null;
    private LinkedList<BaseAct> activities = new LinkedList<>();

    private ActManager(){}

    public static ActManager getInstance() {
        if (actManager == null) {
            actManager = new ActManager();
        }
        return actManager;
    }

    public void pushActivity(BaseAct baseActivity) {
        activities.add(baseActivity);
    }

    public void removeActivity(BaseAct baseActivity){
        activities.remove(baseActivity);
    }

    /**
     * Finishes screens in the order they were added, then empties the list; System.exit(0) ends
     * the process, so no code after a clear call runs.
     */
    public void clear(){
        LoggerUtils.zrbUnWriteSd("exist the app");
        for (BaseAct activity : activities) {
            activity.finish();
        }
        activities.clear();
        System.exit(0);
    }

    public LinkedList<BaseAct> getBaseActivties(){
        return activities;
    }
}
