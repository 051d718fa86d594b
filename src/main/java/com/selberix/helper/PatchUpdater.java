/*
 * Checks for and downloads a hot-fix patch for the running app version. checkPatchUpdate reads the
 * last stored patch version under a key built from the app version. It asks PatchPresenter on an
 * IO thread, and when the check completes it passes the presenter's patch to downloadPatch. A
 * successful download stores that patch's version under the same key, so the next check starts
 * from it.
 */
package com.selberix.helper;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.model.ApatchModel;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.viewmodel.PatchPresenter;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 补丁更新
 */
public class PatchUpdater {

    /**
     * 检查补丁更新
     */
    public static void checkPatchUpdate() {
        String appVersion = ClipboardUtils.getAppVersion(GlobalContext.context);
        // Keying by app version gives each app version its own count, starting at 0. For example,
        // version 2.1 reads patch_version_2.1.
        String key = "patch_version_" + appVersion;
        int version = SharedPrefs.getInstance().getInt(key, 0);

        PatchPresenter patchPresenter = new PatchPresenter();
        patchPresenter.checkPatch(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                        result -> {

                        }, e -> {
                        }, () -> {
                            // Work happens only on completion; emitted values and errors are
                            // ignored, so a failed check downloads nothing.
                            ApatchModel bean = patchPresenter.getPatch();
                            downloadPatch(bean, version);
                        }
                );
    }

    /**
     * 下载补丁
     */
    private static void downloadPatch(ApatchModel bean, int version) {
        String fileName = bean.getTitle();
        // Rejects titles that are not a bare file name, so the download lands directly inside
        // patchDir.
        if (!isPlainFileName(fileName)) {
            return;
        }
        String filePath = AppConstants.patchDir + fileName;
        String appVersion = ClipboardUtils.getAppVersion(GlobalContext.context);
        String key = "patch_version_" + appVersion;
        FileDownloader.INSTANCE.downloadFile(bean.getUrl(), filePath)
                .subscribe(e -> {
                            SharedPrefs.getInstance().putInt(key, bean.getVersion());
                        },
                        throwable -> {
                        });
    }

    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return false;
        }
        // File.getName keeps only the last path element. For example, ../x.apatch yields x.apatch,
        // which differs from the input and is rejected.
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }
}
