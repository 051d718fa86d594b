package com.selberix.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager2 {
    private Context context;
    private static ActivityManager2 instance;
    private List<Activity> activities = null;
    private ActivityManager2(Context context){
        this.context = context;
        activities = new ArrayList<>();
    }

    public static void init(Context context){
        if(instance == null){
            instance = new ActivityManager2(context);
        }
    }

    public static ActivityManager2 getInstance(){
        return instance;
    }


    public void addActivity(Activity activity){
        activities.add(activity);
    }


    public void finishAll(){
        if(activities.size()>0){
            for(Activity activity:activities){
                if(activity != null){
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
