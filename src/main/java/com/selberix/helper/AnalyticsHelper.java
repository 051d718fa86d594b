/*
 * Static pass-throughs that forward named events, with an optional attribute map and a numeric
 * value, to the Umeng MobclickAgent analytics SDK.
 */
package com.selberix.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsHelper {

    public static void onEvent(Context context, String eventName){
        MobclickAgent.onEvent(context,eventName);
    }

    public static void onEventWithMap(Context context,String eventName,Map map){
        MobclickAgent.onEvent(context,eventName,map);
    }

    /**
     * The int is forwarded as the event's numeric value alongside the map.
     */
    public static void onEventValue(Context context,String eventName,Map map,int duration){
        MobclickAgent.onEventValue(context,eventName,map,duration);
    }
}
