/*
 * Keeps a process-wide list of open activities so code without a screen reference can reach the
 * newest live one or close them all. init must run before getInstance returns anything.
 * addActivity prunes dead entries before appending, getTopActivity walks from the newest end, and
 * finishAll empties the list after finishing each entry.
 */
package com.selberix.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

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

    /**
     * Only the first call creates the instance; later calls are ignored, so the context from the
     * first call is the one kept.
     */
    public static void init(Context context){
        if(instance == null){
            instance = new ActivityManager2(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ActivityManager2 getInstance(){
        return instance;
    }


    public void addActivity(Activity activity){
        // Walks backward so remove(i) does not shift entries not yet visited. An entry is dropped
        // when it is null, finishing, or destroyed (checked on API 17 and up, where isDestroyed
        // exists).
        for(int i = activities.size() - 1; i >= 0; i--){
            Activity old = activities.get(i);
            if(old == null || old.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && old.isDestroyed())){
                activities.remove(i);
            }
        }
        // The same activity can be added twice, since only dead entries are pruned.
        activities.add(activity);
    }


    /**
     * 最近加入且未结束的界面
     */
    public Activity getTopActivity(){
        // Newest entries sit at the end, so scanning down from size()-1 returns the most recent
        // one not finishing; destroyed state is not checked here.
        for(int i = activities.size() - 1; i >= 0; i--){
            Activity activity = activities.get(i);
            if(activity != null && !activity.isFinishing()){
                return activity;
            }
        }
        return null;
    }

    public void finishAll(){
        if(activities.size()>0){
            for(Activity activity:activities){
                if(activity != null){
                    activity.finish();
                }
            }
            // Cleared after the loop rather than during it, because removing inside the for-each
            // would throw ConcurrentModificationException.
            activities.clear();
        }
    }
}
