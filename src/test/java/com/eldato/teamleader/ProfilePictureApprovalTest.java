/*
 * Members upload pictures by posting to api/set_profile through Member. The leader then works the
 * Profile pictures screen, and the test checks the picture requests and profiles held by
 * AuthEndpoints. pending() counts requests of users 1102 to 1105 that are still pending, so
 * expected counts follow the backend's state rather than fixed numbers. Two tests cover paging: a
 * first page of 15 rows, further rows loaded from the end of the list, and a page-one reload after
 * an approval.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.AuthEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The leader approves or rejects the pictures that members uploaded in their first-time
 * profile; a rejected picture is taken off the member's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureApprovalTest {

    @Test
    public void leaderApprovesOnePictureAndRejectsAnother() throws Exception {
        // Each upload returns the picture's URL. That URL later identifies the request and the
        // profile value.
        String zoya = upload(Member.login("tl-zoya@eldato.test", "Member@1105"));
        String mohan = upload(Member.login("tl-mohan@eldato.test", "Member@1102"));

        TeamLeaderActivity tasks = Leader.tasks();
        // The tile's badge must equal the pending count read straight from the backend.
        assertEquals(String.valueOf(pending()), Leader.count(tasks, "Profile pictures"));
        Activity screen = Leader.open(tasks, "Profile pictures");
        assertTrue(screen instanceof ProfilePictureActivity);
        RecyclerView list = Leader.rows(screen, R.id.rv_profile_picture, 2);
        Leader.rowOf(list, "Zoya Khan").findViewById(R.id.tv_approve).performClick();
        assertEquals("The profile picture is approved.", Leader.alert());
        Leader.ok();
        // Mohan's request shows the work location that it replaces.
        View old = Leader.rowOf(list, "Mohan Das").findViewById(R.id.rl_old_location);
        assertTrue(Leader.texts(old).contains("Whitefield Branch"));
        old.performClick();
        // Tapping the old location starts another activity; its LATITUDE extra must carry the
        // replaced place's latitude.
        Intent map = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("12.9698", map.getStringExtra("LATITUDE"));
        Leader.rowOf(list, "Mohan Das").findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Other");
        assertEquals("The profile picture is rejected.", Leader.alert());
        Leader.ok();

        assertEquals("approved", request(zoya).status);
        assertEquals("rejected", request(mohan).status);
        // The approval puts Zoya's URL on profile 1105, while the rejection leaves profile 1102
        // with no picture key at all.
        assertEquals(zoya, AuthEndpoints.profileOf(1105).get("profile_picture").getAsString());
        assertFalse(AuthEndpoints.profileOf(1102).has("profile_picture"));
    }

    @Test
    public void laterPagesAddToTheList() throws Exception {
        RecyclerView list = seventeenUploadsListed();
        // Reaching row 14, the last of page one, makes the screen fetch more. The count must then
        // match all pending requests, which is over 15 after 17 uploads.
        Leader.row(list, 14);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == pending());
        assertTrue(pending() > 15);
    }

    /** An approval on page 1 reloads it, so the next page skips no request. */
    @Test
    public void anApprovalOnPageOneSkipsNoRequestOfTheNextPage() throws Exception {
        RecyclerView list = seventeenUploadsListed();
        Leader.row(list, 0).findViewById(R.id.tv_approve).performClick();
        Leader.ok();
        // The approved row leaves, and the reloaded first page fills back to 15 rows.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Scrolling to the last row brings each later page below it.
        AppHost.waitFor(() -> Leader.row(list, list.getAdapter().getItemCount() - 1) != null
                && list.getAdapter().getItemCount() == pending());
    }

    /** Arun uploads 17 pictures; the leader's list, once its first page of 15 is shown. */
    private static RecyclerView seventeenUploadsListed() throws Exception {
        Member arun = Member.login("tl-arun@eldato.test", "Member@1104");
        // 17 uploads exceed one page of 15, so at least two pages exist.
        for (int i = 0; i < 17; i++)
            upload(arun);

        Activity screen = Leader.open(Leader.tasks(), "Profile pictures");
        return Leader.rows(screen, R.id.rv_profile_picture, 15);
    }

    /** The member uploads a picture in the first-time profile; returns its url. */
    private static String upload(Member member) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("place_id", "1");
        json.addProperty("latitude", "12.971600");
        json.addProperty("longitude", "77.594600");
        // "profile_pic" is the multipart part that carries the file; the place and coordinates
        // travel in the encrypted JSON.
        JsonObject reply = member.upload("api/set_profile", json, "profile_pic");
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        return reply.get("profile_image").getAsString();
    }

    /**
     * Matches on URL and fails the test when no request has it.
     */
    private static AuthEndpoints.PictureRequest request(String url) {
        for (AuthEndpoints.PictureRequest request : AuthEndpoints.PICTURE_REQUESTS) {
            if (request.url.equals(url))
                return request;
        }
        throw new AssertionError("no request of " + url);
    }

    private static int pending() {
        int count = 0;
        for (AuthEndpoints.PictureRequest request : AuthEndpoints.PICTURE_REQUESTS) {
            // Only users 1102 to 1105, the members logged in by these tests, are counted.
            if (request.userId >= 1102 && request.userId <= 1105 && request.status.equals("pending"))
                count++;
        }
        return count;
    }
}
