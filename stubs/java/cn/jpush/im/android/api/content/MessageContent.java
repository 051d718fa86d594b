// Stand-in for the JMessage IM SDK (not served): the body of a message, with key/value extras.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * Three separate maps hold extras, so one key may carry a string, a number and a boolean at once.
 */
public abstract class MessageContent {
    private final Map<String, String> stringExtras = new HashMap<>();
    private final Map<String, Number> numberExtras = new HashMap<>();
    private final Map<String, Boolean> booleanExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public void setNumberExtra(String key, Number value) {
        numberExtras.put(key, value);
    }

    public Number getNumberExtra(String key) {
        return numberExtras.get(key);
    }

    public void setBooleanExtra(String key, Boolean value) {
        booleanExtras.put(key, value);
    }

    public Boolean getBooleanExtra(String key) {
        return booleanExtras.get(key);
    }
}
