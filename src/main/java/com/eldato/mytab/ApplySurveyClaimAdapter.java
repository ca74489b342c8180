/*
 * Renders form questions in a RecyclerView, one SurveyClaimFields per row, and writes each answer
 * straight back into those shared objects so the host can read them from the same list.
 * onBindViewHolder hides the type blocks of one common row layout, then switches on the question's
 * type string to fill and wire the block that type needs. The date and time pickers chain into
 * each other and keep partial values in fromDetails, toDetails, fromEndDetails and toEndDetails.
 * They set the answer once the last part is chosen. GPS, file, image, barcode and signature rows
 * pass the row position to the host activity, and recorder rows start activities for result.
 */
package com.eldato.mytab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.SurveyClaimFields;
import com.eldato.supportclass.audiorecoder.AudioRecoderActivity;
import com.eldato.supportclass.videorecoder.VideoCaptureActivity;
import com.eldato.supportclass.videorecoder.configuration.CaptureConfiguration;
import com.eldato.supportclass.videorecoder.configuration.CaptureConfiguration.Builder;
import com.eldato.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.eldato.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureResolution;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.InputUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Answers are held as an Object on each question: a String for single values, or a List<String>
 * for ranges, check lists, locations and files. Code that reads an answer checks instanceof List
 * before casting, and treats any non-list as an empty list.
 */
public class ApplySurveyClaimAdapter extends RecyclerView.Adapter<ApplySurveyClaimAdapter.SurveyViewHolder> {

    /**
     * The caller's list itself, not a copy, so every setAnswer made here is seen by whoever passed
     * it in; its size is the row count and positions index into it.
     */
    private final List<SurveyClaimFields> fieldList;
    /**
     * Used as the Context for views and dialogs and to start recorder activities for result. It is
     * also checked against ApplyClaimActivity and SurveysActivity before their picker methods are
     * called; any other host gets no callback.
     */
    private final Activity activity;
    /**
     * Stored answers use "yyyy-MM-dd", "HH:mm:ss" and "yyyy-MM-dd HH:mm:ss". The show formats are
     * only for display. The stored ones use Locale.US and the show ones the default locale; all
     * five use the default time zone.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Display order is day-month-year, the reverse of sdf_sql; stored text is parsed with a
     * storage format and then formatted with this one, and nothing here parses text back from it.
     */
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * Twelve-hour clock with a marker, so a stored 14:05:00 shows as 02:05 PM in an English
     * locale; because it uses the default locale, the marker text may differ elsewhere.
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Only the value "1" shows the additional comment box under each row; the default empty string
     * hides it. It is read during binding, so rows bound before setJoinerFlag keep their old state
     * until they are rebound.
     */
    private String joiner_survey_flag = "";
    /**
     * The row whose recorder (audio 120, video 123) was started last; the host stores the
     * recording's upload in it and sets it back to -1 when the recorder answers. Audio rows whose
     * recorder was started are kept in audioAsked.
     */
    public int recordPosition = -1;
    /**
     * HashSet.add returns false for a position already in the set, which the AudioRecoder case
     * uses to start the recorder at most once per position for the life of this adapter.
     */
    private final java.util.Set<Integer> audioAsked = new java.util.HashSet<>();

    /**
     * The list is stored by reference; later changes the caller makes to it show on the next bind,
     * but the RecyclerView only rebinds after a notify call.
     */
    public ApplySurveyClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList) {
        this.fieldList = fieldList;
        this.activity = activity;
    }

    /**
     * Builds the question label. An empty title hides the label entirely; otherwise the title is
     * shown and, when requiredField is exactly "1", a red superscript asterisk is appended. Both
     * arguments must be non-null because equals is called on them.
     */
    private static void setSuperscriptTextForValidation(TextView textView,
                                                        String displayText, String requiredField) {
        if(displayText.equals("")){
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // A builder lets the asterisk carry its own spans while the title text stays plain.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(new SpannableString(displayText));
            if (requiredField.equals("1")) {
                SpannableString sup = new SpannableString("*");
                // EXCLUSIVE_EXCLUSIVE keeps the superscript and the colour on the single asterisk
                // character, not on text inserted at its edges.
                sup.setSpan(new SuperscriptSpan(), 0, sup.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sup.setSpan(new ForegroundColorSpan(Color.RED), 0, sup.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.append(sup);
            }
            // SPANNABLE keeps the spans in the stored text, so the asterisk stays raised and red.
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Takes effect on the next bind of each row; rows already on screen pick it up only after a
     * notify call.
     */
    public void setJoinerFlag(String flag){
        joiner_survey_flag = flag;
    }

    @NonNull
    @Override
    public ApplySurveyClaimAdapter.SurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_apply_claim, parent, false);
        // Every row uses the same layout, which holds the widgets of every question type; binding
        // decides which block is visible.
        return new ApplySurveyClaimAdapter.SurveyViewHolder(view);
    }

    /**
     * Fills one row for the question at position, in a fixed order. The label is set first, then
     * setViewGone hides the type blocks, then the switch turns on and wires its own block. Last,
     * the joiner flag decides the additional comment box. Listeners capture position and question,
     * so each one writes into this row's question.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull ApplySurveyClaimAdapter.SurveyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // question is the same object as fieldList.get(position), so cases that write through
        // fieldList.get(position) and cases that write through question change the same answer.
        final SurveyClaimFields question = fieldList.get(position);
        final String type = question.getType();

        // String.valueOf turns the mandatory value into text, so a stored 1 becomes "1" and gets
        // the asterisk.
        setSuperscriptTextForValidation(holder.tv_title,question.getTitle(),String.valueOf(question.getMandatory()));

        // Without this, a holder bound earlier would keep showing the block it turned on then,
        // since the cases below only make their own block visible.
        setViewGone(holder);

        // A type that matches no case leaves the row with only its label and, when the joiner flag
        // is "1", the additional comment box. A null type would throw, because a String switch
        // calls hashCode on it.
        switch (type) {
            case "text":
                // The single et_survey_edit box serves the text, number, alpha_number, text_char,
                // email, decimal_number and amount types; each of those cases sets its own hint
                // and text.
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                // toString needs a non-null answer; an empty string gives an empty box.
                holder.et_survey_edit.setText(question.getAnswer().toString());
                // An empty max means no length limit. Otherwise the limit is passed as a spec
                // string, so a max of "50" sends "LEN_50" to InputUtils.setValidate; setFilters
                // replaces any filters the box had before.
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }

                // setText ran before this watcher was attached, so filling the box does not write
                // the answer back through it. After that, each keystroke stores the trimmed text
                // while the box itself keeps the spaces.
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Reading the box gives the same text as charSequence; trimming means "
                        // ab " is stored as "ab".
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            case "number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                // TYPE_CLASS_NUMBER alone gives a digit keyboard with no decimal point;
                // decimal_number and amount add FLAG_DECIMAL.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" +
                            question.getMax()));
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stored untrimmed; concatenating with "" turns the Editable into its
                        // plain String.
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // A start and an end date in one row. ll_start_end shows both halves, each opening a
            // date picker, and the answer becomes [from, to] in yyyy-MM-dd once both are chosen.
            case "fromtodate":
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                // The placeholder is the block title unless a subtitle is set, which replaces it
                // just below.
                holder.tv_start_end_title.setText(question.getPlaceholder());
                holder.tv_start_end_from.setHint(activity.getString(R.string.select));
                holder.tv_start_end_to.setHint(activity.getString(R.string.select));
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                // The description line was hidden a few lines above, so it shows only when the
                // question has one.
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }

                // Range answers are a List of two strings, [from, to]. A non-list answer leaves
                // `range` empty, so fromDetails and toDetails keep whatever they held before.
                if (!question.getAnswer().toString().equals("")) {
                    List<String> range = new ArrayList<>();
                    if (question.getAnswer() instanceof List<?>) {
                        range = (List<String>) question.getAnswer();
                    }
                    if (range.size() > 0) {
                        question.setFromDetails(range.get(0));
                    }
                    if (range.size() > 1) {
                        question.setToDetails(range.get(1));
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            // Stored yyyy-MM-dd text is parsed and shown as dd-MM-yyyy. If it
                            // fails to parse, the stack trace is printed and the view keeps
                            // whatever text it already held.
                            holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(question.getFromDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_date.format(sdf_sql.parse(question.getToDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // from_to stores the start, clears the end and the answer, and then opens
                        // the end picker by itself.
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from_to");

                    }
                });

                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end picker opens on the start date and uses it as its minimum, so
                        // without a start it calls NativeUtils.commonHepAlert with the
                        // adp_sel_from_start_date text instead of opening.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                        } else {
                            showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "to");
                        }
                    }
                });
                break;

            // Same layout as fromtodate but with time pickers. Here fromDetails and toDetails hold
            // full yyyy-MM-dd HH:mm:ss text, because showTimePicker formats the picked time onto
            // today's date in its from_to and to modes, so they are parsed with sdf_date_time.
            case "fromtotime":
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_title.setText(question.getPlaceholder());
                holder.tv_start_end_from.setHint(activity.getString(R.string.select));
                holder.tv_start_end_to.setHint(activity.getString(R.string.select));
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }

                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }

                if (!question.getAnswer().toString().equals("")) {
                    List<String> range = new ArrayList<>();
                    if (question.getAnswer() instanceof List<?>) {
                        range = (List<String>) question.getAnswer();
                    }
                    if (range.size() > 0) {
                        question.setFromDetails(range.get(0));
                    }
                    if (range.size() > 1) {
                        question.setToDetails(range.get(1));
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            // A stored value ending in 14:05:00 shows as 02:05 PM; its date part
                            // is dropped from the view.
                            holder.tv_start_end_from.setText(sdf_show_time.format(sdf_date_time.parse(question.getFromDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_time.format(sdf_date_time.parse(question.getToDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a start time clears the end and the answer and opens the end
                        // time picker straight away.
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from_to");
                    }
                });

                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_time), false);
                        } else {
                            // In its to branch showTimePicker writes only tv_to, so passing the
                            // end view as both arguments leaves the start view untouched.
                            showTimePicker(holder.tv_start_end_to, holder.tv_start_end_to, question, "to");
                        }
                    }
                });
                break;

            // Buttons are rebuilt on each bind from getValues(), and the option whose selected
            // flag is "1" is checked.
            case "radio":
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(null);
                // Removes the buttons from the previous bind, so the options are not added a
                // second time.
                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                for (int i = 0; i < question.getValues().size(); i++) {
                    // Each value is read as a ListDialogResponse with a name, an id and a selected
                    // flag of "1" or "0".
                    final ListDialogResponse radio_option = (ListDialogResponse) question.getValues().get(i);

                    AppCompatRadioButton rdbtn = new AppCompatRadioButton(activity);
                    // The button id is the option's index, which the listener below uses to find
                    // the option again; the third button has id 2 and maps to getValues().get(2).
                    rdbtn.setId(i);
                    LinearLayout.LayoutParams params_rb = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            90);
                    rdbtn.setLayoutParams(params_rb);
                    rdbtn.setButtonDrawable(R.drawable.radio_button_selector);
                    // The leading spaces put a gap between the radio drawable and the label.
                    rdbtn.setText("   " + radio_option.getName());

                    DisplayMetrics dm = new DisplayMetrics();
                    int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);

                    int mUnitPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);

                    rdbtn.setPadding(leftMargin, mUnitPixels, leftMargin, mUnitPixels);
                    rdbtn.setCompoundDrawablePadding(50);
                    // A selected flag of "1" restores the saved choice when the row is rebuilt.
                    if (question.getValues().get(i).getSelected().equals("1")) {
                        rdbtn.setChecked(true);
                    }
                    holder.rg_survey_modetravel_radiogroup.addView(rdbtn);
                }

                // The previous bind's listener is removed above and this one is attached after the
                // buttons are restored, so restoring a saved choice does not rewrite the answer.
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is the index given with setId above.
                        RadioButton rb_surveyoptions = (RadioButton) group.findViewById(checkedId);
                        rb_surveyoptions.setChecked(true);
                        // Every flag is cleared before the chosen one is set, so exactly one
                        // option ends with "1".
                        for (int j = 0; j < question.getValues().size(); j++) {
                            question.getValues().get(j).setSelected("0");
                        }
                        question.getValues().get(checkedId).setSelected("1");
                        // The answer is the option's id, not its index: an option at index 2 with
                        // id 17 stores "17".
                        fieldList.get(position).setAnswer("" + question.getValues().get(checkedId).getId());
                    }
                });
                holder.rg_survey_modetravel_radiogroup.setVisibility(View.VISIBLE);
                break;
            // The ids of all checked options go into a List<String> answer in option order,
            // rebuilt from every option's flag on each change.
            case "checkbox":
                // Clears the boxes from the previous bind before they are built again.
                holder.ll_survey_checkbox_linear.removeAllViews();
                for (int i = 0; i < question.getValues().size(); i++) {
                    final ListDialogResponse checkbox_option = (ListDialogResponse) question.getValues().get(i);
                    LinearLayout.LayoutParams params_cb = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            90);

                    CheckBox chkbtn = new CheckBox(activity);
                    chkbtn.setLayoutParams(params_cb);
                    chkbtn.setButtonDrawable(R.drawable.checkbox_button_selector);
                    // The leading spaces put a gap between the check drawable and the label.
                    chkbtn.setText("   " + checkbox_option.getName());
                    DisplayMetrics dm = new DisplayMetrics();
                    int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);

                    int mUnitPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
                    chkbtn.setPadding(leftMargin, mUnitPixels, leftMargin, mUnitPixels);
                    chkbtn.setCompoundDrawablePadding(leftMargin);
                    // This listener is set before the saved state is restored below, so restoring
                    // a checked box runs it and rebuilds the answer from the flags while binding.
                    chkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                checkbox_option.setSelected("1");
                            } else {
                                checkbox_option.setSelected("0");
                            }

                            List<String> selectedIds = new ArrayList<>();
                            // For options with ids 4, 5 and 6 where 4 and 6 are checked, the
                            // answer becomes ["4", "6"]; unchecking all leaves an empty list
                            // rather than an empty string.
                            for (int i = 0; i < question.getValues().size(); i++) {
                                if (question.getValues().get(i).getSelected().equals("1")) {
                                    selectedIds.add(String.valueOf(question.getValues().get(i).getId()));
                                }
                            }
                            fieldList.get(position).setAnswer(selectedIds);
                        }
                    });
                    if (checkbox_option.getSelected().equals("1")) {
                        chkbtn.setChecked(true);
                    }
                    holder.ll_survey_checkbox_linear.addView(chkbtn);
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;
            // Both type names share one single-choice list. The text view acts as the field: it
            // shows the chosen option's name and opens a ListDialog when tapped.
            case "dropdown":
            case "drop_down_single":
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                List<ListDialogResponse> sessionList = new ArrayList<>();
                // The copy holds the same option objects, so changing their selected flags through
                // sessionList changes the question's options too.
                sessionList.addAll(question.getValues());
                holder.tv_survey_spinner.setHint(question.getPlaceholder());
                // Shows the first option flagged "1"; with none flagged, the placeholder hint
                // stays.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_survey_spinner.setText("" + sessionList.get(i).getName());
                        break;
                    }
                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialogInterface, int position) {
                                dialogInterface.dismiss();
                                holder.tv_survey_spinner.setText("" + sessionList.get(position).getName());
                                // All flags are cleared and only the picked one is set, then the
                                // answer becomes that option's id as a string.
                                for (int j = 0; j < sessionList.size(); j++) {
                                    sessionList.get(j).setSelected("0");
                                }
                                sessionList.get(position).setSelected("1");
                                question.setAnswer("" + sessionList.get(position).getId());
                            }
                        }).show();
                    }
                });

                break;
            // A single date. Only the start half of ll_start_end is shown, and the answer is the
            // yyyy-MM-dd string itself.
            case "date":
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from_title.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_title.setText(question.getPlaceholder());
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }

                holder.tv_start_end_from.setHint(activity.getString(R.string.select_date));

                if (!question.getAnswer().toString().equals("")) {
                    // The answer is copied into fromDetails so that the display and the picker
                    // read the same value.
                    question.setFromDetails(question.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(question.getFromDetails())));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // from mode stores the picked date as both fromDetails and the answer.
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from");
                    }
                });
                break;
            // A single time, stored as HH:mm:ss, so a stored 14:05:00 shows as 02:05 PM.
            case "time":
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from_title.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_title.setText(question.getPlaceholder());
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }
                holder.tv_start_end_title.setText(question.getPlaceholder());
                holder.tv_start_end_from.setHint(activity.getString(R.string.select_time));

                if (!question.getAnswer().toString().equals("")) {
                    question.setFromDetails(question.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_time.format(sdf_time.parse(question.getFromDetails())));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // from mode stores HH:mm:ss in both the answer and fromDetails; the picker
                        // opens at the current time.
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from");
                    }
                });
                break;
            case "alpha_number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                // Both branches call setFilters, so the box gets the alphanumeric rule in either
                // case, with a length limit added when max is set, such as "LEN_20" for a max of
                // "20".
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC,
                            "LEN_" + question.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // No input type is set here, so the box keeps the one from the layout or from an
            // earlier bind of this holder; the filters use the NAME rule, with a length added when
            // max is set.
            case "text_char":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + question.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            // The email keyboard variation plus the EMAIL filter, with a length added when max is
            // set; the answer is the trimmed text.
            case "email":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + question.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // Uses the separate box et_text_area; only a length filter is applied, and only when
            // max is set.
            case "text_area":
                holder.et_text_area.setHint(question.getPlaceholder());
                holder.et_text_area.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text_area.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }

                holder.et_text_area.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_text_area.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text_area.setVisibility(View.VISIBLE);
                break;
            // Digits with a decimal point and no length filter; the answer is stored untrimmed.
            case "decimal_number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "amount":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                // Here max is shown as a label and is not applied to the box; a max of "5000"
                // gives "Max Amount : Rs.5000".
                if (!question.getMax().equals("")) {
                    holder.tv_max_amount.setVisibility(View.VISIBLE);
                    holder.tv_max_amount.setText("Max Amount : Rs." + question.getMax());
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // One date and one time in the ll_ft_start_end block, with its end half hidden. The
            // answer is yyyy-MM-dd HH:mm:ss text, split on bind so fromDetails holds the date and
            // toDetails the time, the same halves the pickers write.
            case "date_time":
            case "datetime":
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_title.setText(question.getPlaceholder());
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.tv_from_start_end_title.setVisibility(View.GONE);
                holder.tv_to_start_end_title.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.GONE);

                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);

                if (!question.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(question.getDescription());
                }

                if (!question.getAnswer().toString().equals("")) {
                    String dateTime = question.getAnswer().toString();
                    try {
                        // For an answer ending in 14:05:00, fromDetails gets the date part and
                        // toDetails gets "14:05:00". Both halves parse the same text, so an
                        // unparsable answer leaves both as they were.
                        question.setFromDetails(sdf_sql.format(sdf_date_time.parse(dateTime)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    try {
                        question.setToDetails(sdf_time.format(sdf_date_time.parse(dateTime)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_date.setText(sdf_show_date.format(sdf_sql.parse(question.getFromDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_time.setText(sdf_show_time.format(sdf_time.parse(question.getToDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                }

                holder.tv_from_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.select));

                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // date_time mode stores the date, clears the time and the answer, then
                        // opens the time picker in date_time_to mode.
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, question, "date_time");
                    }
                });

                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time is joined to the date to form the answer, so a date must be
                        // chosen first.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, question, "date_time_to");
                        }
                    }
                });
                break;

            // Start and end each have a date and a time. While picking, fromDetails is the start
            // date, toDetails the start time, fromEndDetails the end date and toEndDetails the end
            // time; the answer is the two joined timestamps.
            case "fromtodatetime":
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_title.setText(question.getPlaceholder());
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.tv_from_start_end_title.setVisibility(View.VISIBLE);
                holder.tv_to_start_end_title.setVisibility(View.VISIBLE);
                holder.ll_to_start_end.setVisibility(View.VISIBLE);
                holder.tv_from_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.select));
                holder.tv_to_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_to_start_end_time.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_to_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_to_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);

                if (!question.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(question.getDescription());
                }
                // Compared without toString: a List answer never equals "", so this branch runs
                // for any list. A plain string answer leaves `range` empty and changes nothing.
                if (!question.getAnswer().equals("")) {
                    List<String> range = new ArrayList<>();
                    if (question.getAnswer() instanceof List<?>) {
                        range = (List<String>) question.getAnswer();
                    }
                    if (range.size() > 0) {
                        question.setFromDetails(range.get(0));
                    }
                    if (range.size() > 1) {
                        question.setToDetails(range.get(1));
                    }
                    // While the views are filled, fromDetails and toDetails hold the full start and end
                    // timestamps. The views show them in the storage formats "yyyy-MM-dd" and
                    // "HH:mm:ss", not the display formats used by the pickers.
                    if (!question.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_date.setText(sdf_sql.format(sdf_date_time.parse(question.getFromDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_time.setText(sdf_time.format(sdf_date_time.parse(question.getFromDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_to_start_end_date.setText(sdf_sql.format(sdf_date_time.parse(question.getToDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_to_start_end_time.setText(sdf_time.format(sdf_date_time.parse(question.getToDetails())));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                    // The pickers work on halves, so the stored start and end are split back into
                    // the start date/time and end date/time fields.
                    if (range.size() > 1) {
                        try {
                            Date start = sdf_date_time.parse(range.get(0));
                            Date end = sdf_date_time.parse(range.get(1));
                            question.setFromDetails(sdf_sql.format(start));
                            question.setToDetails(sdf_time.format(start));
                            question.setFromEndDetails(sdf_sql.format(end));
                            question.setToEndDetails(sdf_time.format(end));
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }
                }

                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // start_from stores the start date, clears the other three parts and the
                        // answer, then opens the start time picker.
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date,
                                holder.tv_to_start_end_time, question, "start_from");
                    }
                });

                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start time picker opens on the start date, so that date must be set
                        // first.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time,
                                    holder.tv_to_start_end_date, holder.tv_to_start_end_time,
                                    question, "start_from");
                        }
                    }
                });

                holder.tv_to_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end date picker uses the full start timestamp as its minimum date,
                        // so both start parts must be set.
                        if (question.getFromDetails().equals("") || question.getToDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date_time), false);
                        } else {
                            showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time,
                                    holder.tv_to_start_end_date, holder.tv_to_start_end_time,
                                    question, "start_to");
                        }
                    }
                });

                holder.tv_to_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end time is placed on the end date before it is compared with the
                        // start, so the end date must be set first.
                        if (question.getFromEndDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_to_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time,
                                    holder.tv_to_start_end_date, holder.tv_to_start_end_time,
                                    question, "start_to");
                        }
                    }
                });
                break;
            // An empty answer shows the tap area that asks the host for a location for this
            // position. Otherwise the answer is read as a list: its first item is shown
            // underlined, and its second, when non-empty, is shown as the address.
            case "gps":
                holder.ll_gps.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_gps.setVisibility(View.VISIBLE);
                    holder.rl_gps_content.setVisibility(View.GONE);
                    holder.ll_empty_gps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only these two hosts receive the call; for any other activity the
                            // tap does nothing.
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callGpsPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callGpsPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);
                    List<String> location = new ArrayList<>();
                    if (question.getAnswer() instanceof List<?>) {
                        location = (List<String>) question.getAnswer();
                    }

                    if (location.size() > 0) {
                        // The <u> tag underlines the value; tapping it asks the host to show the
                        // location of this row.
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + location.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (activity instanceof ApplyClaimActivity) {
                                    ((ApplyClaimActivity) activity).callGpsView(position);
                                } else if (activity instanceof SurveysActivity) {
                                    ((SurveysActivity) activity).callGpsView(position);
                                }
                            }
                        });
                    }
                    if (location.size() > 1) {
                        if (!location.get(1).equals("")) {
                            holder.tv_gps_address.setVisibility(View.VISIBLE);
                            holder.tv_gps_address.setText(location.get(1));
                        } else {
                            holder.tv_gps_address.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_gps_address.setVisibility(View.GONE);
                    }

                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the answer and notifying the whole adapter rebinds this row
                            // into its empty state, and every other row as well.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            // An empty answer shows the upload area, which calls the host's callIntentPicker for
            // this position; otherwise the answer list fills a horizontal nested list.
            case "attachment":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> files = new ArrayList<>();

                    if (question.getAnswer() instanceof List<?>) {
                        files = (List<String>) question.getAnswer();
                    }
                    // files is the answer list itself, so "EMPTY" goes into the stored answer; the
                    // check keeps a single copy at index 0 across rebinds. ["a.pdf"] becomes
                    // ["EMPTY", "a.pdf"].
                    if (files.size() > 0) {
                        if (!files.get(0).equals("EMPTY")) {
                            files.add(0, "EMPTY");
                        }
                    }
                    // A new nested adapter is set on each bind, built from the list and the row
                    // position.
                    MyClaimUploadAdapter adapter = new MyClaimUploadAdapter(activity, files, position, true);
                    holder.rv_upload.setAdapter(adapter);
                }
                break;
            // Shows the picked image from the answer string, or an empty area when there is none.
            // Both the empty area and the image call the host's callIntentPicker for this
            // position, so tapping the image picks a replacement.
            case "image":
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);

                if (!question.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(question.getDescription());
                }

                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // The answer string is handed to ImageUtils.loadImage as the image source.
                    ImageUtils.loadImage(activity, holder.iv_profile_image,
                            fieldList.get(position).getAnswer().toString(), false, false);

                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callIntentPicker(position);
                            }
                        }
                    });

                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the answer and notifying the adapter brings the empty area
                            // back for this row.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            // The recorder starts when the row is first shown without a recording, once, and not
            // while another recorder is open; the host's result for AUDIO_RECODER uploads the file
            // into this row.
            case "AudioRecoder":
                // The && order matters: audioAsked.add runs only when the answer is empty and no
                // recorder is pending, so a position is marked as asked only when its recorder
                // really starts. A List answer is not equal to "", so it never starts one.
                if (question.getAnswer().equals("") && recordPosition == -1 && audioAsked.add(position)) {
                    recordPosition = position;
                    Intent audio = new Intent(activity, AudioRecoderActivity.class);
                    activity.startActivityForResult(audio, ApplyClaimActivity.AUDIO_RECODER);
                }
                break;
            case "VideoRecoder":
                // The capture button is made visible here and nowhere else in this adapter.
                holder.btn_capturevideo.setVisibility(View.VISIBLE);
                holder.btn_capturevideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // recordPosition must be set before the recorder starts, because the
                        // result is matched to the row through it.
                        recordPosition = position;
                        // 360p at low quality, with the builder's defaults for duration, file size
                        // and frame rate.
                        CaptureConfiguration config = createCaptureConfiguration();
                        Intent startVideoCaptureIntent = new Intent(activity, VideoCaptureActivity.class);
                        // These extra keys and the request code must match what
                        // VideoCaptureActivity and the host's result handling read.
                        startVideoCaptureIntent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
                        startVideoCaptureIntent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                        activity.startActivityForResult(startVideoCaptureIntent, ApplyClaimActivity.VIDEO_RECODER);
                    }
                });

                // Tapping the thumbnail starts the audio recorder with AUDIO_RECODER, the same
                // as an audio row.
                holder.thumbnailIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordPosition = position;
                        Intent audio = new Intent(activity, AudioRecoderActivity.class);
                        activity.startActivityForResult(audio, ApplyClaimActivity.AUDIO_RECODER);
                    }
                });
                break;
            case "barcode":
                // An empty answer shows the scan area and the optional description; a scanned
                // answer is shown as text, with a close icon that clears it.
                if (question.getAnswer().equals("")) {
                    holder.ll_dummy_QRScanner.setVisibility(View.VISIBLE);
                    holder.rl_scanner_content.setVisibility(View.GONE);
                    if (!question.getDescription().equals("")) {
                        holder.tv_scanner_desc.setVisibility(View.VISIBLE);
                        holder.tv_scanner_desc.setText(question.getDescription());
                    }
                    holder.ll_dummy_QRScanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only these two hosts receive the call; for any other activity the
                            // tap does nothing.
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callBarcode(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callBarcode(position);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_QRScanner.setVisibility(View.GONE);
                    holder.rl_scanner_content.setVisibility(View.VISIBLE);
                    holder.tv_scanner_details.setText(question.getAnswer().toString());
                    holder.iv_scanner_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "signature":
                // Same pattern as barcode, but the answer is an image source loaded with
                // ImageUtils, and the tap calls the host's callSignature.
                if (question.getAnswer().equals("")) {
                    holder.ll_dummy_signature.setVisibility(View.VISIBLE);
                    holder.rl_signature_content.setVisibility(View.GONE);
                    if (!question.getDescription().equals("")) {
                        holder.tv_signature_desc.setVisibility(View.VISIBLE);
                        holder.tv_signature_desc.setText(question.getDescription());
                    }
                    holder.ll_dummy_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callSignature(position);
                            } else if (activity instanceof SurveysActivity) {
                                ((SurveysActivity) activity).callSignature(position);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_signature.setVisibility(View.GONE);
                    holder.rl_signature_content.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(activity, holder.iv_signature, question.getAnswer().toString(), false, false);
                    holder.iv_signature_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            // The star count comes from no_of_stars when it is above zero, otherwise five; the
            // answer is the rating as a whole-number string.
            case "rating":
                holder.ll_rating.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getNo_of_stars() > 0) {
                    holder.rb_rating.setNumStars(fieldList.get(position).getNo_of_stars());
                    // A step of 1 allows only whole stars; the five-star default keeps the bar's
                    // own step size.
                    holder.rb_rating.setStepSize(1.0f);
                }else{
                    holder.rb_rating.setNumStars(5);
                }
                if (fieldList.get(position).getDescription().equals("")) {
                    holder.tv_rating_desc.setVisibility(View.GONE);
                } else {
                    holder.tv_rating_desc.setVisibility(View.VISIBLE);
                    holder.tv_rating_desc.setText(fieldList.get(position).getDescription());
                }
                if (!fieldList.get(position).getAnswer().toString().equals("")) {
                    // parseInt needs a whole-number string such as "3"; the listener below stores
                    // only that form.
                    holder.rb_rating.setRating(Integer.parseInt(fieldList.get(position).getAnswer().toString()));
                }
                // Index 2 is the third layer of the bar's progress drawable, the layer the
                // listener tints.
                LayerDrawable drawable = (LayerDrawable) holder.rb_rating.getProgressDrawable();
                holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                        if (ratingBar.getRating() <= 2) {
                            drawable.getDrawable(2).setColorFilter(Color.parseColor("#FFBB00"), PorterDuff.Mode.SRC_ATOP);
                        } else if (ratingBar.getRating() > 2 && ratingBar.getRating() <= 4) {
                            drawable.getDrawable(2).setColorFilter(Color.parseColor("#FFBB00"), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            drawable.getDrawable(2).setColorFilter(Color.parseColor("#FFBB00"), PorterDuff.Mode.SRC_ATOP);
                        }
                        // The cast drops any fraction, so a rating of 3.5 would be stored as "3".
                        fieldList.get(position).setAnswer(String.valueOf((int) ratingBar.getRating()));
                    }
                });
                break;
        }


        // The additional comment box shows only when the joiner flag is "1". Its watcher stores
        // the trimmed text in the question's joiner answer, kept apart from the main answer.
        if (joiner_survey_flag.equals("1")) {
            holder.ll_survey_additional.setVisibility(View.VISIBLE);
            holder.et_survey_additional_command.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    question.setJoiner_survey_answer("" + holder.et_survey_additional_command.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            holder.ll_survey_additional.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the main block of the input types listed here, before the switch shows the block for
     * the current type.
     */
    private void setViewGone(SurveyViewHolder holder) {
        holder.rg_survey_modetravel_radiogroup.setVisibility(View.GONE);
        holder.et_survey_edit.setVisibility(View.GONE);
        holder.et_text_area.setVisibility(View.GONE);
        holder.ll_survey_checkbox_linear.setVisibility(View.GONE);
        holder.tv_survey_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
        holder.ll_gps.setVisibility(View.GONE);
        holder.ll_rating.setVisibility(View.GONE);
        holder.ll_start_end.setVisibility(View.GONE);
        holder.ll_ft_start_end.setVisibility(View.GONE);
        holder.ll_dummy_QRScanner.setVisibility(View.GONE);
        holder.rl_scanner_content.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // One row per question in the shared list.
        return fieldList.size();
    }

    /**
     * Date picker for single-date, date-range and date_time rows. type chooses what the picked
     * date updates: from_to is the range start, to the range end, from a single date, and
     * date_time the date half of a date_time row.
     */
    private void showDatePicker(TextView tv_from, TextView tv_to, SurveyClaimFields question, String type) {
        Calendar initialDate = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        // The time fields are zeroed and the date fields are replaced when a date is picked, so
        // only the picked day reaches the yyyy-MM-dd text.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // For the end of a range the picker opens on the start date instead of today.
        if (type.equals("to")) {
            if (!question.getFromDetails().equals("")) {
                try {
                    initialDate.setTime(sdf_sql.parse(question.getFromDetails()));
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
        }

        DatePickerDialog dpDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.YEAR, year);
                String format_date = "";
                try {
                    // format_date is the picked day as yyyy-MM-dd; the branches below store it and
                    // format it again for display.
                    format_date = sdf_sql.format(calendar.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type.equals("from_to")) {
                    question.setFromDetails(format_date);
                    try {
                        tv_from.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    // A new start voids the old end and answer; the end picker then opens by
                    // itself, and the answer is set again only once an end is chosen.
                    question.setToDetails("");
                    tv_to.setText("");
                    question.setAnswer("");
                    showDatePicker(tv_from, tv_to, question, "to");
                } else if (type.equals("to")) {
                    question.setToDetails(format_date);
                    try {
                        tv_to.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    // The answer becomes [from, to], both yyyy-MM-dd, which onBindViewHolder reads
                    // back as the range.
                    List<String> list = new ArrayList<>();
                    list.add(question.getFromDetails());
                    list.add(question.getToDetails());
                    question.setAnswer(list);
                } else if (type.equals("from")) {
                    question.setFromDetails(format_date);
                    // A single date is stored directly as the answer string.
                    question.setAnswer(format_date);
                    try {
                        tv_from.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                } else if (type.equals("date_time")) {
                    question.setFromDetails(format_date);
                    try {
                        tv_from.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    // The time half is cleared and the time picker opened; its date_time_to branch
                    // joins both halves into the answer.
                    question.setToDetails("");
                    tv_to.setText("");
                    question.setAnswer("");
                    showTimePicker(tv_from, tv_to, question, "date_time_to");
                }
            }
        },
                initialDate.get(Calendar.YEAR),
                initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH)
        );

        // For date questions min and max are yyyy-MM-dd strings, while text types read max as a
        // length and the amount type shows it as a label. A value that fails to parse sets no
        // limit.
        if (!question.getMin().equals("")) {
            try {
                dpDialog.getDatePicker().setMinDate(sdf_sql.parse(question.getMin()).getTime());
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
        if (!question.getMax().equals("")) {
            try {
                dpDialog.getDatePicker().setMaxDate(sdf_sql.parse(question.getMax()).getTime());
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
        // Set after the question's own minimum, so for an end date the start date replaces it: the
        // end can be the start day or any later day.
        if (type.equals("to")) {
            if (!question.getFromDetails().equals("")) {
                dpDialog.getDatePicker().setMinDate(initialDate.getTimeInMillis());
            }
        }
        dpDialog.show();
    }

    /**
     * Time picker for fromtotime, time and date_time rows. type chooses the branch: from_to is the
     * range start, to the range end, from a single time, and date_time_to the time half of a
     * date_time row. The dialog uses a 12-hour clock.
     */
    private void showTimePicker(TextView tv_from, TextView tv_to, SurveyClaimFields question, String type) {
        // Today's date with the time zeroed; the picked hour and minute are set into it, so range
        // values carry today's date.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        final Calendar startTime = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", calendar.getTime().toString());

        // Only to mode reads the start; in the other modes startTime stays at the current time,
        // which is where the dialog opens.
        if (type.equals("to")) {
            if (!question.getFromDetails().equals("")) {
                final Calendar temp = Calendar.getInstance();
                try {
                    temp.setTime(sdf_date_time.parse(question.getFromDetails()));
                    startTime.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
                    startTime.set(Calendar.HOUR, temp.get(Calendar.HOUR));
                    startTime.set(Calendar.AM_PM, temp.get(Calendar.AM_PM));
                    startTime.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
                    startTime.set(Calendar.SECOND, temp.get(Calendar.SECOND));
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
        }
        TimePickerDialog tp_dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker arg0, int hourOfDay,
                                  int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                if (type.equals("from_to")) {
                    String format_date = "";
                    try {
                        // fromDetails gets full yyyy-MM-dd HH:mm:ss text, today's date with
                        // 09:30:00 for a 09:30 pick, which is why the bind parses range times with
                        // sdf_date_time.
                        format_date = sdf_date_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setFromDetails(format_date);
                    tv_from.setText(sdf_show_time.format(calendar.getTime()));
                    question.setToDetails("");
                    tv_to.setText("");
                    // The answer is cleared and the end picker opened at once; the answer is set
                    // again only when a later end is picked.
                    question.setAnswer("");
                    showTimePicker(tv_from, tv_to, question, "to");
                } else if (type.equals("to")) {
                    NativeUtils.ErrorLog("calendarFrom", startTime.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendar.getTime().toString());
                    // The end time must be strictly later than the start. For example, with a
                    // start of 09:30, picking 09:30 is rejected and 09:31 is accepted. `startTime`
                    // carries today's date with the start's time, and `calendar` carries today's
                    // date with the picked time, so only the time of day decides.
                    if (startTime.compareTo(calendar) < 0) {
                        String format_date = "";
                        try {
                            format_date = sdf_date_time.format(calendar.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        question.setToDetails(format_date);
                        tv_to.setText(sdf_show_time.format(calendar.getTime()));
                        List<String> list = new ArrayList<>();
                        list.add(question.getFromDetails());
                        list.add(question.getToDetails());
                        question.setAnswer(list);
                    } else {
                        // The answer is emptied and the end view cleared; toDetails is not changed
                        // in this branch.
                        tv_to.setText("");
                        question.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                } else if (type.equals("from")) {
                    String format_date = "";
                    try {
                        // A single time is stored as HH:mm:ss, for example 14:05:00.
                        format_date = sdf_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setAnswer(format_date);
                    question.setFromDetails(format_date);
                    tv_from.setText(sdf_show_time.format(calendar.getTime()));

                } else if (type.equals("date_time_to")) {
                    String format_date = "";
                    try {
                        format_date = sdf_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setToDetails(format_date);
                    tv_to.setText(sdf_show_time.format(calendar.getTime()));
                    // Joins the date half and a time such as 14:05:00 into the yyyy-MM-dd HH:mm:ss
                    // text that the date_time bind splits again.
                    question.setAnswer(question.getFromDetails() + " " + question.getToDetails());
                }

            }
        }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), false);
        tp_dialog.show();
    }

    /**
     * Date step of a fromtodatetime row. start_from stores the start date and starts the row over;
     * start_to stores the end date, bounded below by the start timestamp. Each branch clears the
     * later parts and the answer, then opens the matching time picker.
     */
    private void showDatePicker(TextView tv_from1, TextView tv_to1, TextView tv_from2, TextView tv_to2, SurveyClaimFields question, String type) {
        final Calendar calendarFrom = Calendar.getInstance();
        final Calendar calendarTo = Calendar.getInstance();
        calendarTo.set(Calendar.DAY_OF_MONTH, 0);
        calendarTo.set(Calendar.MONTH, 0);
        calendarTo.set(Calendar.YEAR, 0);
        calendarTo.set(Calendar.HOUR_OF_DAY, 0);
        calendarTo.set(Calendar.HOUR, 0);
        calendarTo.set(Calendar.MINUTE, 0);
        calendarTo.set(Calendar.SECOND, 0);

        // For the end date the picker opens on the start date and time, which also serves as the
        // minimum date below.
        if (type.equals("start_to")) {
            if (!question.getFromDetails().equals("") && !question.getToDetails().equals("")) {
                try {
                    calendarFrom.setTime(sdf_date_time.parse(question.getFromDetails() + " " + question.getToDetails()));
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
        }

        DatePickerDialog dpDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                calendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarTo.set(Calendar.MONTH, monthOfYear);
                calendarTo.set(Calendar.YEAR, year);

                NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                NativeUtils.ErrorLog("calendarOutput", calendarTo.getTime().toString());

                String format_date = "";
                try {
                    format_date = sdf_sql.format(calendarTo.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type.equals("start_from")) {
                    question.setFromDetails(format_date);
                    try {
                        tv_from1.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    // A new start date voids the start time and the whole end, so no stale half
                    // can be joined into the answer.
                    question.setToDetails("");
                    question.setFromEndDetails("");
                    question.setToEndDetails("");
                    question.setAnswer("");

                    tv_to1.setText("");
                    tv_from2.setText("");
                    tv_to2.setText("");
                    showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, question, "start_from");
                } else if (type.equals("start_to")) {
                    question.setFromEndDetails(format_date);
                    try {
                        tv_from2.setText(sdf_show_date.format(sdf_sql.parse(format_date)));
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }
                    // A new end date voids only the end time; the start parts stay as they were.
                    question.setToEndDetails("");
                    question.setAnswer("");

                    tv_to2.setText("");
                    showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, question, "start_to");
                }
            }
        },
                calendarFrom.get(Calendar.YEAR),
                calendarFrom.get(Calendar.MONTH),
                calendarFrom.get(Calendar.DAY_OF_MONTH)
        );

        if (!question.getMin().equals("")) {
            try {
                dpDialog.getDatePicker().setMinDate(sdf_sql.parse(question.getMin()).getTime());
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
        if (!question.getMax().equals("")) {
            try {
                dpDialog.getDatePicker().setMaxDate(sdf_sql.parse(question.getMax()).getTime());
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
        // Set last so it replaces the question's own minimum; the end date can fall on the start
        // day or later.
        if (type.equals("start_to")) {
            if (!question.getFromDetails().equals("") && !question.getToDetails().equals("")) {
                dpDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
            }
        }
        dpDialog.show();
    }

    /**
     * Time step of a fromtodatetime row. start_from stores the start time and clears the end;
     * start_to checks the end date plus the picked time against the full start and, when it is
     * later, sets the answer to the two joined timestamps.
     */
    private void showTimePicker(TextView tv_from1, TextView tv_to1, TextView tv_from2, TextView tv_to2, SurveyClaimFields question, String type) {
        final Calendar calendarFrom = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);


        // The start date parses to midnight, so the start time picker opens at 12:00 AM.
        if (type.equals("start_from")) {
            if (!question.getFromDetails().equals("")) {
                try {
                    calendarFrom.setTime(sdf_sql.parse(question.getFromDetails()));
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
        }
        // For the end, calendarOutput takes the end date at midnight and calendarFrom the full
        // start, so the picker opens at the start time and the picked hour and minute land on the
        // end date.
        if (type.equals("start_to")) {
            if (!question.getFromEndDetails().equals("") && !question.getToDetails().equals("")) {
                try {
                    calendarOutput.setTime(sdf_sql.parse(question.getFromEndDetails()));
                    calendarFrom.setTime(sdf_date_time.parse(question.getFromDetails() + " " + question.getToDetails()));
                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
        }

        TimePickerDialog tp_dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker arg0, int hourOfDay,
                                  int minute) {
                calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarOutput.set(Calendar.MINUTE, minute);
                NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
                if (type.equals("start_from")) {
                    String format_date = "";
                    try {
                        format_date = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the start time is written here; the end parts and the answer are
                    // cleared because the start changed.
                    question.setToDetails(format_date);
                    tv_to1.setText(sdf_show_time.format(calendarOutput.getTime()));
                    question.setFromEndDetails("");
                    question.setToEndDetails("");
                    question.setAnswer("");
                    tv_from2.setText("");
                    tv_to2.setText("");
                } else if (type.equals("start_to")) {
                    // Dates count in this check: a start of 09:30 on one day with an end of 08:00
                    // the next day is accepted, while an end of 09:30 on the same day is rejected.
                    if (calendarFrom.compareTo(calendarOutput) < 0) {
                        String format_date = "";
                        try {
                            format_date = sdf_time.format(calendarOutput.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        question.setToEndDetails(format_date);
                        tv_to2.setText(sdf_show_time.format(calendarOutput.getTime()));

                        List<String> list = new ArrayList<>();
                        // The answer is [start, end], each yyyy-MM-dd HH:mm:ss, which the bind
                        // parses back with sdf_date_time.
                        list.add(question.getFromDetails() + " " + question.getToDetails());
                        list.add(question.getFromEndDetails() + " " + question.getToEndDetails());
                        question.setAnswer(list);
                    } else {
                        tv_to2.setText("");
                        question.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        tp_dialog.show();
    }

    /**
     * getResolution(3) gives RES_360P and getQuality(2) gives LOW.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        CaptureResolution resolution = getResolution(3);
        CaptureQuality quality = getQuality(2);
        Builder builder = new Builder(resolution, quality);

        // Empty values fail to parse, leaving the builder defaults in place
        try {
            builder.maxDuration(Integer.valueOf(""));
        } catch (Exception e) {

        }
        try {
            builder.maxFileSize(Integer.valueOf(""));
        } catch (Exception e) {

        }
        try {
            builder.frameRate(Integer.valueOf(""));
        } catch (Exception e) {

        }
        builder.showRecordingTime();

        return builder.build();
    }

    /**
     * Valid positions are 0 to 2, for HIGH, MEDIUM and LOW; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private CaptureQuality getQuality(int position) {
        final CaptureQuality[] CAPTURE_QUALITIES = {CaptureQuality.HIGH, CaptureQuality.MEDIUM, CaptureQuality.LOW};
        return CAPTURE_QUALITIES[position];
    }

    /**
     * Valid positions are 0 to 3, from 1080P down to 360P; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private CaptureResolution getResolution(int position) {
        final CaptureResolution[] CAPTURE_RESOLUTIONS = {CaptureResolution.RES_1080P, CaptureResolution.RES_720P,
                CaptureResolution.RES_480P, CaptureResolution.RES_360P};
        return CAPTURE_RESOLUTIONS[position];
    }

    /**
     * Holds the widgets of every question type, each looked up once per holder; binding shows only
     * the blocks for the current type. It is an inner class, not a static one, so its constructor
     * can use the adapter's activity.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rating, ll_profile, ll_empty_profile_image, ll_survey_checkbox_linear, ll_start_end, ll_start_end_to, ll_ft_start_end, ll_to_start_end,
                ll_attachment, ll_empty_upload, ll_gps, ll_empty_gps, ll_dummy_signature, ll_dummy_QRScanner;
        RelativeLayout rl_profile_image, rl_gps_content, rl_scanner_content, rl_signature_content;
        TextView tv_title, tv_start_end_title, tv_ft_start_end_title, tv_profile_desc, tv_rating_desc;
        TextView tv_start_end_desc, tv_ft_start_end_desc, tv_start_end_from_title, tv_start_end_to_title, tv_from_start_end_title, tv_to_start_end_title;
        TextView tv_max_amount, tv_gps_value, tv_profile_title, tv_gps_address, tv_scanner_details, tv_scanner_desc, tv_signature_desc;
        EditText et_survey_edit, et_text_area;
        TextView tv_start_end_from, tv_start_end_to, tv_survey_spinner;
        TextView tv_from_start_end_date, tv_from_start_end_time, tv_to_start_end_date, tv_to_start_end_time;
        EditText et_survey_additional_command;
        RatingBar rb_rating;
        RadioGroup rg_survey_modetravel_radiogroup;
        ImageView iv_gps_close, iv_profile_close, iv_profile_image, iv_scanner_close, iv_signature_close, iv_signature;
        RecyclerView rv_upload;
        LinearLayout ll_survey_additional;

        private final ImageView thumbnailIv;
        private final TextView statusTv;
        private final Button btn_capturevideo;

        /**
         * Private, yet callable from onCreateViewHolder, because an outer class may use the
         * private members of its inner class.
         */
        private SurveyViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_start_end_title = (TextView) view.findViewById(R.id.tv_start_end_title);
            tv_ft_start_end_title = (TextView) view.findViewById(R.id.tv_ft_start_end_title);
            tv_profile_desc = (TextView) view.findViewById(R.id.tv_profile_desc);
            tv_rating_desc = (TextView) view.findViewById(R.id.tv_rating_desc);

            tv_start_end_desc = (TextView) view.findViewById(R.id.tv_start_end_desc);
            tv_ft_start_end_desc = (TextView) view.findViewById(R.id.tv_ft_start_end_desc);
            tv_start_end_from_title = (TextView) view.findViewById(R.id.tv_start_end_from_title);
            tv_start_end_to_title = (TextView) view.findViewById(R.id.tv_start_end_to_title);
            tv_from_start_end_title = (TextView) view.findViewById(R.id.tv_from_start_end_title);
            tv_to_start_end_title = (TextView) view.findViewById(R.id.tv_to_start_end_title);

            tv_max_amount = (TextView) view.findViewById(R.id.tv_max_amount);
            tv_gps_value = (TextView) view.findViewById(R.id.tv_gps_value);
            tv_profile_title = (TextView) view.findViewById(R.id.tv_profile_title);
            tv_gps_address = (TextView) view.findViewById(R.id.tv_gps_address);
            tv_scanner_details = (TextView) view.findViewById(R.id.tv_scanner_details);
            tv_scanner_desc = (TextView) view.findViewById(R.id.tv_scanner_desc);
            tv_signature_desc = (TextView) view.findViewById(R.id.tv_signature_desc);

            et_survey_edit = (EditText) view.findViewById(R.id.et_survey_edit);
            et_text_area = (EditText) view.findViewById(R.id.et_text_area);
            tv_start_end_from = (TextView) view.findViewById(R.id.tv_start_end_from);
            tv_start_end_to = (TextView) view.findViewById(R.id.tv_start_end_to);
            tv_survey_spinner = (TextView) view.findViewById(R.id.tv_survey_spinner);

            tv_from_start_end_date = (TextView) view.findViewById(R.id.tv_from_start_end_date);
            tv_from_start_end_time = (TextView) view.findViewById(R.id.tv_from_start_end_time);
            tv_to_start_end_date = (TextView) view.findViewById(R.id.tv_to_start_end_date);
            tv_to_start_end_time = (TextView) view.findViewById(R.id.tv_to_start_end_time);

            et_survey_additional_command = (EditText) view.findViewById(R.id.et_survey_additional_command);

            ll_rating = (LinearLayout) view.findViewById(R.id.ll_rating);
            ll_profile = (LinearLayout) view.findViewById(R.id.ll_profile);
            ll_empty_profile_image = (LinearLayout) view.findViewById(R.id.ll_empty_profile_image);
            ll_survey_checkbox_linear = (LinearLayout) view.findViewById(R.id.ll_survey_checkbox_linear);
            ll_start_end = (LinearLayout) view.findViewById(R.id.ll_start_end);
            ll_start_end_to = (LinearLayout) view.findViewById(R.id.ll_start_end_to);
            ll_ft_start_end = (LinearLayout) view.findViewById(R.id.ll_ft_start_end);
            ll_to_start_end = (LinearLayout) view.findViewById(R.id.ll_to_start_end);
            ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
            ll_empty_upload = (LinearLayout) view.findViewById(R.id.ll_empty_upload);
            ll_gps = (LinearLayout) view.findViewById(R.id.ll_gps);
            rl_profile_image = (RelativeLayout) view.findViewById(R.id.rl_profile_image);
            rl_gps_content = (RelativeLayout) view.findViewById(R.id.rl_gps_content);
            rl_scanner_content = (RelativeLayout) view.findViewById(R.id.rl_scanner_content);
            ll_empty_gps = (LinearLayout) view.findViewById(R.id.ll_empty_gps);
            ll_dummy_signature = (LinearLayout) view.findViewById(R.id.ll_dummy_signature);
            rl_signature_content = (RelativeLayout) view.findViewById(R.id.rl_signature_content);

            rb_rating = (RatingBar) view.findViewById(R.id.rb_rating);
            rg_survey_modetravel_radiogroup = (RadioGroup) view.findViewById(R.id.rg_survey_modetravel_radiogroup);
            iv_gps_close = (ImageView) view.findViewById(R.id.iv_gps_close);
            iv_profile_close = (ImageView) view.findViewById(R.id.iv_profile_close);
            iv_profile_image = (ImageView) view.findViewById(R.id.iv_profile_image);
            rv_upload = (RecyclerView) view.findViewById(R.id.rv_upload);
            iv_scanner_close = (ImageView) view.findViewById(R.id.iv_scanner_close);
            iv_signature_close = (ImageView) view.findViewById(R.id.iv_signature_close);
            iv_signature = (ImageView) view.findViewById(R.id.iv_signature);

            ll_dummy_QRScanner = (LinearLayout) view.findViewById(R.id.ll_dummy_QRScanner);

            thumbnailIv = (ImageView) view.findViewById(R.id.iv_thumbnail);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
            btn_capturevideo = (Button) view.findViewById(R.id.btn_capturevideo);
            ll_survey_additional = (LinearLayout) view.findViewById(R.id.ll_survey_additional);

            // Attachments scroll sideways in the nested list; the layout manager is set once here,
            // while the nested adapter is replaced on each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(layoutManager);
        }
    }

    /**
     * The id is the position, so it names a place in the list rather than a particular question.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position; onCreateViewHolder ignores the type because all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
