package com.rennotia.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * 表情识别：把消息文字里的表情标签（如 [微笑]）换成表情图片后显示。
 * 本版本没有表情图片，标签按原文显示。
 */
public class MoonUtil {

    /**
     * 显示最近消息的文字
     *
     * @param align 图片对齐方式（-1 为默认）
     * @param scale 表情相对文字的大小
     */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value == null ? "" : value);
    }
}
