/*
 * Finds documents with the extensions in FILE_EXTENSION in local storage. loadAllFiles walks the
 * login user's directory to any depth and collects into allFiles. loadFolder lists one directory
 * into fileList, with non-empty subfolders as type 8 entries, and then sorts it. Both do their
 * work inside Observable.create on the subscribing thread and emit one "" when finished. Neither
 * clears its list, so a repeated load adds only entries not already present by FileModel equality.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.FileModel;
import com.selberix.utils.FileUtils;
import com.selberix.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class FileListViewModel extends UserViewModel {

    List<FileModel> folderItems = new ArrayList<>();
    List<FileModel> fileList = new ArrayList<>();
    List<FileModel> allFiles = new ArrayList<>();
    List<FileModel> matchedFiles = new ArrayList<>();
    /**
     * The extensions offered. A file's type is the document code of its extension (FileUtils
     * .getFileTypeIndex, after voice 0 and picture 1), so "doc" is 2 and "pdf" is 6. Folders use 8.
     */
    String[] FILE_EXTENSION = new String[]{"docx", "doc", "xlsx", "xls", "ppt", "pptx", "rar", "pdf"};

    public Observable<Object> loadAllFiles() {

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            // The user id is appended straight onto the base directory, with no separator added
            // here.
            scanFilesRecursively(FileUtils.getBaseDir() + userDataService.getLoginUser().getUserid(), allFiles);
            subscriber.onNext("");
            subscriber.onCompleted();
        });

    }

    public List<FileModel> getFileList() {
        return fileList;
    }

    private void sortFiles(List<FileModel> localFiles) {
        Collections.sort(localFiles, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFiles((FileModel) lhs, (FileModel) rhs);
            }

            public int compareFiles(FileModel one, FileModel two) {

                // Folders (type 8) score 1000 plus the code of the first pinyin character, files
                // only that code. Example: a file starting with 'b' scores 98 and a folder
                // starting with 'a' scores 1097, so files come first. Collections.sort is stable,
                // so names with the same first character keep their scan order.
                int v1 = one.getFiletype() == 8 ? 1000 : 0;
                v1 += PinyinUtils.toPinyin(one.getFilename()).charAt(0);

                int v2 = two.getFiletype() == 8 ? 1000 : 0;
                v2 += PinyinUtils.toPinyin(two.getFilename()).charAt(0);

                return v1 - v2;
            }
        });
    }

    public Observable<Object> loadFolder(final String file) {

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            scanFolder(file, fileList);
            sortFiles(fileList);
            subscriber.onNext("");
            subscriber.onCompleted();
        });
    }

    private void scanFolder(String path, List<FileModel> container) {

        File file = new File(path);

        // A missing path leaves the container unchanged.
        if (!file.exists()) return;

        File[] files = file.listFiles();
        if (files.length == 0) return;

        for (File item : files) {

            if (!item.isDirectory()) {

                String extensionName = FileUtils.getExtension(item.getAbsolutePath());

                // The extension is matched ignoring case, so "PDF" counts. break stops at the
                // first match, so each file is added at most once.
                for (int i = 0; i < FILE_EXTENSION.length; i++) {

                    if (FILE_EXTENSION[i].equalsIgnoreCase(extensionName)) {

                        FileModel fileModel = new FileModel();
                        fileModel.setFilename(item.getName());
                        fileModel.setFileurl(item.getAbsolutePath());
                        fileModel.setFilesize("" + FileUtils.getFileSize(item));
                        fileModel.setFiletype(FileUtils.getFileTypeIndex(extensionName));

                        // contains relies on FileModel equality, so rescanning a folder adds
                        // nothing already present.
                        if (!container.contains(fileModel))
                            container.add(fileModel);

                        break;
                    }
                }

            } else {

                // Subfolders with no entries, or whose list() is null, are skipped, so only
                // folders with contents are shown.
                if (item.list() == null || item.list().length == 0)
                    continue;

                FileModel fileModel = new FileModel();
                fileModel.setFilename(item.getName());
                fileModel.setFileurl(item.getAbsolutePath());
                // 8 marks a folder; sortFiles ranks on it.
                fileModel.setFiletype(8);

                if (!container.contains(fileModel))
                    container.add(fileModel);
            }
        }
    }


    private void scanFilesRecursively(String path, List<FileModel> container) {

        File file = new File(path);

        if (!file.exists()) return;

        File[] files = file.listFiles();

        if (files.length == 0) return;

        for (File item : files) {

            if (!item.isDirectory()) {

                String extensionName = FileUtils.getExtension(item.getAbsolutePath());

                for (int i = 0; i < FILE_EXTENSION.length; i++) {

                    if (FILE_EXTENSION[i].equalsIgnoreCase(extensionName)) {

                        FileModel fileModel = new FileModel();
                        fileModel.setFilename(item.getName());
                        fileModel.setFileurl(item.getAbsolutePath());
                        fileModel.setFilesize("" + FileUtils.getFileSize(item));
                        fileModel.setFiletype(FileUtils.getFileTypeIndex(extensionName));

                        if (!container.contains(fileModel))
                            container.add(fileModel);

                        break;
                    }
                }

            } else {

                // Subfolders are walked but never added themselves, so allFiles holds only files,
                // flattened from every depth.
                scanFilesRecursively(item.getAbsolutePath(), container);
            }
        }
    }

    public List<FileModel> getAllFiles() {
        return allFiles;
    }
}
