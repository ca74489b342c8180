/*
 * Drives the canteen booking screens end to end under Robolectric against BackendStub, which is
 * started again before each test. Each test logs in through openCanteen, fills the cascading
 * fields with choose, moves the calendar and waits with shown until the fragment has loaded that
 * month, then taps day cells found by cell. Results are checked both on screen and in the
 * BookingEndpoints state read by bookedDays. All dates are computed from today with
 * YearMonth.now(), so weekdays and weekend turn a month into concrete days whatever the run date.
 * Tests that need existing bookings seed them through BookingEndpoints before the UI opens.
 */
package com.eldato.badgestasks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mybooking.BookCanteenActivity;
import com.eldato.mybooking.BookCanteenFragment;
import com.eldato.mybooking.CancelBookingActivity;
import com.eldato.mybooking.MyBookingActivity;
import com.eldato.mybooking.YourBookingFragment;
import com.eldato.models.youtab.CanteenBookedListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendStub;
import stub.backend.BookingEndpoints;
import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bookings menu, choosing a canteen session and its calendar, booking days or a
 * whole month, my bookings, and cancelling a day or a month; the capacity and date rules. Users:
 * Arjun Bhat (1006) books; Isha Mehra (1007) takes the last place of a session.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * User id 1006, the account that openCanteen logs in with; bookedDays counts only this user's
     * bookings, so a booking made by another user never shows up in its lists.
     */
    private static final int ARJUN = 1006;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every test begins from the backend's starting data.
        BackendStub.start();
    }

    @Test
    public void bookingsMenuOpensTheCanteenOnly() throws Exception {
        // Logs in and opens the bookings menu entry from the profile tab.
        Activity menu = Ui.openTabEntry("canteen@eldato.test", "Canteen@123", R.id.action_profile, "My Bookings");
        assertTrue(menu instanceof MyBookingActivity);
        // Ui.row is used only to find the row, so the test fails if "Meeting Room" is not listed.
        Ui.row(menu.getWindow().getDecorView(), R.id.rv_booking_menus, "Meeting Room");
        Ui.tap(menu, "Meeting Room");
        assertEquals(menu.getString(R.string.coming_soon), Ui.alert());
        // The alert is closed so that the next tap reaches the activity and not the open dialog.
        ShadowDialog.getLatestDialog().dismiss();
        Ui.tap(menu, "Canteen");
        assertTrue(AppHost.next() instanceof BookCanteenActivity);
    }

    @Test
    public void chooseASessionAndBookDaysThenAWholeMonth() throws Exception {
        Activity canteen = openCanteen();
        View book = tab(canteen, BookCanteenFragment.class);
        // Field index 1 is the branch field; tapping it before a location is chosen must be
        // refused with the location prompt, because each field depends on the one before it.
        Ui.click(field(book, 1));
        Ui.toast("Select location");
        choose(canteen, book, "Main Canteen", "Lunch");
        // Submitting with a session chosen but no day picked must be refused.
        Ui.click(book.findViewById(R.id.tv_submit));
        Ui.toast("Please select booking date");

        // Working in next month keeps every picked day in the future, so none of them is blocked
        // as past.
        YearMonth next = YearMonth.now().plusMonths(1);
        Ui.click(book.findViewById(R.id.calendar_next_button));
        // Waits for the month's data before tapping, so taps never land on a calendar that is
        // still empty.
        shown(canteen, BookCanteenFragment.class, next);
        List<LocalDate> days = weekdays(next, 2);
        cell(book, days.get(0).getDayOfMonth()).performClick();
        cell(book, days.get(1).getDayOfMonth()).performClick();
        // Three cells are tapped, a Sunday among them, but the label counts only 2, so a weekend
        // day cannot be selected.
        cell(book, weekend(next).getDayOfMonth()).performClick();
        assertEquals("Book Canteen for 2 days", Ui.text(canteen, R.id.tv_submit));
        Ui.click(book.findViewById(R.id.tv_submit));
        Ui.toast("Successfully Booked");
        // The label returning to plain text shows that the selection was cleared after the
        // booking.
        AppHost.waitFor(() -> "Book Canteen".equals(Ui.text(canteen, R.id.tv_submit)));
        // Both lists are in ascending order, so this checks that exactly the two weekdays were
        // booked for session 1111.
        assertEquals(days, bookedDays(next, 1111));

        // The month after: book it whole. A day picked in the month left is dropped, not booked.
        YearMonth after = next.plusMonths(1);
        // The third weekday of next month is the first one not yet booked, so it becomes a new
        // one-day selection.
        cell(book, weekdays(next, 3).get(2).getDayOfMonth()).performClick();
        assertEquals("Book Canteen for 1 day", Ui.text(canteen, R.id.tv_submit));
        Ui.click(book.findViewById(R.id.calendar_next_button));
        shown(canteen, BookCanteenFragment.class, after);
        // Moving to another month drops the pending selection, so the label is back to its plain
        // text.
        assertEquals("Book Canteen", Ui.text(canteen, R.id.tv_submit));
        Ui.click(book.findViewById(R.id.tv_submit));
        Ui.toast("Please select booking date");
        // The dropped day was never sent, so the bookings of next month are unchanged.
        assertEquals(days, bookedDays(next, 1111));
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_booking_month).getVisibility());
        Ui.click(book.findViewById(R.id.tv_booking_month));
        Ui.toast("Monthly Booking Successful");
        // A count of 31 is more than any month has weekdays, so weekdays returns them all: the
        // month booking covers every weekday and no weekend day.
        assertEquals(weekdays(after, 31), bookedDays(after, 1111));
        // Once the month is booked, the whole-month button is hidden.
        assertEquals(View.GONE, book.findViewById(R.id.tv_booking_month).getVisibility());
    }

    @Test
    public void myBookingsThenCancelADayAndAMonth() throws Exception {
        // Three months ahead, so the seeded days cannot clash with the months the other tests
        // book.
        YearMonth month = YearMonth.now().plusMonths(3);
        List<LocalDate> days = weekdays(month, 3);
        // Seeds the bookings directly through the endpoints (location 121, session 1211) before
        // the screen is opened.
        for (LocalDate day : days)
            BookingEndpoints.get().book(user(ARJUN), 121, 1211, day);
        Activity canteen = openCanteen();
        ((ViewPager) canteen.findViewById(R.id.viewPager_booking_menu)).setCurrentItem(1);
        // Lets the pager attach the second page, YourBookingFragment, before tab looks for its
        // view.
        AppHost.idle();
        View mine = tab(canteen, YourBookingFragment.class);
        // Three taps move the calendar from the current month to the seeded month.
        for (int i = 0; i < 3; i++)
            Ui.click(mine.findViewById(R.id.calendar_next_button));
        shown(canteen, YourBookingFragment.class, month);

        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_cancel_month).getVisibility());
        // A booked day's number is drawn in a fixed colour, which confirms that the calendar marks
        // the seeded day.
        assertEquals(Color.parseColor("#2e7d32"), day(mine, days.get(0).getDayOfMonth()).getCurrentTextColor());
        // Clears the screens started so far, so that AppHost.next returns the screen this tap
        // opens.
        Ui.clearStarted();
        cell(mine, days.get(0).getDayOfMonth()).performClick();
        Activity cancel = AppHost.next();
        assertTrue(cancel instanceof CancelBookingActivity);
        // The header shows the date in LocalDate.toString form (year-month-day).
        assertEquals(days.get(0).toString(), Ui.text(cancel, R.id.tv_header_toolbar));
        View row = Ui.row(cancel.getWindow().getDecorView(), R.id.rv_booking_cancel, "Koramangala Canteen");
        // The row's text is passed as the failure message, so a mismatch prints what the row
        // actually shows.
        assertTrue(Ui.textOf(row), Ui.textOf(row).contains("Lunch"));
        Ui.click(row);
        Ui.click(cancel.findViewById(R.id.tv_cancel_booking));
        Ui.toast("Cancelled Successfully");
        // After a successful cancel, the cancel screen closes itself.
        assertTrue(cancel.isFinishing());
        // Only the first day was removed; the second and third remain.
        assertEquals(days.subList(1, 3), bookedDays(month, 1211));

        // Pausing and resuming the screen reloads the my-bookings tab after the cancel screen
        // closes.
        Ui.pauseAndResume(canteen);
        Ui.click(mine.findViewById(R.id.tv_cancel_month));
        // The toast counts only the bookings that were still left, which is 2.
        Ui.toast("2 bookings cancelled");
        assertEquals(new ArrayList<>(), bookedDays(month, 1211));
        // With nothing left in the month, the cancel-month button hides, possibly after a reload,
        // so the test waits for it.
        AppHost.waitFor(() -> mine.findViewById(R.id.tv_cancel_month).getVisibility() == View.GONE);
    }

    @Test
    public void aFullSessionRefusesTheBooking() throws Exception {
        YearMonth next = YearMonth.now().plusMonths(1);
        LocalDate taken = weekdays(next, 1).get(0);
        BookingEndpoints.get().book(user(1007), 111, 1112, taken);
        Activity canteen = openCanteen();
        View book = tab(canteen, BookCanteenFragment.class);
        choose(canteen, book, "Main Canteen", "Dinner");
        Ui.click(book.findViewById(R.id.calendar_next_button));
        shown(canteen, BookCanteenFragment.class, next);
        // A full day is drawn in its own fixed colour, but the next lines show that it can still
        // be selected.
        assertEquals(Color.parseColor("#d32f2f"), day(book, taken.getDayOfMonth()).getCurrentTextColor());
        cell(book, taken.getDayOfMonth()).performClick();
        assertEquals("Book Canteen for 1 day", Ui.text(canteen, R.id.tv_submit));
        Ui.click(book.findViewById(R.id.tv_submit));
        // The refusal comes back as an alert, not a toast; only its presence is checked here.
        Ui.alert();
        // bookedDays filters on user 1006, so user 1007's seeded booking is not counted and the
        // list must be empty.
        assertEquals(new ArrayList<>(), bookedDays(next, 1112));
    }

    @Test
    public void pastDaysCannotBeChosenInAnyYear() throws Exception {
        Activity canteen = openCanteen();
        View book = tab(canteen, BookCanteenFragment.class);
        choose(canteen, book, "Main Canteen", "Lunch");
        int today = LocalDate.now().getDayOfMonth();
        // The same month a year ago: every day is past.
        for (int i = 0; i < 12; i++)
            Ui.click(book.findViewById(R.id.calendar_prev_button));
        // Twelve taps back reach the same month a year ago.
        shown(canteen, BookCanteenFragment.class, YearMonth.now().minusYears(1));
        // Every cell of that month must refuse taps, because each of its days is in the past.
        for (int d = 1; d <= YearMonth.now().minusYears(1).lengthOfMonth(); d++)
            assertFalse("day " + d, cell(book, d).isClickable());
        // The same month next year: today's day of the month is open.
        for (int i = 0; i < 24; i++)
            Ui.click(book.findViewById(R.id.calendar_next_button));
        // Twenty-four taps forward from a year back reach the same month next year, where today's
        // day number is a future date.
        shown(canteen, BookCanteenFragment.class, YearMonth.now().plusYears(1));
        assertTrue(cell(book, today).isClickable());
    }

    /** Logs in as Arjun and opens the canteen bookings from the You tab's bookings menu. */
    private static Activity openCanteen() throws Exception {
        Activity menu = Ui.openTabEntry("canteen@eldato.test", "Canteen@123", R.id.action_profile, "My Bookings");
        Ui.tap(menu, "Canteen");
        Activity canteen = AppHost.next();
        // Waits for the session field's text, so the booking fragment has loaded before any field
        // is used.
        Ui.waitForText(canteen, "Session");
        return canteen;
    }

    /** Picks Bengaluru, Whitefield, then the canteen and session in the cascading fields. */
    private static void choose(Activity canteen, View book, String canteenName, String session) throws Exception {
        // The fields are filled in this order because each list of choices depends on the answer
        // above it.
        String[][] steps = {{"Select location", "Bengaluru"}, {"Select branch", "Whitefield"},
                {"Select canteen", canteenName}, {"Select session", session}};
        for (int i = 0; i < steps.length; i++) {
            String[] step = steps[i];
            Ui.click(field(book, i));
            // Polls until the newest dialog is open and already holds the option, since the
            // choices are loaded from the backend after the field is tapped.
            Dialog dialog = AppHost.waitFor(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && Ui.find(latest.getWindow().getDecorView(), step[1]) != null ? latest : null;
            });
            Ui.tap(dialog.getWindow().getDecorView(), step[1]);
        }
        // The calendar only becomes visible once a session is chosen, so callers can tap days as
        // soon as this returns.
        AppHost.waitFor(() -> book.findViewById(R.id.cv_calender).getVisibility() == View.VISIBLE);
    }

    /** The answer view of a booking field (0 location .. 3 session). */
    private static View field(View book, int index) {
        // The fields are the children of ll_book_spinner in screen order; each answer text sits in
        // tv_select_type.
        return ((android.view.ViewGroup) book.findViewById(R.id.ll_book_spinner)).getChildAt(index).findViewById(R.id.tv_select_type);
    }

    /**
     * Returns the view of the first fragment of the given type, or fails the test with an
     * AssertionError if the screen has none.
     */
    private static View tab(Activity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the tab's calendar holds the stand-in's days of this month. */
    private static void shown(Activity screen, Class<? extends Fragment> type, YearMonth month) throws Exception {
        Fragment fragment = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f))
                fragment = f;
        }
        Fragment tab = fragment;
        AppHost.waitFor(() -> {
            // Reads the fragment's private bookedDateList by reflection, the per-day data the
            // calendar is drawn from.
            List<CanteenBookedListResponse.Response> days = ReflectionHelpers.getField(tab, "bookedDateList");
            // The month counts as shown when the list has one entry per day and the first entry's
            // date starts with the YearMonth text (four-digit year, hyphen, two-digit month).
            return days.size() == month.lengthOfMonth() && days.get(0).getBookdate().startsWith(month.toString());
        });
    }

    /** The calendar's cell (the grid's item, which takes the taps) of a day of the shown month. */
    private static View cell(View tab, int day) {
        // The grid only creates its children once it has been measured and laid out, so cells
        // cannot be found before that.
        GridView grid = tab.findViewById(R.id.calendar_grid);
        // The width is exact at 1080 pixels and the height is at most 5000, which leaves room for
        // every row of a month to be created.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView number = grid.getChildAt(i).findViewById(R.id.tv_cal_row_date);
            // Only visible day numbers are matched, so a cell whose number is hidden is never
            // returned for that day.
            if (number.getVisibility() == View.VISIBLE && number.getText().toString().equals(String.valueOf(day)))
                return grid.getChildAt(i);
        }
        // Fails the test if the shown month has no cell for that day.
        throw new AssertionError("no day " + day);
    }

    /** The day number shown in a day's cell. */
    private static TextView day(View tab, int day) {
        return cell(tab, day).findViewById(R.id.tv_cal_row_date);
    }

    /** The first count weekdays of the month (Monday to Friday). */
    private static List<LocalDate> weekdays(YearMonth month, int count) {
        List<LocalDate> days = new ArrayList<>();
        // Stops at the month's end even if fewer weekdays exist than asked for; for example, in a
        // month that starts on a Saturday, asking for two gives the 3rd and the 4th.
        for (int d = 1; d <= month.lengthOfMonth() && days.size() < count; d++) {
            DayOfWeek day = month.atDay(d).getDayOfWeek();
            if (day != DayOfWeek.SATURDAY && day != DayOfWeek.SUNDAY)
                days.add(month.atDay(d));
        }
        return days;
    }

    /**
     * Returns the month's first Sunday; it is always found within the first seven days, so the
     * open loop ends.
     */
    private static LocalDate weekend(YearMonth month) {
        for (int d = 1; ; d++) {
            if (month.atDay(d).getDayOfWeek() == DayOfWeek.SUNDAY)
                return month.atDay(d);
        }
    }

    /** Arjun's booked days of a session in a month, in the stand-in's state. */
    private static List<LocalDate> bookedDays(YearMonth month, int sessionId) {
        List<LocalDate> days = new ArrayList<>();
        for (BookingEndpoints.Booking booking : BookingEndpoints.get().bookings) {
            // Matches on user, session and month, so bookings of other users or sessions in the
            // same month are left out.
            if (booking.userId == ARJUN && booking.sessionId == sessionId && YearMonth.from(booking.date).equals(month))
                days.add(booking.date);
        }
        // Sorting with null uses LocalDate's natural order, which makes the result comparable with
        // the ascending lists that weekdays builds.
        days.sort(null);
        return days;
    }

    /**
     * Looks the user up in the data of the started backend and fails the test if that id is
     * missing.
     */
    private static User user(int id) throws Exception {
        for (User user : BackendStub.start().getData().users()) {
            if (user.id == id)
                return user;
        }
        throw new AssertionError("no user " + id);
    }
}
