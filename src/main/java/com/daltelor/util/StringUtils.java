package com.daltelor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.text.DecimalFormat;

/**
 * Text helpers: coloured, resized and image spans, phone masking and number formatting.
 */
public class StringUtils {

    /**
     * Colours the text from start to its end. Existing spans of the text are kept.
     */
    public static SpannableString changeColor(CharSequence text, int color, int start) {
        return changeColor(text, color, start, text.length());
    }

    /**
     * Colours the range [start, end). Existing spans of the text are kept.
     */
    public static SpannableString changeColor(CharSequence text, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sets the range [start, end) to an absolute text size in pixels. Existing spans of the text
     * are kept, so calls can be chained on the result.
     */
    public static SpannableString changeSize(CharSequence text, int size, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Replaces the characters in [start, end) with the image span. Existing spans of the text are
     * kept.
     */
    public static SpannableString setImageSpan(CharSequence text, ImageSpan imageSpan, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same check as {@link CheckTool#isMobileNO(String)}.
     */
    public static boolean isMobileNO(String mobiles) {
        return CheckTool.isMobileNO(mobiles);
    }

    /**
     * Masks the middle four digits of an 11-digit phone number, e.g. "13812345678" becomes
     * "138****5678". Other text is returned unchanged.
     */
    public static String hide(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Formats a number with two decimal places, e.g. 2.5 gives "2.50".
     */
    public static String reserveTayste(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * The installed version code of the app as text, or "" if the package cannot be read.
     */
    public static String getVeCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
