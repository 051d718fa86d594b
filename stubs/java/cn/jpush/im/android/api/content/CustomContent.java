// Stand-in for the JMessage IM SDK (not served): a message body made only of the app's own values.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * One map holds every value, so a key set through one type's setter reads null through another's
 * getter.
 */
public class CustomContent extends MessageContent {
    private final Map<String, Object> values = new HashMap<>();

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public String getStringValue(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void setNumberValue(String key, Number value) {
        values.put(key, value);
    }

    public Number getNumberValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public void setBooleanValue(String key, Boolean value) {
        values.put(key, value);
    }

    public Boolean getBooleanValue(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
