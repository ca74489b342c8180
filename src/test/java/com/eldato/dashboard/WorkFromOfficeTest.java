/*
 * Drives the work-from-office question from the home card through its answers, the building picker
 * and the self-declaration survey, up to the work permit. openQuestion opens the question dialog,
 * choose clicks an answer option and submit presses the submit button. choose and submit idle the
 * main looper, so toasts and new dialogs are shown before the next check. Each test logs in as the
 * seed user set up for its case. It then checks the answer, declaration or permit stored in that
 * user's dashboard state, or the toast that refuses incomplete input.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.dashboard.workpermit.WorkPermitActivity;
import com.eldato.dashboard.workpermit.WorkPermitSurveyActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The work-from-office question, the self-declaration and the work permit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class WorkFromOfficeTest {
    /**
     * The text of the home card that opens the question dialog.
     */
    private static final String QUESTION = "Are you working from office tomorrow?";

    @Test
    public void hotDeskAnswerBooksTheBuildingAndGivesTheWorkPermit() throws Exception {
        DashboardActivity home = Dash.login("dash-desk@eldato.test", "DashDesk@123");
        Dialog ocm = openQuestion(home);
        // Validation runs in order: a Yes first needs a desk type, then Hot Desk needs a building,
        // and each gap is refused with its own toast.
        choose(ocm, "Yes");
        submit(ocm);
        Dash.toast("Please select all required fields");
        choose(ocm, "Hot Desk");
        submit(ocm);
        Dash.toast("Please select work building");
        Dash.tap(ocm.getWindow().getDecorView(), "Select building");
        // Building entries show the name followed by the seats left in parentheses, so they are
        // matched by that prefix.
        Dialog buildings = Dash.dialogShowing("Tower A (");
        Dash.tap(buildings.getWindow().getDecorView(), "Tower A (");
        submit(ocm);
        Dialog result = Dash.dialogShowing("You are working from office on");
        // The result dialog is closed before the stored answer is read.
        result.findViewById(R.id.tv_ok).performClick();
        AppHost.idle();
        // The answer stored for user 607 after picking Tower A has request_date 1 and building_id
        // 1.
        JsonObject answer = Dash.state(607).getAsJsonObject("ocm_answer");
        assertEquals(1, answer.get("request_date").getAsInt());
        assertEquals(1, answer.get("building_id").getAsInt());

        Dash.tap(home, "Work Permit");
        Activity permit = AppHost.start(Dash.started(WorkPermitActivity.class));
        Dash.waitText(permit, "Building: Tower A");
        Dash.waitText(permit, "Divya Menon");
        Dash.waitText(permit, "Shift: Office Day");
        permit.findViewById(R.id.tv_pass_button).performClick();
        Intent pass = Dash.started(WebViewForAUrl.class);
        // The pass opens as user 607's PDF with the download flag set.
        assertTrue(pass.getStringExtra("URL").endsWith("work-permit-607.pdf"));
        assertTrue(pass.getBooleanExtra("DOWNLOAD_FLAG", false));
    }

    @Test
    public void noAfterYesClosesTheQuestionWithoutSending() throws Exception {
        DashboardActivity home = Dash.login("dash-survey@eldato.test", "DashSurvey@123");
        Dialog ocm = openQuestion(home);
        choose(ocm, "Yes");
        choose(ocm, "No");
        // Earlier toasts are cleared, so a null latest toast shows that submit raised none.
        ShadowToast.reset();
        submit(ocm);
        // Choosing No after Yes closes the dialog without any toast.
        assertFalse(ocm.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selfDeclarationChecksMandatoryAnswersThenStoresThem() throws Exception {
        DashboardActivity home = Dash.login("dash-survey@eldato.test", "DashSurvey@123");
        Dialog ocm = openQuestion(home);
        choose(ocm, "Yes");
        choose(ocm, "My Desk");
        // For this user a submitted answer leads to the declaration survey.
        submit(ocm);
        Activity survey = AppHost.start(Dash.started(WorkPermitSurveyActivity.class));
        Dash.waitText(survey, "Have you had fever in the last 7 days?");
        survey.findViewById(R.id.tv_submit).performClick();
        // An empty submission is refused first for the radio question and then, once that is
        // answered, for the text field.
        Dash.toast("Please select mandatory fields");

        RecyclerView questions = survey.findViewById(R.id.rv_surveys_fields);
        // Answering No to the first question still leaves the second, a text field, required.
        questions.getChildAt(0).findViewById(R.id.rb_no).performClick();
        survey.findViewById(R.id.tv_submit).performClick();
        Dash.toast("Please enter mandatory fields");
        ((TextView) questions.getChildAt(1).findViewById(R.id.et_input_text)).setText("9000000606");
        // The declaration is accepted by tapping its text, which clicks its nearest clickable
        // parent.
        Dash.tap(survey, "I declare that the above is true");
        survey.findViewById(R.id.tv_submit).performClick();
        AppHost.waitFor(survey::isFinishing);

        JsonObject state = Dash.state(606);
        // The No answer is stored in the declaration with select_ans_flag 2, and the office answer
        // is stored with it.
        assertTrue(state.get("declaration").toString(), state.get("declaration").toString().contains("\"select_ans_flag\":2"));
        assertEquals(1, state.getAsJsonObject("ocm_answer").get("request_date").getAsInt());
        // A successful declaration sets the session's work permit flag and a first message that
        // holds the office-day text.
        assertTrue(HeptagonSessionManager.updateWorkPermitFlag);
        assertTrue(HeptagonSessionManager.firstMessage.contains("You are working from office on"));
    }

    @Test
    public void fullBuildingIsRefusedAtTheDeclaration() throws Exception {
        DashboardActivity home = Dash.login("dash-survey@eldato.test", "DashSurvey@123");
        Dialog ocm = openQuestion(home);
        choose(ocm, "Yes");
        choose(ocm, "Hot Desk");
        Dash.tap(ocm.getWindow().getDecorView(), "Select building");
        // Tower B is listed with 0 seats left and can still be picked.
        Dialog buildings = Dash.dialogShowing("Tower B (0 seats left)");
        Dash.tap(buildings.getWindow().getDecorView(), "Tower B (0 seats left)");
        submit(ocm);
        Activity survey = AppHost.start(Dash.started(WorkPermitSurveyActivity.class));
        Dash.waitText(survey, "Have you had fever in the last 7 days?");
        RecyclerView questions = survey.findViewById(R.id.rv_surveys_fields);
        questions.getChildAt(0).findViewById(R.id.rb_no).performClick();
        ((TextView) questions.getChildAt(1).findViewById(R.id.et_input_text)).setText("9000000606");
        Dash.tap(survey, "I declare that the above is true");
        survey.findViewById(R.id.tv_submit).performClick();
        // The full building is refused only when the declaration is submitted, and the survey
        // stays open.
        Dash.toast("Tower B is full tomorrow. Please pick another building.");
        assertFalse(survey.isFinishing());
    }

    @Test
    public void workPermitWithoutAnOfficeDayShowsWhy() throws Exception {
        DashboardActivity home = Dash.login("dash-meera@eldato.test", "Meera@1234");
        // Here the Work Permit entry is reached from the profile tab, not from the home card.
        home.findViewById(R.id.action_profile).performClick();
        Dash.tap(home, "Work Permit");
        Activity permit = AppHost.start(Dash.started(WorkPermitActivity.class));
        Dash.waitText(permit, "No work permit yet");
    }

    /**
     * Waits for the question card, opens it and returns the dialog that shows a Submit text.
     */
    private static Dialog openQuestion(DashboardActivity home) throws Exception {
        Dash.waitText(home, QUESTION);
        home.findViewById(R.id.tv_ocm_button_text).performClick();
        return Dash.dialogShowing("Submit");
    }

    /**
     * Option labels start with three spaces, so the padded text matches the option and not other
     * text that contains the same word.
     */
    private static void choose(Dialog dialog, String answer) throws Exception {
        View button = Dash.waitView(dialog.getWindow().getDecorView(), "   " + answer);
        button.performClick();
        AppHost.idle();
    }

    /**
     * Idles after the click so any toast or dialog it causes is shown before the caller checks.
     */
    private static void submit(Dialog dialog) {
        dialog.findViewById(R.id.tv_submit).performClick();
        AppHost.idle();
    }
}
