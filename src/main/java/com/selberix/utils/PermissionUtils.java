/*
 * Checks runtime permissions and asks the system only for those not yet granted. The answer
 * arrives later in the activity's onRequestPermissionsResult with the same requestCode.
 * canStartActivity resolves an Intent against the package manager of GlobalContext.context.
 */
package com.selberix.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selberix.fspackage.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限。已授权时返回 true；否则发起申请并返回 false，结果在 onRequestPermissionsResult 中按 requestCode 处理
 */
public class PermissionUtils {

    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        return checkPermissions(activity, requestCode, new String[]{permission});
    }

    public static boolean checkPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty array also ends here, returning true without making any request.
        if (denied.isEmpty()) {
            return true;
        }
        // Only the denied subset is requested. With CAMERA granted and RECORD_AUDIO denied, just
        // RECORD_AUDIO goes to the dialog and false comes back.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    /**
     * 系统中有能处理该 Intent 的界面
     */
    public static boolean canStartActivity(Intent intent) {
        return intent != null && intent.resolveActivity(GlobalContext.context.getPackageManager()) != null;
    }
}
