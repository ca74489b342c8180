package com.eldato.checkin;

import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The rules check-in rests on: the distance from the session's place, the late window and which
 * of the day's sessions the dashboard's card acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInRulesTest {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /** 0.009 degrees of latitude is about 1 km; the same point is 0 m. */
    @Test
    public void distanceFromThePlaceIsInMetres() {
        assertEquals(1000, NativeUtils.locationDistance(12.9806, 77.5946, "12.9716", "77.5946"), 10);
        assertEquals(0, NativeUtils.locationDistance(12.9716, 77.5946, "12.9716", "77.5946"), 0.01);
    }

    /** Check-in 09:00, early grace 10 min, late grace 5 min: 08:50 BEFORE, 09:05 START, 09:05:01 AFTER. */
    @Test
    public void lateAfterTheCheckInTimeAndGrace() throws Exception {
        DashboardResult.Session session = sessions("[" + session("2026-01-05 09:00:00", "2026-01-05 18:00:00", 600, 300, 0, 0) + "]").get(0);
        assertEquals("BEFORE", ProjectUtils.checkCheckInTime(session, at("2026-01-05 08:50:00")));
        assertEquals("START", ProjectUtils.checkCheckInTime(session, at("2026-01-05 09:05:00")));
        assertEquals("AFTER", ProjectUtils.checkCheckInTime(session, at("2026-01-05 09:05:01")));
    }

    /**
     * The card acts on the session open now: the first one before a later one that hasn't
     * opened; a checked-in one until its check-out; none (with the next) before the first opens.
     */
    @Test
    public void theSessionChosen() {
        Calendar now = Calendar.getInstance();
        String hourAgo = FORMAT.format(shift(now, -60)), inAnHour = FORMAT.format(shift(now, 60)),
                inTwoHours = FORMAT.format(shift(now, 120)), inThreeHours = FORMAT.format(shift(now, 180));

        assertArrayEquals(new int[]{0, -1}, ProjectUtils.checkSession(sessions("["
                + session(hourAgo, inAnHour, 0, 0, 0, 0) + "," + session(inTwoHours, inThreeHours, 0, 0, 0, 0) + "]")));
        assertEquals(0, ProjectUtils.checkSession(sessions("[" + session(hourAgo, inAnHour, 0, 0, 1, 0) + "]"))[0]);
        assertArrayEquals(new int[]{-1, 0}, ProjectUtils.checkSession(sessions("["
                + session(inAnHour, inTwoHours, 0, 0, 0, 0) + "," + session(inTwoHours, inThreeHours, 0, 0, 0, 0) + "]")));
    }

    private static String session(String in, String out, int early, int late, int checkedIn, int checkedOut) {
        return "{\"check_in_time\":\"" + in + "\",\"check_out_time\":\"" + out + "\",\"early_grace_time\":" + early
                + ",\"late_grace_time\":" + late + ",\"check_in_flag\":1,\"check_out_flag\":1,\"checked_in_flag\":" + checkedIn
                + ",\"checked_out_flag\":" + checkedOut + "}";
    }

    private static List<DashboardResult.Session> sessions(String json) {
        return new Gson().fromJson("{\"sessions\":" + json + "}", DashboardResult.Dashboard.class).getSessions();
    }

    private static Calendar at(String time) throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(FORMAT.parse(time));
        return calendar;
    }

    private static java.util.Date shift(Calendar now, int minutes) {
        Calendar calendar = (Calendar) now.clone();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
