// Stand-in for XhsEmoticonsKeyboard (not served): told when an emoticon or the delete key of a page is tapped.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    /** o is the tapped emoticon, or null when isDelBtn is true. */
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
