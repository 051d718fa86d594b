package com.selberix.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的表情代码（如 [微笑]，见 EmojiIcons）显示为表情图片
 */
public class EmoticonUtils {
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static void setEmoticonText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        int size = (int) (textView.getTextSize() * 1.3f);
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOTICON.matcher(text);
        while (matcher.find()) {
            Integer resId = EmojiIcons.emojiIcons.get(matcher.group());
            if (resId == null) continue;
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public static void display(TextView textView, String text) {
        setEmoticonText(textView, text);
    }
}
