/*
 * Build and configuration constants read statically across the app: version name and code,
 * flavour, package name, a geocoding key, and the production and debug flags.
 */
package com.eldato.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Constant {
    public static final String APP_VERSION = "0.4.8";
    public static final int APP_VERSION_CODE = 30 ;
    public static final String FLAVOR = "prod";
    public static final String GEO_CODING_KEY = "YOUR_GEOCODING_API_KEY";
    public static final String PACKAGE_NAME = "com.eldato.quesscorp";
    public static final boolean IS_PRODUCTION = true;

    private static final Calendar calendar = Calendar.getInstance();
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd.HH.mm", Locale.ENGLISH);

    public static final boolean debug = false;
}
