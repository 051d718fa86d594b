// Stand-in for the JPush SDK (not served): answers an alias/tags setting.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
