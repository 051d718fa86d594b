// Stand-in for the BQMM emoji SDK (not served): turns a mixed message into its text and into its data array ([value, type] pairs: "0" text, "1" emoji).
package com.melink.bqmmsdk.sdk;

import com.melink.bqmmsdk.bean.Emoji;

import org.json.JSONArray;

import java.util.List;

public class BQMMMessageHelper {
    public static final String TYPE_TEXT = "0";
    public static final String TYPE_EMOJI = "1";

    public static String getMixedMessageString(List<Object> message) {
        StringBuilder sb = new StringBuilder();
        for (Object part : message) {
            sb.append(part.toString());
        }
        return sb.toString();
    }

    public static JSONArray getMixedMessageData(List<Object> message) {
        JSONArray data = new JSONArray();
        for (Object part : message) {
            if (part instanceof Emoji) {
                data.put(pair(((Emoji) part).getEmoCode(), TYPE_EMOJI));
            } else {
                data.put(pair(part.toString(), TYPE_TEXT));
            }
        }
        return data;
    }

    public static JSONArray getFaceMessageData(Emoji face) {
        JSONArray data = new JSONArray();
        data.put(pair(face.getEmoCode(), TYPE_EMOJI));
        return data;
    }

    private static JSONArray pair(String value, String type) {
        JSONArray pair = new JSONArray();
        pair.put(value);
        pair.put(type);
        return pair;
    }
}
