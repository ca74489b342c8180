/*
 * Holds app-wide session data shared across screens. Static fields carry dashboard data,
 * attendance types, update flags and messages that any class can read or set directly. getInstance
 * creates one instance the first time it is called and returns it afterwards; that instance holds
 * survey state and the last click time.
 */
package com.eldato.utils;

import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.DashboardResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HeptagonSessionManager {
    public static HeptagonSessionManager heptagonSessionManager;
    public static DashboardResult.DashboardIcons dashboardIcons;
    public static List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();
    /**
     * Dashboard is an inner class, so a throwaway DashboardResult is created to hold it.
     */
    public static DashboardResult.Dashboard dashboard = new DashboardResult().new Dashboard();
    public static int sessionPosition = -1;
    public static boolean dashboardUpdateFlag = false;
    public static boolean updateWorkPermitFlag = false;
    public static String tlUpdateFlag = "N";
    public static String initialMessage = "";
    public static String firstMessage = "";
    public static String secondMessage = "";
    public static int redirectYouTab = 0;
    public SuccessResult.OcmModelQues ocmModelQues;
    /**
     * These flags start at -1 until code sets them.
     */
    public int ocmFlag = -1;
    public int ocmSurveyFlag = -1;
    public int daily_survey_flag = -1;
    public String ocmModalMessage = "";
    public String daily_survey_title = "";
    public String daily_survey_text = "";
    public String daily_survey_submit = "";
    public JSONObject ocmStatus;
    /**
     * Stays 0 until set. This class only stores the value, and any timing comparison is done by
     * the code that reads it.
     */
    private long lastClickTime;

    public static HeptagonSessionManager getInstance() {
        if (heptagonSessionManager == null) {
            heptagonSessionManager = new HeptagonSessionManager();
        }
        return heptagonSessionManager;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }
}
