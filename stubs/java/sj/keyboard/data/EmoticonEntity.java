// Stand-in for XhsEmoticonsKeyboard (not served): one emoticon, its picture and the text it stands for (e.g. "[微笑]").
package sj.keyboard.data;

public class EmoticonEntity {
    private final int iconRes;
    private final String content;

    public EmoticonEntity(int iconRes, String content) {
        this.iconRes = iconRes;
        this.content = content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getContent() {
        return content;
    }
}
