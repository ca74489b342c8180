/*
 * Shows the letter types a user can request, lets them pick one, and submits it. initViews wires
 * the views, builds ESSListAdapter over the shared answerLists list, and posts get_letter_types.
 * onSuccessResponse then fills the three header notes, the question and the list. Tapping a row
 * stores its id in letter_id and turns the submit button blue. Tapping submit posts apply_letter
 * with that id, and on success an alert appears whose positive button closes the screen.
 */
package com.eldato.mytab;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.EssModuleListResponce;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ESSFormActivity extends HeptagonBaseActivity {
    private ESSListAdapter essListAdapter;
    /**
     * Backing list shared by reference with essListAdapter. It is only cleared and refilled in
     * place, so a notifyDataSetChanged call is enough for the adapter to see new data.
     */
    private List<EssModuleListResponce.AnswerList> answerLists = new ArrayList<>();
    private TextView tv_ess_header_note1;
    private TextView tv_ess_header_note2;
    private TextView tv_ess_header_note3;
    private TextView tv_ess_list_question;
    /**
     * Id of the chosen letter type. -1 means nothing has been chosen, and the submit handler sends
     * nothing while it stays -1.
     */
    private int letter_id = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to the base class's two-argument onCreate instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_essform);
    }
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String URL, String response) {

        // Replies are routed by the endpoint path they were posted to, matching the strings passed
        // to callPostData in initViews.
        switch (URL) {
            case "api/ess/get_letter_types": {
                EssModuleListResponce res = new Gson().fromJson(NativeUtils.getJsonReader(response), EssModuleListResponce.class);
                if (res != null) {
                    if (res.getStatus()) {
                        // Each header note with empty text is hidden, and a non-empty note is
                        // shown with its text. The same rule applies to all three notes.
                        if (res.getNoteText1().equals("")) {
                            tv_ess_header_note1.setVisibility(View.GONE);
                        } else {
                            tv_ess_header_note1.setText(res.getNoteText1());
                        }
                        if (res.getNoteText2().equals("")) {
                            tv_ess_header_note2.setVisibility(View.GONE);
                        } else {
                            tv_ess_header_note2.setText(res.getNoteText2());
                        }
                        if (res.getNoteText3().equals("")) {
                            tv_ess_header_note3.setVisibility(View.GONE);
                        } else {
                            tv_ess_header_note3.setText(res.getNoteText3());
                        }
                        // The list is cleared before checking for a payload. A successful reply
                        // without a response object therefore leaves the list empty rather than
                        // keeping the old rows.
                        answerLists.clear();
                        if (res.getResponse() != null) {
                            tv_ess_list_question.setText(res.getResponse().getQuestion());
                            answerLists.addAll(res.getResponse().getAnswerList());
                        }
                        essListAdapter.notifyDataSetChanged();

                    }
                }
            }
            break;

            case "api/ess/apply_letter": {
                SuccessResult res = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (res != null) {
                    if (res.getStatus()) {
                        // Only a successful apply shows the alert, and confirming it finishes the
                        // activity. A false status gives no feedback in this handler.
                        commonHepAlertCallBack(res.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    }

                }
            }
            break;
        }
    }

    @Override
    protected void initViews() {
        // A TITLE extra from the caller overrides the default header string.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.ess_request_letters));
        }
        final RecyclerView rv_ess_recyclerview = (RecyclerView) findViewById(R.id.rv_ess_recyclerview);
        rv_ess_recyclerview.addItemDecoration(new DividerItemDecoration(ESSFormActivity.this, DividerItemDecoration.VERTICAL));
        tv_ess_header_note1 = (TextView) findViewById(R.id.tv_ess_header_note1);
        tv_ess_header_note2 = (TextView) findViewById(R.id.tv_ess_header_note2);
        tv_ess_header_note3 = (TextView) findViewById(R.id.tv_ess_header_note3);
        tv_ess_list_question = (TextView) findViewById(R.id.tv_ess_list_question);
        final TextView tv_ess_submit = (TextView) findViewById(R.id.tv_ess_submit);
        // The adapter gets the same list instance that onSuccessResponse later refills.
        essListAdapter = new ESSListAdapter(ESSFormActivity.this, answerLists);
        rv_ess_recyclerview.setLayoutManager(new LinearLayoutManager(ESSFormActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_ess_recyclerview.setItemAnimator(new DefaultItemAnimator());
        rv_ess_recyclerview.setAdapter(essListAdapter);
        essListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ProjectUtils.firebaseEventTracking(ESSFormActivity.this, "ButtonClick", "Bonafide letter type select", "ESSFormActivity");
                // The size check skips positions past the end of the list, such as a tap on a row
                // after a reload has cleared the list.
                if (answerLists.size() > position) {
                    // Each tap replaces any earlier choice with the id of the tapped row. The
                    // adapter separately records the row position for its highlight.
                    letter_id = answerLists.get(position).getId();
                    // The blue background marks submit as ready, and nothing in this class resets
                    // it.
                    tv_ess_submit.setBackgroundColor(ESSFormActivity.this.getResources().getColor(R.color.color_blue));
                }
            }


        });
        tv_ess_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(ESSFormActivity.this, "ButtonClick", "Bonafide letter submit", "ESSFormActivity");
                try {
                    // Nothing is posted until a row has been tapped, because until then letter_id
                    // is still -1.
                    if (letter_id > -1) {
                        JSONObject params = new JSONObject();
                        params.put("letter_id", letter_id);
                        callPostData("api/ess/apply_letter", params, true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The letter types are requested last, after the adapter and listeners exist, so the reply
        // handler finds essListAdapter already set.
        JSONObject params = new JSONObject();
        callPostData("api/ess/get_letter_types", params, true, false);
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Failed requests are ignored. The screen keeps what it showed, and letter_id is unchanged.
     */
    @Override
    public void onFailureResponse(String URL, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

}
