/*
 * Input filter that rejects, with a toast, any insertion whose source contains a character in the
 * pattern's ranges. It also caps the field at 200 chars by truncating the inserted text.
 */
package com.privedex.tifit.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {

    private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private static final int MAX_EN = 200;// 最大字符数限制

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher emojiMatcher = emoji.matcher(source);
        if ( emojiMatcher.find()) {
            ToastUtils.show("不能包含表情或者特殊字符");
            return "";
        }

        // Computes the room left once the replaced span dend - dstart is freed. E.g. 195 existing
        // chars with nothing replaced leave 5, so a 10-char paste keeps its first 5.
        int keep = MAX_EN - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            int temp = keep + start;
            // A cut ending just after a high surrogate drops that char so a pair is never split,
            // giving "" if nothing remains.
            if (Character.isHighSurrogate(source.charAt(temp - 1)) &&
                    --temp == start) {
                return "";
            } else {
                return source.subSequence(start, temp);
            }
        }
    }
}
