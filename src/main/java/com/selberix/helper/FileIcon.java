/*
 * Maps a file name or type to an icon resource through a single enum instance that holds five
 * icons, in the order word, excel, ppt, zip, pdf.
 */
package com.selberix.helper;

import com.selberix.fspackage.R;
import com.selberix.utils.FileUtils;

public enum FileIcon {
    INSTANCE;

    int[] iconIds = new int[]{
            R.mipmap.icon_word,//word
            R.mipmap.icon_excel, //excel
            R.mipmap.icon_ppt, //ppt
            R.mipmap.icon_rar, //zip
            R.mipmap.icon_pdf,//PDF
    };

    /**
     * 根据文件名获取图标资源，类型为8时使用混合文件图标
     */
    public int getIconByFilename(String filename ,int FileType) {
        if (FileType == 8){
         return R.mipmap.icon_filemiks;
        }
            // FileUtils indices are shifted down by 2 so the first icon sits at 0. A shifted 5
            // moves to 4 and shares the pdf icon, and a negative result is returned unchanged.
            int index = FileUtils.getFileTypeIndex(FileUtils.getFileExtension(filename)) - 2;
        if (index == 5){
            index= index - 1;
        }
        if (index >= 0) {
            return iconIds[index];
        }
        return index;
    }
}
