/*
 * Builds arrays of Android InputFilters for text fields from condition strings, and converts dp
 * and sp to pixels. setValidate makes one filter per condition, in the same order. "LEN_n" caps
 * the length, and "MAX_x" refuses edits whose resulting number exceeds x. Any other string names a
 * character class that isCharAllowed checks one char at a time.
 */
package com.eldato.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Arrays;

public class InputUtils {

    public static String ALPHA_NUMERIC = "ALPHA_NUMERIC";
    public static String NAME = "NAME";
    public static String EMAIL = "EMAIL";
    public static String ALPHA_NUMERIC_SMALL = "ALPHA_NUMERIC_SMALL";
    public static String PASSWORD = "PASSWORD";
    public static String NUMERIC = "NUMERIC";
    private static Character[] PASSWORD_SPECIAL_CHAR = {'!', '@', '#', '$', '*'};
    private static Character[] EMAIL_SPECIAL_CHAR = {'-', '.', '_', '@'};

    /**
     * A malformed number after "LEN_" or "MAX_" throws NumberFormatException while the array is
     * built. A name isCharAllowed does not know removes every typed character. For example,
     * setValidate("LEN_10", InputUtils.NUMERIC) keeps at most ten digits.
     */
    public static InputFilter[] setValidate(final String... conditions) {
        final InputFilter[] inputFilter = new InputFilter[conditions.length];

        for (int i = 0; i < conditions.length; i++) {

            if (conditions[i].startsWith("LEN_")) {
                final int maxLengthOfEditText = Integer.parseInt(conditions[i].substring(4));
                inputFilter[i] = new InputFilter.LengthFilter(maxLengthOfEditText);
            } else if (conditions[i].startsWith("MAX_")) {
                final double maxLen = Double.parseDouble(conditions[i].substring(4));
                inputFilter[i] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        try {
                            // Rebuilds the text the edit would produce: the replaced span is cut
                            // from dest, then source goes in at dstart. With max 100 and "9" in
                            // the field, typing "9" gives 99 and is kept; another "9" gives 999
                            // and is refused. A lone "-" or "." is refused because it cannot
                            // parse.
                            String value = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                            // An edit that empties the field is kept, so the field can be cleared.
                            if (value.isEmpty() && source.length() == 0)
                                return null;
                            // Other text that is not a number fails to parse and the edit is
                            // rejected by returning the replaced text.
                            double input = Double.parseDouble(value.substring(0, dstart) + source.toString() + value.substring(dstart));
                            if (isMaxRange(maxLen, input)) {
                                return null;
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                        return dest.subSequence(dstart, dend);
                    }
                };
            } else {
                // The loop index is copied to a final local so the anonymous filter can read its
                // own condition.
                final int finalI = i;
                inputFilter[i] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        boolean keepOriginal = true;
                        StringBuilder sb = new StringBuilder(end - start);
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (isCharAllowed(conditions[finalI], c))
                                sb.append(c);
                            else
                                keepOriginal = false;
                        }
                        // Returning null accepts source as typed; otherwise only the allowed
                        // characters go in, so pasting "Ann3" under NAME inserts "Ann".
                        if (keepOriginal)
                            return null;
                        else {
                            if (source instanceof Spanned) {
                                SpannableString sp = new SpannableString(sb);
                                TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                                return sp;
                            } else {
                                return sb;
                            }
                        }
                    }
                };
            }
        }
        return inputFilter;
    }

    /**
     * The letter and digit tests are Unicode-wide, so "é" and non-Latin digits pass. 32 is the
     * space character, and NAME accepts any Unicode space.
     */
    private static boolean isCharAllowed(String condition, char c) {
        if (condition.equals(ALPHA_NUMERIC_SMALL)) {
            return Character.isLowerCase(c) || Character.isDigit(c);
        } else if (condition.equals(ALPHA_NUMERIC)) {
            return Character.isLetterOrDigit(c) || ((int) c == 32);
        } else if (condition.equals(PASSWORD)) {
            return Character.isLetterOrDigit(c) || (Arrays.asList(PASSWORD_SPECIAL_CHAR).contains(c));
        } else if (condition.equals(NAME)) {
            return Character.isLetter(c) || Character.isSpaceChar(c);
        } else if (condition.equals(NUMERIC)) {
            return Character.isDigit(c);
        } else if (condition.equals(EMAIL)) {
            return Character.isLetterOrDigit(c) || (Arrays.asList(EMAIL_SPECIAL_CHAR).contains(c));
        } else {
            return false;
        }
    }


    /**
     * The added 0.5 makes a later cast to int round instead of truncate: density 1.5 and 3 dp give
     * 4.5 + 0.5 = 5.0.
     */
    public static float dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, and no rounding offset is added here.
     */
    public static float sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Inclusive: a value equal to the maximum is accepted.
     */
    private static boolean isMaxRange(double maxVal, double inputVal) {
        return inputVal <= maxVal;
    }

    /**
     * Bounds may come in either order and both ends are inclusive, so (10, 1, 5) is true.
     */
    private boolean isMinMaxRange(double minVal, double maxVal, double inputVal) {
        if (maxVal > minVal)
            return inputVal >= minVal && inputVal <= maxVal;
        else
            return inputVal >= maxVal && inputVal <= minVal;
    }


}
