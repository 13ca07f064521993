/*
 * Builds SpannableStrings for comment-style text: @mentions get clickable tinted spans, long text
 * is cut and given a clickable tail, and keyword matches are coloured. Each method returns a new
 * SpannableString, except the setKeywordColor overload that takes one, which adds spans to the
 * string it is given. Clickable supplies the link colour and passes clicks on to an optional
 * listener.
 */
package com.daltelor.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    Context mContext;

    public SpannableUtils(Context context) {
        this.mContext = context;
    }

    public static final String mainRegex = "@[0-9a-zA-Z\\u4e00-\\u9fa5]+ ";

    public SpannableString setAt(String s) {
        Pattern pattern = Pattern.compile(mainRegex);
        Matcher matcher = pattern.matcher(s);
        SpannableString ss = new SpannableString(s);
        while (matcher.find()) {
            final String atRegex = "@";
            String str = matcher.group().replace(atRegex, "");
            // Each match gets its own Clickable span, covering the @ and the trailing space.
            ss.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public SpannableString setAt(String s, View.OnClickListener clickListener) {
        SpannableString normalSS = null;
        // Text over 120 characters keeps its first 120 and gets "...全文" appended; mentions are
        // then found in the shortened text. The tail span runs from 120 to the end, so a
        // 200-character input gives a 125-character result with the span over indices 120 to 125.
        if (s.length() > 120) {
            String spanStr = s.substring(0, 120) + "..."+"全文";
            normalSS = setAt(spanStr);
            //设置 全文点击
            normalSS.setSpan(new Clickable(clickListener), 120, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            normalSS = setAt(s);
        }
        return normalSS;
    }


    public SpannableString setKeywordColor(String str, String keyword, @ColorInt int color) {
        // keyword is compiled as a regular expression, so characters such as . or ( act as regex
        // syntax; each non-overlapping match gets a colour span.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(str);
        SpannableString ss = new SpannableString(str);
        while (matcher.find()) {
            ss.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Adds spans to the given string in place and returns that same object, so it can be chained
     * after setAt.
     */
    public SpannableString setKeywordColor(SpannableString ss, String keyword, @ColorInt int color) {
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            ss.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Span that tints text with a fixed colour; updateDrawState does not call super, so the
     * default underline is not applied.
     */
    public static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // A null listener is allowed and makes the span colour-only.
            if (mListener != null)
                mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法，设置链接文字颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#526E9B"));
        }
    }

    public SpannableString addAt(String username, String atTargetId) {
        View.OnClickListener l = null;
        if (!TextUtils.isEmpty(atTargetId)) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        }

        //@符号+user
        SpannableString ss = new SpannableString("@" + username);
        // One span covers the "@" and the whole name; when atTargetId is null or empty, the
        // listener is null and the span only colours.
        ss.setSpan(new Clickable(l), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;

    }

    public SpannableString addAt(String username) {
        return addAt(username, null);
    }
}
