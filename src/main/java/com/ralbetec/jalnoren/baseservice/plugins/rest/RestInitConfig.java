/*
 * Keeps a process-wide registry of activity class names for the rest feature. Callers register
 * fully qualified names up front. isAvailableActivity later compares an activity's runtime class
 * name with that list.
 */
package com.ralbetec.jalnoren.baseservice.plugins.rest;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class RestInitConfig {

    private static RestInitConfig INSTANCE=new RestInitConfig();

    /**
     * Plain list, so adding the same name twice stores it twice; lookup is an exact string match
     * on the full class name.
     */
    List<String> avilableActivityNameList=new ArrayList<>();

    public static RestInitConfig getInstance() {
        return INSTANCE;
    }

    public void addAvailableActivityName(String clazzPath){
        avilableActivityNameList.add(clazzPath);
    }

    public boolean isAvailableActivity(Activity activity){
        // A null activity is never treated as available.
        if(activity==null){
            return false;
        }
        return avilableActivityNameList.contains(activity.getClass().getName());
    }
}
