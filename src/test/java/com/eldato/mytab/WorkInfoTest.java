/*
 * Opens the work-info screen through the You tab menu against the stub backend, then checks paging
 * and search by waiting on the adapter's item count and reading bound cards. Scrolling to the last
 * card makes the screen fetch the next page, so counts step 10, 20, 24. Typing in the search box
 * replaces the list with matches, and later pages must keep the query. The close icon empties the
 * box and restores the full list. card binds a fresh holder, so any position can be read whether
 * or not it is on screen.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Work info from the You tab, page by page, and searched. The seed has 24 groups, 12 of
 * them policies; a page holds 10.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkInfoTest {

    @Before
    public void setUp() throws Exception {
        // Restarts the stub backend before each test; the counts asserted below depend on its seed
        // data.
        BackendStub.start();
    }

    @Test
    public void workInfoLoadsPageByPageAsIScroll() throws Exception {
        Activity info = open();
        RecyclerView list = info.findViewById(R.id.rv_workinfo);
        waitForCards(list, 10);
        // Card text is each row's head and value joined by newlines, as card() builds it.
        assertEquals("Policy\nLeave Policy\nSummary\nCasual, sick and earned leave: how many days you get and how to apply."
                + "\nOwner\nHuman Resources", card(list, 0));
        // Pages of 10 over 24 groups leave only 4 on the third page, hence the waits for 20 and
        // then 24.
        scrollToEnd(list);
        waitForCards(list, 20);
        scrollToEnd(list);
        waitForCards(list, 24);
        assertEquals("Payday\nSalaries are credited on the last working day of the month\nPayslips\nAvailable from the Benefits menu",
                card(list, 23));
    }

    @Test
    public void searchKeepsItsTextOnTheNextPage() throws Exception {
        Activity info = open();
        RecyclerView list = info.findViewById(R.id.rv_workinfo);
        waitForCards(list, 10);
        ((EditText) info.findViewById(R.id.et_search)).setText("policy");
        // The count is already 10 before the filtered page arrives, so the wait also needs a
        // policy title in the second card.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10 && card(list, 1).contains("Attendance Policy"));
        scrollToEnd(list);
        // Twelve policies make pages of 10 and 2, so reaching 12 rather than 20 shows the second
        // request kept the search text.
        waitForCards(list, 12);
        for (int i = 0; i < 12; i++)
            assertTrue(card(list, i), card(list, i).startsWith("Policy\n"));
        assertTrue(card(list, 11).contains("Maternity and Paternity Policy"));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyViewAndClearingBringsAllBack() throws Exception {
        Activity info = open();
        RecyclerView list = info.findViewById(R.id.rv_workinfo);
        waitForCards(list, 10);
        ((EditText) info.findViewById(R.id.et_search)).setText("sabbatical");
        // The empty view appearing is the sign that the no-match reply has been applied.
        AppHost.waitFor(() -> info.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // The close icon must both clear the text and reload the unfiltered first page.
        info.findViewById(R.id.iv_close).performClick();
        waitForCards(list, 10);
        assertEquals(View.GONE, info.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("", ((EditText) info.findViewById(R.id.et_search)).getText().toString());
    }

    private static Activity open() throws Exception {
        Activity info = YouTab.openMenu(YouTab.open("profile@eldato.test"), "Work Info");
        assertTrue(info instanceof WorkInfoActivity);
        return info;
    }

    private static void waitForCards(RecyclerView list, int count) throws Exception {
        // waitFor only polls, so idle lets queued work finish, and the assertion catches a count
        // that moved after the wait.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == count);
        AppHost.idle();
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** Scrolls the list to its last card, as a finger would. */
    private static void scrollToEnd(RecyclerView list) {
        // scrollToPosition only requests a scroll. Measuring and laying out at the list's current
        // exact size applies it without a real frame, and idle then runs what the scroll queued.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        AppHost.idle();
    }

    /** The rows of a card as the adapter shows them: title and value lines. */
    @SuppressWarnings("unchecked")
    private static String card(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Binding a new holder, not one of the RecyclerView's children, works for positions that
        // are not laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        LinearLayout rows = holder.itemView.findViewById(R.id.ll_parent);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The first row gets no leading newline, so a card reads like "Policy\nLeave
            // Policy\nSummary\n…".
            text.append(text.length() == 0 ? "" : "\n").append(((TextView) row.findViewById(R.id.tv_workinfo_head)).getText())
                    .append('\n').append(((TextView) row.findViewById(R.id.tv_workinfo_desc)).getText());
        }
        return text.toString();
    }
}
