package com.eldato.models;

/**
 * Null defaults for the getters of the models, so callers can compare and trim the values
 * without null checks. Values that are not null pass unchanged.
 */
public class PojoUtils {

    /**
     * "" for null. The text is not trimmed.
     */
    public static String checkResult(String value) {
        return value == null ? "" : value;
    }

    /**
     * 0 for null, such as an absent key.
     */
    public static Integer checkResultAsInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * "" for null. Callers that may get no colour test for "" before Color.parseColor; a caller
     * that parses without that test fails on an absent colour whatever the default, because some
     * callers put "#" before the value and others do not.
     */
    public static String checkResultAsColor(String value) {
        return value == null ? "" : value;
    }

    /**
     * "N" for null, so an unset flag is never "Y" (nor "1" or "0").
     */
    public static String checkResultFlag(String value) {
        return value == null ? "N" : value;
    }

    /**
     * "" for null; callers call toString on the result and test it with instanceof List.
     */
    public static Object checkObject(Object value) {
        return value == null ? "" : value;
    }
}
