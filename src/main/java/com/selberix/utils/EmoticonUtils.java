/*
 * Renders bracketed codes such as [微笑] as images: the EMOTICON pattern finds each bracketed run,
 * EmojiIcons.emojiIcons maps its text to a drawable resource, and an ImageSpan sized from the
 * view's text covers the code while the text itself stays unchanged. The same span pass serves
 * read-only TextViews and, through a TextWatcher, re-runs over an EditText after every edit. The
 * click listener and page-set helper connect the sj.keyboard emoticon panel to an EditText by
 * inserting or deleting these codes.
 */
package com.selberix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * 文字中的表情代码（如 [微笑]，见 EmojiIcons）显示为表情图片
 */
public class EmoticonUtils {
    /**
     * One or more non-bracket characters between "[" and "]", so unbalanced text like "[[a]"
     * matches only "[a]".
     */
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static void setEmoticonText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        addEmoticonSpans(textView, spannable);
        textView.setText(spannable);
    }

    private static void addEmoticonSpans(TextView textView, Spannable spannable) {
        // Square icon 1.3 times the text size in pixels: 40px text gives 52px images.
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = EMOTICON.matcher(spannable);
        while (matcher.find()) {
            Integer resId = EmojiIcons.emojiIcons.get(matcher.group());
            // Codes missing from the map stay as plain text.
            if (resId == null) continue;
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code out of the span.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // 输入框中的表情代码随输入显示为表情图片
    public static void initEmoticonsEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every ImageSpan is removed first so spans left over codes that this edit broke
                // disappear before matches are added again; this also removes ImageSpans set by
                // anything else.
                for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
                    s.removeSpan(span);
                }
                addEmoticonSpans(editText, s);
            }
        });
    }

    // 点表情在光标处插入其代码；点删除键删去光标前的一个表情代码或一个字
    public static EmoticonClickListener<EmoticonEntity> createEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener<EmoticonEntity>() {
            @Override
            public void onEmoticonClick(EmoticonEntity o, int actionType, boolean isDelBtn) {
                Editable text = editText.getText();
                // Min and max handle a selection whose anchor lies after its end, and Math.max(0,
                // …) turns -1 for no selection into 0.
                int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
                int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
                if (!isDelBtn) {
                    if (o != null) {
                        // Any selected text is replaced by the emoticon's code.
                        text.replace(start, end, o.getContent());
                    }
                } else if (start != end) {
                    text.delete(start, end);
                } else if (start > 0) {
                    int from = start - 1;
                    // When the char before the cursor is "]", the nearest earlier "[" is found and
                    // the whole code is deleted only if it is a known key; otherwise one char
                    // goes. Example: "hi[微笑]" with the cursor at the end finds "[" at 2 and
                    // deletes all four chars.
                    if (text.charAt(from) == ']') {
                        int open = text.toString().lastIndexOf('[', from);
                        if (open >= 0 && EmojiIcons.emojiIcons.containsKey(text.subSequence(open, start).toString())) {
                            from = open;
                        }
                    }
                    text.delete(from, start);
                }
            }
        };
    }

    // 全部表情（EmojiIcons）作为一组加入表情面板，每页 3 行 7 列
    public static void addEmoticonPageSet(PageSetAdapter adapter, Context context, EmoticonClickListener<EmoticonEntity> listener) {
        List<EmoticonEntity> emoticons = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EmojiIcons.emojiIcons.entrySet()) {
            emoticons.add(new EmoticonEntity(entry.getValue(), entry.getKey()));
        }
        // The panel tab uses the first entry's image, so it depends on the iteration order of
        // EmojiIcons.emojiIcons; 0 when the map is empty.
        int iconRes = emoticons.isEmpty() ? 0 : emoticons.get(0).getIconRes();
        adapter.add(new PageSetEntity("emoji", iconRes, emoticons, 3, 7, listener));
    }

    public static void display(TextView textView, String text) {
        setEmoticonText(textView, text);
    }
}
