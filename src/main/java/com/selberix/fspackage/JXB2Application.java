/*
 * Application entry that Tinker instantiates; its constructor names the delegate and loader
 * classes, enables every Tinker feature and passes false as the load-verify flag.
 */
package com.selberix.fspackage;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker托管Application，Application启动的入口
 */
public class JXB2Application extends TinkerApplication {
    public JXB2Application() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.selberix.fspackage.JXBApplicatonLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
