/*
 * Drives the survey list and the survey form under Robolectric against BackendStub: it logs in
 * through AppHost, finds each question's row by its position in rv_surveys_dynamic, sets answers
 * directly on the row's widgets, then submits and checks the alert. What was saved is read either
 * from the SurveysEndpoints submissions, via answers, or from the form's static questions list,
 * via question. Attachments are simulated: small files are written in the cache directory and
 * returned as activity results to the intents the form started, so the order is always to take the
 * started intent first and then deliver its result.
 */
package com.eldato.badgestasks;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mytab.SignatureActivity;
import com.eldato.supportclass.audiorecoder.AudioRecoderActivity;
import com.eldato.supportclass.videorecoder.VideoCaptureActivity;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.tasks.surveys.SurveysListActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendStub;
import stub.backend.SurveysEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My surveys by status, taking a survey through the shared form with its checks, and
 * attaching a photo and a signature. Users: Leela Dutt (1005) lists and completes; Omkar Vyas
 * (1008) takes the long "Workplace pulse" survey and the daily one.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {
    /**
     * Shared by both survey accounts used here.
     */
    private static final String PASSWORD = "Surveys@123";

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    @Test
    public void surveysByStatusAndACompletedOneMovesAndCannotBeTakenAgain() throws Exception {
        Activity dashboard = AppHost.login("surveys@eldato.test", PASSWORD);
        // The surveys card sits inside the dashboard's recycler, so it is scrolled into view
        // before the tap.
        Ui.click(Ui.scrollTo(dashboard, R.id.recyclerView, R.id.cv_surveys));
        Activity list = AppHost.next();
        assertTrue(list instanceof SurveysListActivity);
        View rows = list.getWindow().getDecorView();
        // Both surveys must be listed in the tab shown first; Ui.row fails the test if a title is
        // missing.
        Ui.row(rows, R.id.rv_recycle_approvals, "Security awareness");
        Ui.row(rows, R.id.rv_recycle_approvals, "Canteen feedback");

        Ui.click(Ui.row(rows, R.id.rv_recycle_approvals, "Security awareness"));
        Activity survey = AppHost.next();
        Ui.waitForText(survey, "Do you lock your screen?");
        // Submitting with the single-choice question unanswered must be refused with the
        // please-select alert that names it.
        Ui.click(survey.findViewById(R.id.tv_submit));
        assertEquals(survey.getString(R.string.please_select_alert, "Do you lock your screen?"), Ui.alert());
        ShadowDialog.getLatestDialog().dismiss();
        radio(survey, 0, "Always");
        Ui.click(survey.findViewById(R.id.tv_submit));
        assertTrue(Ui.alert().startsWith("Thank you!"));
        // Confirming the thank-you alert ends the survey; the dashboard update flag must be set by
        // then.
        Ui.confirmAlert();
        assertTrue(HeptagonSessionManager.dashboardUpdateFlag);
        // Delivers the survey screen's result to the list, which then reloads.
        Ui.returnResult(list, survey);

        Ui.click(list.findViewById(R.id.tv_completed));
        // The completed tab must show exactly one row, the survey just taken.
        AppHost.waitFor(() -> Ui.rows(rows, R.id.rv_recycle_approvals).size() == 1);
        assertEquals(list.getString(R.string.act_survey_completed), Ui.text(list, R.id.tv_status));
        Ui.row(rows, R.id.rv_recycle_approvals, "Security awareness");
        Ui.click(list.findViewById(R.id.tv_new));
        // The new tab must drop from two surveys shown earlier to two others, none of them the
        // completed one.
        AppHost.waitFor(() -> Ui.rows(rows, R.id.rv_recycle_approvals).size() == 2);
        for (View row : Ui.rows(rows, R.id.rv_recycle_approvals))
            assertFalse(Ui.textOf(row).contains("Security awareness"));

        // A completed survey can't be taken again.
        Intent again = new Intent(list, SurveysActivity.class).putExtra("SURVEY_ID", 3).putExtra("FROM", "NORMAL");
        Activity taken = AppHost.start(again);
        Ui.waitForText(taken, "Thank You, You have already completed the survey");
    }

    @Test
    public void takeTheSurveyFromTheDashboardWithTheFormsChecks() throws Exception {
        Activity dashboard = AppHost.login("surveys-take@eldato.test", PASSWORD);
        Ui.click(Ui.scrollTo(dashboard, R.id.recyclerView, R.id.ll_take_survey));
        Activity survey = AppHost.next();
        assertTrue(survey instanceof SurveysActivity);
        Ui.waitForText(survey, "Workplace pulse");
        Ui.waitForText(survey, "Note : Takes two minutes.");

        // The checks run one at a time in row order, so each submit shows only the first failing
        // rule and each fix uncovers the next.
        submitExpecting(survey, survey.getString(R.string.is_mandatory, "Your team"));
        edit(survey, 0, "ab");
        // Two characters fail the three-character minimum named in the alert.
        submitExpecting(survey, survey.getString(R.string.minimum_char_alert, "Your team", "3"));
        edit(survey, 0, "Stores");
        edit(survey, 1, "omkar@");
        submitExpecting(survey, survey.getString(R.string.act_edit_profile_email_id_valid_alert));
        edit(survey, 1, "omkar@eldato.test");
        edit(survey, 2, "4");
        edit(survey, 3, "The launch went well.");
        edit(survey, 4, "50");
        // 50 is below the minimum of 100, and 250 passes.
        submitExpecting(survey, survey.getString(R.string.greater_than_equal_alert, "Monthly travel spend", "100"));
        edit(survey, 4, "250");
        submitExpecting(survey, survey.getString(R.string.please_select_alert, "Would you recommend us?"));
        radio(survey, 5, "Yes");
        submitExpecting(survey, survey.getString(R.string.please_select_alert, "Rate your month"));
        // Ticked and unticked again: no answer.
        CheckBox gym = checkbox(survey, 6, "Gym");
        gym.setChecked(true);
        gym.setChecked(false);
        checkbox(survey, 6, "Shuttle").setChecked(true);
        Ui.click(Ui.rowAt(survey.getWindow().getDecorView(), R.id.rv_surveys_dynamic, 7).findViewById(R.id.tv_survey_spinner));
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "First");
        ((RatingBar) field(survey, 8).findViewById(R.id.rb_rating)).setRating(4);
        Ui.click(field(survey, 9).findViewById(R.id.tv_start_end_from));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 11 is saved as month 12.
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        Ui.click(survey.findViewById(R.id.tv_submit));
        assertTrue(Ui.alert().startsWith("Thank you!"));
        // Question ids run one above the row positions: row 0 is id 1, and so on. Choice answers
        // are stored as option values, not labels, and the checkboxes as a JSON array.
        Map<Integer, JsonElement> answers = answers(1008, 1);
        assertEquals("Stores", answers.get(1).getAsString());
        assertEquals("omkar@eldato.test", answers.get(2).getAsString());
        assertEquals("250", answers.get(5).getAsString());
        assertEquals("1", answers.get(6).getAsString());
        assertEquals("[\"3\"]", answers.get(7).toString());
        assertEquals("2", answers.get(8).getAsString());
        assertEquals("4", answers.get(9).getAsString());
        assertEquals("2026-12-01", answers.get(10).getAsString());
        Ui.confirmAlert();
        // Confirming the alert closes the form.
        assertTrue(survey.isFinishing());
    }

    @Test
    public void aMandatoryCheckboxTickedAndUntickedIsNoAnswer() throws Exception {
        Activity dashboard = AppHost.login("surveys-take@eldato.test", PASSWORD);
        // Survey id 2 is opened directly with FROM set to NORMAL.
        Activity survey = AppHost.start(new Intent(dashboard, SurveysActivity.class).putExtra("SURVEY_ID", 2).putExtra("FROM", "NORMAL"));
        Ui.waitForText(survey, "Meals you eat here");
        ((RatingBar) field(survey, 0).findViewById(R.id.rb_rating)).setRating(5);
        CheckBox lunch = checkbox(survey, 2, "Lunch");
        lunch.setChecked(true);
        lunch.setChecked(false);
        // The alert names the checkbox question, so the box ticked and then unticked was treated
        // as unanswered.
        submitExpecting(survey, survey.getString(R.string.please_select_alert, "Meals you eat here"));
        // Nothing may be stored for survey 2, whether the user has no submissions at all or only
        // ones for other surveys.
        assertTrue(SurveysEndpoints.get().submissions.get(1008) == null || !SurveysEndpoints.get().submissions.get(1008).containsKey(2));
    }

    @Test
    public void dailySurveyFromTheDashboardIsTakenOnceADay() throws Exception {
        Activity dashboard = AppHost.login("surveys-take@eldato.test", PASSWORD);
        // FROM DAILYSURVEY with no SURVEY_ID opens the daily survey.
        Intent daily = new Intent(dashboard, SurveysActivity.class).putExtra("FROM", "DAILYSURVEY");
        Activity survey = AppHost.start(daily);
        Ui.waitForText(survey, "How do you feel?");
        radio(survey, 0, "Fine");
        Ui.click(survey.findViewById(R.id.tv_submit));
        assertTrue(Ui.alert().startsWith("Thank you!"));
        // The daily survey is stored under survey id 4, with the option value "1" for its first
        // question.
        assertEquals("1", answers(1008, 4).get(1).getAsString());

        // A second start on the same day shows the already-completed text instead of the
        // questions.
        Ui.waitForText(AppHost.start(daily), "Thank You, You have already completed the survey");
    }

    @Test
    public void attachAPhotoASignatureAndRecordingsToAnswers() throws Exception {
        Activity dashboard = AppHost.login("surveys@eldato.test", PASSWORD);
        Activity survey = AppHost.start(new Intent(dashboard, SurveysActivity.class).putExtra("SURVEY_ID", 1).putExtra("FROM", "NORMAL"));
        Ui.waitForText(survey, "Photo of your desk");
        // The voice-note row starts the recorder once, when first shown.
        Intent recorder = AppHost.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(AudioRecoderActivity.class.getName()) ? started : null;
        });

        // The radio is answered before the photo so the test can later check that the answer
        // survives the form being redrawn.
        radio(survey, 5, "No");
        // The photo: permission, the picker, the crop screen, then the upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.clearStarted();
        Ui.click(field(survey, 14).findViewById(R.id.ll_empty_profile_image));
        Intent picker = Ui.nextIntent();
        // The picker returns a file Uri; the form then starts the crop screen, whose intent is
        // read after the queued work has run.
        shadowOf(survey).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(survey, "desk.jpg"))));
        AppHost.idle();
        Intent crop = Ui.nextIntent();
        // The crop screen returns its file under CROP_IMAGE_EXTRA_RESULT_URI.
        shadowOf(survey).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(picture(survey, "cropped.jpg"))));
        // The answer becomes an http URL only once the upload has finished, so the test polls
        // until then.
        String photo = AppHost.waitFor(() -> {
            Object answer = question(14);
            return answer.toString().startsWith("http") ? answer.toString() : null;
        });
        assertTrue(photo, photo.endsWith("cropped.jpg"));
        // The form redrawn after the upload keeps the radio answer.
        RadioGroup recommend = field(survey, 5).findViewById(R.id.rg_survey_modetravel_radiogroup);
        assertEquals("No", ((RadioButton) recommend.findViewById(recommend.getCheckedRadioButtonId())).getText().toString().trim());
        // The saved value of the "No" option is "2".
        assertEquals("2", question(5));

        // The signature pad returns its PNG, which is uploaded.
        Ui.click(field(survey, 16).findViewById(R.id.ll_dummy_signature));
        Intent pad = Ui.nextIntent();
        assertEquals(SignatureActivity.class.getName(), pad.getComponent().getClassName());
        File signature = picture(survey, "signature.png");
        // The signature pad returns the file's path under URL, not a Uri.
        shadowOf(survey).receiveResult(pad, Activity.RESULT_OK, new Intent().putExtra("URL", signature.getAbsolutePath()));
        AppHost.waitFor(() -> question(16).toString().endsWith("signature.png"));

        // The recordings are uploaded into their rows.
        shadowOf(survey).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra(AudioRecoderActivity.AUDIOSTRING, recording(survey, "voice.3gp")));
        AppHost.waitFor(() -> question(20).toString().endsWith("voice.3gp]"));
        Ui.clearStarted();
        // The start record is cleared first, so the next intent is the video camera that this tap
        // opens.
        Ui.click(field(survey, 19).findViewById(R.id.btn_capturevideo));
        Intent camera = Ui.nextIntent();
        assertEquals(VideoCaptureActivity.class.getName(), camera.getComponent().getClassName());
        // The video screen returns its file path under its own output extra.
        shadowOf(survey).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("com.jmolsmobile.extraoutputfilename", recording(survey, "hello.mp4")));
        AppHost.waitFor(() -> question(19).toString().endsWith("hello.mp4]"));
        // Redrawing the rows after the uploads did not start the recorder again.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse(started.getComponent() != null && started.getComponent().getClassName().equals(AudioRecoderActivity.class.getName()));
    }

    @Test
    public void twoVoiceNotesAreRecordedOneAfterTheOtherIntoTheirOwnRows() throws Exception {
        Activity dashboard = AppHost.login("surveys-take@eldato.test", PASSWORD);
        // Survey 5 has two voice-note rows, at positions 0 and 1.
        Activity survey = AppHost.start(new Intent(dashboard, SurveysActivity.class).putExtra("SURVEY_ID", 5).putExtra("FROM", "NORMAL"));
        Ui.waitForText(survey, "Voice feedback");
        // Both voice-note rows show at once, but one recorder is opened at a time.
        Intent first = AppHost.waitFor(SurveysTest::recorderStarted);
        // Right after the first recorder opens, no second one may be waiting.
        assertEquals("a second recorder while the first is open", null, recorderStarted());
        shadowOf(survey).receiveResult(first, Activity.RESULT_OK, new Intent().putExtra(AudioRecoderActivity.AUDIOSTRING, recording(survey, "first.3gp")));
        AppHost.waitFor(() -> question(0).toString().endsWith("first.3gp]"));

        // The list drawn again after the upload opens the second row's recorder.
        Intent second = AppHost.waitFor(() -> {
            Ui.rows(survey.getWindow().getDecorView(), R.id.rv_surveys_dynamic);
            return recorderStarted();
        });
        shadowOf(survey).receiveResult(second, Activity.RESULT_OK, new Intent().putExtra(AudioRecoderActivity.AUDIOSTRING, recording(survey, "second.3gp")));
        AppHost.waitFor(() -> question(1).toString().endsWith("second.3gp]"));
        // Uploading the second recording must leave the first row's answer in place.
        assertTrue(question(0).toString().endsWith("first.3gp]"));
    }

    /** The next recorder the app started, or null; other started screens are passed over. */
    private static Intent recorderStarted() {
        // Consumes the started intents it passes over, so a later call never sees them again.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(AudioRecoderActivity.class.getName()))
                return started;
        }
        return null;
    }

    /** A small recording file; its path. */
    private static String recording(Activity screen, String name) throws Exception {
        // Four bytes are enough for the upload; the recorders return a path string, so a path is
        // returned here too.
        File file = new File(screen.getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file.getAbsolutePath();
    }

    private static void submitExpecting(Activity survey, String message) throws Exception {
        Ui.click(survey.findViewById(R.id.tv_submit));
        assertEquals(message, Ui.alert());
        // The alert is closed and queued work is run, so the next edit reaches the form and not
        // the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle();
    }

    private static View field(Activity survey, int position) throws Exception {
        // Rows are found by their position in the adapter, which is the question's position on the
        // form.
        return Ui.rowAt(survey.getWindow().getDecorView(), R.id.rv_surveys_dynamic, position);
    }

    private static void edit(Activity survey, int position, String text) throws Exception {
        ((TextView) field(survey, position).findViewById(R.id.et_survey_edit)).setText(text);
        // Running the queued work lets the form take in the new text before the next step.
        AppHost.idle();
    }

    private static void radio(Activity survey, int position, String option) throws Exception {
        RadioGroup group = field(survey, position).findViewById(R.id.rg_survey_modetravel_radiogroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Labels are trimmed before comparing; if no label matches, nothing is checked and no
            // error is raised.
            if (((RadioButton) group.getChildAt(i)).getText().toString().trim().equals(option))
                group.check(group.getChildAt(i).getId());
        }
        AppHost.idle();
    }

    private static CheckBox checkbox(Activity survey, int position, String option) throws Exception {
        ViewGroup boxes = field(survey, position).findViewById(R.id.ll_survey_checkbox_linear);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (((CheckBox) boxes.getChildAt(i)).getText().toString().trim().equals(option))
                return (CheckBox) boxes.getChildAt(i);
        }
        // Unlike radio, a missing option fails the test here.
        throw new AssertionError("no option " + option);
    }

    /** The answer held by the survey screen's question at a position. */
    @SuppressWarnings("unchecked")
    private static Object question(int position) {
        // The questions are a static field of SurveysActivity, read by reflection, so this reads
        // whichever survey screen filled them last.
        java.util.List<com.eldato.models.youtab.SurveyClaimFields> questions =
                org.robolectric.util.ReflectionHelpers.getStaticField(SurveysActivity.class, "questions");
        return questions.get(position).getAnswer();
    }

    /** The stand-in's stored answers of a user's survey, by question id. */
    private static Map<Integer, JsonElement> answers(int userId, int surveyId) {
        Map<Integer, JsonElement> answers = new HashMap<>();
        // Maps each stored answer's question_id to its raw survey_answer element, so callers can
        // read it as a string or as a JSON array.
        for (JsonElement detail : SurveysEndpoints.get().submissions.get(userId).get(surveyId).answers) {
            JsonObject item = detail.getAsJsonObject();
            answers.put(item.get("question_id").getAsInt(), item.get("survey_answer"));
        }
        return answers;
    }

    /** A small picture file, as the camera or the signature pad leaves it. */
    private static File picture(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        // A 20 by 20 bitmap is enough for the form to treat the file as a picture.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names ending in .png are written as PNG and all others as JPEG at quality 90; the
            // try block closes the stream before the file is used.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
