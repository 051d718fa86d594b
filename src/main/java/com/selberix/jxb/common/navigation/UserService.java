/*
 * Service contract that hands out the current user's details as a UserInfo2.
 */
package com.selberix.jxb.common.navigation;

import com.selberix.jxb.common.user.UserInfo2;

public interface UserService extends Service2 {

    UserInfo2 getUser();
}
