/*
 * Binds the push alias and tags for this device through JPushHelper, passing an empty alias and an
 * empty tag set. The callback logs the result code, the alias, the tag count and each returned
 * tag.
 */
package com.selberix.viewmodel;

import cn.jpush.android.api.TagAliasCallback;

import com.selberix.base.UserViewModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.JPushHelper;

import java.util.HashSet;
import java.util.Set;

public class AliasSetter extends UserViewModel {
    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

//以空别名和空标签设置推送
    public void setJPushAlias() {
        Set<String> tag = new HashSet<>();
        String alias="";
        JPushHelper.bindAliasAndTags(alias, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                DebugLog.logWithTag("setAlias--->", i + "");
                DebugLog.logWithTag("Alias--->", s + "");
                // The callback reads the tag set's size and iterates it with no null check, so it
                // relies on the library delivering a non-null set.
                DebugLog.logWithTag("tag--->", set.size() + "");
                for (String str : set
                        ) {
                    DebugLog.logWithTag("tag--->", str);
                }
            }
        });
    }
}
