/*
 * Decides which session in a list is open for check-in or check-out, and formats time gaps as
 * text. checkSession walks the list from last to first and calls checkFlow on each session.
 * checkFlow reads the session's times, grace seconds and four flags. It reports through its return
 * value and through two static fields, nextSessionPosition and nextSessionStatus, which
 * checkSession reads back. Because that state is static, one checkSession call must finish before
 * another starts. Other methods test the current time against a session's window, measure
 * durations, and log analytics events.
 */
package com.eldato.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldato.models.dashboard.DashboardResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ProjectUtils {
    /**
     * Replaced by a fresh lookup on every firebaseEventTracking call.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Index of the session to show next, or -1. checkSession resets it and checkFlow rewrites it,
     * so the last checkFlow call that sets it wins.
     */
    private static int nextSessionPosition = -1;
    /**
     * Holds "GO" or "STOP" as left by checkFlow. checkSession does not reset it, but each
     * checkFlow path that returns false sets it first.
     */
    private static String nextSessionStatus = "";

    /**
     * Returns {sessionPosition, nextSessionPosition}. Each pass overwrites sessionPosition, so the
     * first entry comes from the last session examined. Example with three sessions: now is inside
     * session 0's window, its check-in flag is 1 and it is not checked in, and sessions 1 and 2
     * have not opened. Then i=2 gives GO with next -1, i=1 gives GO with next 1, and i=0 gives
     * true, so the result is {0, 1}.
     */
    public static int[] checkSession(List<DashboardResult.Session> sessionList) {
        int[] reslt = new int[2];
        Calendar calendarNow = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarNow", calendarNow.getTime().toString());

        int sessionPosition = -1;
        nextSessionPosition = -1;

        for (int i = sessionList.size() - 1; i >= 0; i--) {
            if (checkFlow(sessionList.get(i), calendarNow, i, sessionList.size() - 1)) {
                sessionPosition = i;
            } else if (nextSessionStatus.equals("STOP")) {
                // A false result with STOP means a checked-out session that is not last; the scan
                // ends with nextSessionPosition one past it.
                sessionPosition = -1;
                break;
            } else {
                sessionPosition = -1;
            }
        }
        reslt[0] = sessionPosition;
        reslt[1] = nextSessionPosition;
        return reslt;
    }

    /**
     * The window opens at check-in time minus the early-grace seconds; the late-grace end and the
     * check-out time are only computed and logged. Before the window, the result is false with GO,
     * and next is the position itself, or -1 for the last entry of a list longer than one. From
     * the opening on, the result is true unless all four flags are 1. In that case both set STOP:
     * the last entry returns true with next -1, and any other returns false with next at
     * position+1.
     */
    public static boolean checkFlow(DashboardResult.Session sessionList, Calendar current, int position, int listPosition) {
        boolean flow = false;
        Calendar calendarStartTime = Calendar.getInstance();
        Calendar calendarEndTime = Calendar.getInstance();
        Calendar calendarEndTimeNow = Calendar.getInstance();
        Calendar calendarEndTimeNowAgain = Calendar.getInstance();
        try {
            // A string that fails to parse leaves that calendar at the moment it was created, so
            // the window is then measured from about now.
            calendarStartTime.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
            calendarEndTime.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
            calendarEndTimeNow.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            calendarEndTimeNowAgain.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckOutTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("checkIn", calendarStartTime.getTime().toString());
        NativeUtils.ErrorLog("checkOut", calendarEndTimeNowAgain.getTime().toString());
        calendarEndTime.add(Calendar.SECOND, -sessionList.getEarlyGraceTime());
        calendarEndTimeNow.add(Calendar.SECOND, sessionList.getLateGraceTime());
        NativeUtils.ErrorLog("checkInStartTime", calendarEndTime.getTime().toString());
        NativeUtils.ErrorLog("checkInEndTime", calendarEndTimeNow.getTime().toString());

        NativeUtils.ErrorLog("compare", current.compareTo(calendarEndTime) + "");

        if (current.compareTo(calendarEndTime) >= 0) {
            if (checkCheckInEnable(sessionList)) {
                NativeUtils.ErrorLog("checkCheckInEnable", "true");
                if (isCheckedIn(sessionList)) {
                    NativeUtils.ErrorLog("isCheckedIn", "true");
                    if (checkCheckOutEnable(sessionList)) {
                        if (isCheckedOut(sessionList)) {
                            NativeUtils.ErrorLog("isCheckedOut", "true");
                            if (position == listPosition) {
                                nextSessionPosition = -1;
                                nextSessionStatus = "STOP";
                                flow = true;
                            } else {
                                nextSessionPosition = position + 1;
                                nextSessionStatus = "STOP";
                                flow = false;
                            }
                        } else {
                            NativeUtils.ErrorLog("isCheckedOut", "false");
                            flow = true;
                        }
                    } else {
                        flow = true;
                    }
                } else {
                    NativeUtils.ErrorLog("isCheckedIn", "false");
                    flow = true;
                }
            } else {
                NativeUtils.ErrorLog("checkCheckInEnable", "false");
                flow = true;
            }
        } else {
            if (position == 0) {
                nextSessionPosition = position;
            } else {
                if (position == listPosition) {
                    nextSessionPosition = -1;
                } else {
                    nextSessionPosition = position;
                }
            }
            nextSessionStatus = "GO";
            flow = false;
        }
        return flow;
    }

    /**
     * The window runs from check-in minus early grace to check-in plus late grace, in seconds. The
     * exact opening moment counts as BEFORE, because the first test is inclusive, and the closing
     * moment counts as START. With check-in 09:00, early 900 and late 600, 08:45 is BEFORE, 09:05
     * is START and 09:11 is AFTER.
     */
    public static String checkCheckInTime(DashboardResult.Session sessionList, Calendar current) {
        Calendar calendarStartTime = Calendar.getInstance();
        Calendar calendarEndTime = Calendar.getInstance();
        Calendar calendarEndTimeNow = Calendar.getInstance();
        try {
            calendarStartTime.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
            calendarEndTime.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
            calendarEndTimeNow.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("checkIn", calendarStartTime.getTime().toString());
        calendarEndTime.add(Calendar.SECOND, -sessionList.getEarlyGraceTime());
        calendarEndTimeNow.add(Calendar.SECOND, sessionList.getLateGraceTime());
        NativeUtils.ErrorLog("checkInStartTime", calendarEndTime.getTime().toString());
        NativeUtils.ErrorLog("checkInEndTime", calendarEndTimeNow.getTime().toString());

        NativeUtils.ErrorLog("compare", current.compareTo(calendarEndTime) + "");

        if (current.compareTo(calendarEndTime) <= 0) {
            return "BEFORE";
        } else if (current.compareTo(calendarEndTime) >= 0 && current.compareTo(calendarEndTimeNow) <= 0) {
            return "START";
        } else {
            return "AFTER";
        }
    }

    /**
     * True while current is at or before the check-out time.
     */
    public static boolean checkCheckOutTime(DashboardResult.Session sessionList, Calendar current) {
        Calendar calendarEndTimeNowAgain = Calendar.getInstance();
        try {
            calendarEndTimeNowAgain.setTime(HeptagonConstant.commonFormat.parse(sessionList.getCheckOutTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("checkOut", calendarEndTimeNowAgain.getTime().toString());

        NativeUtils.ErrorLog("compare", current.compareTo(calendarEndTimeNowAgain) + "");

        return current.compareTo(calendarEndTimeNowAgain) <= 0;
    }

    /**
     * Reads the stored check-in time from preferences; when none is stored the result is "0.0".
     * Hours are the whole elapsed hours and minutes the remainder, unpadded: 2 h 5 min gives "2.5"
     * and 2 h 50 min gives "2.50".
     */
    public static String checkInOutDurationInt(Calendar current) {
        Calendar calendarStartTime = Calendar.getInstance();
        int hours = 0;
        int min = 0;
        if (!HeptagonPreferenceManager.getString("com_heptagon_people_deskchecked_in_time",
                "").equals("")) {
            try {
                calendarStartTime.setTime(HeptagonConstant.commonFormat.parse(HeptagonPreferenceManager.getString("com_heptagon_people_deskchecked_in_time",
                        "")));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long difference = current.getTimeInMillis() - calendarStartTime.getTimeInMillis();
            hours = (int) TimeUnit.MILLISECONDS.toHours(difference);
            min = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
            if (min > 59) {
                min = min % 60;
            }
        }

        return hours + "." + min;
    }

    /**
     * Parses first as "HH.mm" and second as "HH:mm:ss", both on the same base day, and reports
     * whether first is strictly later. "14.30" against "14:15:00" is true; any parse failure gives
     * false.
     */
    public static boolean timeComparisionForFeedBack(String first, String second) {
        boolean check = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH.mm", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            Date date1 = sdf.parse(first);
            Date date2 = sdf1.parse(second);
            check = date1.after(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return check;
    }

    /**
     * Measures from getCheckedInTime, not the getCheckInTime read by the window checks.
     */
    public static String checkInOutDuration(Calendar current, DashboardResult.Session session) {
        Calendar calendarStartTime = Calendar.getInstance();
        try {
            calendarStartTime.setTime(HeptagonConstant.commonFormat.parse(session.getCheckedInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = current.getTimeInMillis() - calendarStartTime.getTimeInMillis();

        return getDurationInString(difference);
    }

    /**
     * Each unit wraps at the one above it, days at 30. Zero days or hours are left out, minutes
     * always show, and seconds are dropped. 90,061,000 ms gives "1 day 1 hr 1 min", 31 days gives
     * "1 day 0 min", and a negative or sub-minute gap gives "0 min".
     */
    private static String getDurationInString(long difference) {
        String result = "";
        int days = (int) TimeUnit.MILLISECONDS.toDays(difference);
        int hours = (int) TimeUnit.MILLISECONDS.toHours(difference);
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
        if (min > 59) {
            min = min % 60;
        }

        if (hours > 23) {
            hours = hours % 24;
        }

        if (days > 30) {
            days = days % 30;
        }

        if(days > 0) {
            if (days > 1) {
                result = result + days + " days ";
            } else {
                result = result + days + " day ";
            }
        }

        if(hours > 0) {
            if (hours > 1) {
                result = result + hours + " hrs ";
            } else {
                result = result + hours + " hr ";
            }
        }

        if(min > 0) {
            if (min > 1) {
                result = result + min + " mins";
            } else {
                result = result + min + " min";
            }
        } else {
            result = result + "0 min";
        }

        return result;
    }

    /**
     * The actual time is turned into a time-of-day string through NativeUtils, and both times are
     * parsed with commonTimeFormat. The required time is then moved later by grace seconds, so
     * required 09:00, grace 300 and actual 09:12 give "Late by <br>7 mins". On time or early gives
     * an empty string. grace must be decimal text, or parseInt throws an uncaught
     * NumberFormatException.
     */
    public static String getCheckInDuration(String requiredCheckInTime, String actualCheckInTime, String grace) {
        Calendar calendarStartTime = Calendar.getInstance();
        Calendar requiredCheckin = Calendar.getInstance();
        Calendar actualCheckin = Calendar.getInstance();
        try {
            String actualCheckInTimeString = NativeUtils.getTimeFromTimeAMPM(NativeUtils.getTimeFromDateTime(actualCheckInTime));
            requiredCheckin.setTime(HeptagonConstant.commonTimeFormat.parse(requiredCheckInTime));
            actualCheckin.setTime(HeptagonConstant.commonTimeFormat.parse(actualCheckInTimeString));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("checkIn", actualCheckin.getTime().toString());
        requiredCheckin.add(Calendar.SECOND, Integer.parseInt(grace));
        if (actualCheckin.compareTo(requiredCheckin) > 0) {
            long difference = actualCheckin.getTimeInMillis() - requiredCheckin.getTimeInMillis();
            return "Late by <br>" + getDurationInString(difference);
        } else {
            return "";
        }
    }

    /**
     * checkInTime serves as the required time. A checkOutTime 45 minutes earlier gives "Early by
     * <br>45 mins", and an equal or later one gives an empty string.
     */
    public static String getCheckOutDuration(String checkInTime, String checkOutTime) {
        Calendar requiredCheckin = Calendar.getInstance();
        Calendar actualCheckin = Calendar.getInstance();
        try {
            actualCheckin.setTime(HeptagonConstant.commonTimeFormat.parse(checkOutTime));
            requiredCheckin.setTime(HeptagonConstant.commonTimeFormat.parse(checkInTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("checkIn", actualCheckin.getTime().toString());
        if (actualCheckin.compareTo(requiredCheckin) < 0) {
            long difference = requiredCheckin.getTimeInMillis() - actualCheckin.getTimeInMillis();
            return "Early by <br>" + getDurationInString(difference);
        } else {
            return "";
        }
    }

    /**
     * Each flag counts as set only when it equals 1; 0, 2 and any other value read as false.
     */
    public static boolean checkCheckInEnable(DashboardResult.Session sessionList) {
        return sessionList.getCheckInFlag() == 1;
    }

    public static boolean checkCheckOutEnable(DashboardResult.Session sessionList) {
        return sessionList.getCheckOutFlag() == 1;
    }

    public static boolean isCheckedIn(DashboardResult.Session sessionList) {
        return sessionList.getCheckedInflag() == 1;
    }

    public static boolean isCheckedOut(DashboardResult.Session sessionList) {
        return sessionList.getCheckedOutFlag() == 1;
    }


    /**
     * Counts whole days from created to expire, negative when expire is earlier; 2024-01-01 to
     * 2024-01-31 gives 30. A date not in year-month-day form, or empty, gives 0.
     */
    public static int getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date createdConvertedDate = null, expireCovertedDate = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);


        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        Calendar createdDateWithZeroTime, todayWithZeroTime;

        int createdYear, createdMonth, createdDay;

        // Create a calendar object with the date value you want to calculate  for example
        createdDateWithZeroTime = Calendar.getInstance();
        createdDateWithZeroTime.setTime(createdConvertedDate);
        createdYear = createdDateWithZeroTime.get(Calendar.YEAR);
        createdMonth = createdDateWithZeroTime.get(Calendar.MONTH);
        createdDay = createdDateWithZeroTime.get(Calendar.DAY_OF_MONTH);

        int todayYear, todayMonth, todayDay;

        todayWithZeroTime = Calendar.getInstance();
        todayWithZeroTime.setTime(expireCovertedDate);
        todayYear = todayWithZeroTime.get(Calendar.YEAR);
        todayMonth = todayWithZeroTime.get(Calendar.MONTH);
        todayDay = todayWithZeroTime.get(Calendar.DAY_OF_MONTH);

        // clear() drops the time of day and the other fields, so both calendars sit at midnight of
        // their dates in the default time zone before the subtraction.
        createdDateWithZeroTime.clear();
        createdDateWithZeroTime.set(createdYear, createdMonth, createdDay);
        todayWithZeroTime.clear();
        todayWithZeroTime.set(todayYear, todayMonth, todayDay);

        /* Do not use date.getTime() to calculate the difference
         * in milliseconds. It will lead to error in the calculated
         * difference in days.
         *
         */
        long diff = todayWithZeroTime.getTimeInMillis() - createdDateWithZeroTime.getTimeInMillis();

        // Divides by 86,400,000 ms per day. Thirty days spanning a spring-forward shift give
        // 2,588,400,000 ms, about 29.96, which rounds to 30.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        // Rounding to the nearest whole day absorbs daylight-saving hour shifts.
        return Math.round(dayCount);
    }

    /**
     * Each call fetches the analytics instance and sends the three values as parameters. For
     * keyName "ButtonClick" the event is named ButtonClick. For any other key, value becomes the
     * event name, and keyName travels only in the Event parameter.
     */
    public static void firebaseEventTracking(Context context, String keyName, String value, String className) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("ButtonName", value);
        bundle.putString("Activity", className);
        bundle.putString("Event", keyName);
        if (!keyName.equals("ButtonClick")) {
            mFirebaseAnalytics.logEvent(value, bundle);
        } else {
            mFirebaseAnalytics.logEvent(keyName, bundle);
        }
    }
}
