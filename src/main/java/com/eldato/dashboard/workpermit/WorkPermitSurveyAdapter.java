/*
 * Renders a list of survey questions in a RecyclerView and writes the user's answers back into the
 * question objects the caller passed in. Each bind first hides every answer widget, then sets the
 * title and the optional header. It then shows one section chosen by the survey type: yes/no
 * radios with an optional follow-up input, a free-text box, or a rebuilt list of checkbox rows.
 * Click and text listeners set answer flags and text on the model objects, so the caller reads the
 * answers from its own list after editing.
 */
package com.eldato.dashboard.workpermit;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;

import java.util.ArrayList;
import java.util.List;

public class WorkPermitSurveyAdapter extends RecyclerView.Adapter<WorkPermitSurveyAdapter.SurveyViewHolder> {
    /**
     * Context used for every layout inflation, both for the rows and for the checkbox children.
     */
    private Activity activity;
    /**
     * The constructor stores the caller's list reference rather than a copy, so the listeners
     * below set answer values on the caller's own objects.
     */
    private List<CovidSurveyListResponse.SelfDeclarationList> fieldList = new ArrayList<>();
    /**
     * When this is 0, mandatory questions, follow-up labels and option titles get a red asterisk;
     * any other value shows every label as plain text.
     */
    int allfield_mandatory_flag=0;

    public WorkPermitSurveyAdapter(Activity activity, List<CovidSurveyListResponse.SelfDeclarationList> fieldList, int allfield_mandatory_flag) {
        this.fieldList = fieldList;
        this.activity = activity;
        this.allfield_mandatory_flag = allfield_mandatory_flag;
    }


    // Sets the text and appends a red superscript asterisk when the field is mandatory ("1")
    private static void setSuperscriptTextForValidation(TextView textView, String label, String mandatory) {

        // An empty label hides the view rather than leaving a blank line. Only the exact string
        // "1" adds the star: "Age" with "1" shows "Age" plus a raised red "*", while "0" shows
        // "Age" alone.
        if (label.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(new SpannableString(label));
            if (mandatory.equals("1")) {
                SpannableString superRed_Letter = new SpannableString("*");
                superRed_Letter.setSpan(new SuperscriptSpan(), 0, superRed_Letter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                superRed_Letter.setSpan(new ForegroundColorSpan(Color.RED), 0, superRed_Letter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(superRed_Letter);
            }

            // The SPANNABLE buffer type keeps the superscript and colour spans attached to the
            // text.
            textView.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Returning the position as the view type means the RecyclerView reuses a holder only for the
     * same position. That is what lets the radio and checkbox states left in a holder be read back
     * on a rebind.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position itself, so an item's id changes if items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because the
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_covid_survey, parent, false);
        SurveyViewHolder surveyViewHolder = new SurveyViewHolder(v);
        return surveyViewHolder;
    }

    @Override
    public void onBindViewHolder(SurveyViewHolder holder, int position) {
        CovidSurveyListResponse.SelfDeclarationList field = fieldList.get(position);

        String type = field.getSurveyType();
        // Resets every optional section first, because a reused holder keeps the visibility left
        // by its previous bind.
        setViewGone(holder);

        // With the flag at 0, the title goes through the asterisk helper, which also hides the
        // title when the question is empty; otherwise the question is set as plain text.
        if(allfield_mandatory_flag==0) {
            setSuperscriptTextForValidation(holder.tv_title, field.getQuestion(), String.valueOf(field.getMandatory()));
        } else {
            holder.tv_title.setText(field.getQuestion());
        }

        // The section header is shown only when the title flag is exactly 1.
        if(field.getSurveyTitleFlag() == 1){
            holder.tv_header_title.setVisibility(View.VISIBLE);
            holder.tv_header_title.setText(field.getSurveyTitle());
        } else {
            holder.tv_header_title.setVisibility(View.GONE);
        }



        // Any other type leaves only the title and the optional header visible.
        switch (type) {
            case "Yes/No":
                holder.ll_yes_no.setVisibility(View.VISIBLE);
                // The radio state survives in the holder across rebinds, so the follow-up input
                // reopens when the checked answer is the one that needs it: input flag 1 for Yes,
                // input flag 2 for No.
                if ((holder.rb_yes.isChecked() && field.getAnswerInputFlag() == 1) || (holder.rb_no.isChecked() && field.getAnswerInputFlag() == 2)) {
                    holder.tv_sub_title.setVisibility(View.VISIBLE);
                    holder.et_yes_no_input_text.setVisibility(View.VISIBLE);
                }
                // Yes always records answer flag 1, but it opens the follow-up input only when the
                // input flag is 1; otherwise it hides the input.
                holder.rb_yes.setOnClickListener(v -> {

                    if (field.getAnswerInputFlag() == 1) {
                        field.setSelect_ans_flag(1);
                        holder.tv_sub_title.setVisibility(View.VISIBLE);

                        if(field.getMandatory() == 1 && allfield_mandatory_flag==0) {
                            setSuperscriptTextForValidation(holder.tv_sub_title, field.getAnswerInputText(), String.valueOf(field.getMandatory()));
                        } else {
                            holder.tv_sub_title.setText(field.getAnswerInputText());
                        }
                        // Clearing the box fires the text watcher below, so the stored follow-up
                        // text is reset to empty on each click that opens the input.
                        holder.et_yes_no_input_text.setText("");
                        holder.et_yes_no_input_text.setHint(field.getPlaceholder());
                        holder.et_yes_no_input_text.setVisibility(View.VISIBLE);

                    } else {
                        field.setSelect_ans_flag(1);
                        holder.tv_sub_title.setVisibility(View.GONE);
                        holder.et_yes_no_input_text.setVisibility(View.GONE);
                    }
                });
                // Mirrors the Yes handler: it records answer flag 2 and opens the input only when
                // the input flag is 2.
                holder.rb_no.setOnClickListener(v -> {
                    if (field.getAnswerInputFlag() == 2) {
                        field.setSelect_ans_flag(2);
                        holder.tv_sub_title.setVisibility(View.VISIBLE);

                        if(field.getMandatory() == 1 && allfield_mandatory_flag==0) {
                            setSuperscriptTextForValidation(holder.tv_sub_title, field.getAnswerInputText(), String.valueOf(field.getMandatory()));
                        } else {
                            holder.tv_sub_title.setText(field.getAnswerInputText());
                        }
                        holder.et_yes_no_input_text.setText("");
                        holder.et_yes_no_input_text.setHint(field.getPlaceholder());
                        holder.et_yes_no_input_text.setVisibility(View.VISIBLE);
                    } else {
                        field.setSelect_ans_flag(2);
                        holder.tv_sub_title.setVisibility(View.GONE);
                        holder.et_yes_no_input_text.setVisibility(View.GONE);
                    }
                });
                holder.et_yes_no_input_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Copies the whole current content of the box, not just the changed range,
                        // into the model.
                        field.setSelect_ans_text(holder.et_yes_no_input_text.getText() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;

            case "text":
                holder.et_input_text.setVisibility(View.VISIBLE);
                holder.et_input_text.setHint(field.getPlaceholder());
                // Each edit replaces the stored text answer with the full content of the box.
                holder.et_input_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setText_ans(holder.et_input_text.getText() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;

            case "checkbox":
                holder.ll_dynamic_checkbox.setVisibility(View.VISIBLE);
                // Option rows are rebuilt on every bind, so their checked states are first read by
                // index. For example, old states [true, false] with three options restore as
                // checked, unchecked, unchecked, because index 2 lies beyond the saved array.
                boolean[] wasChecked = new boolean[holder.ll_dynamic_checkbox.getChildCount()];
                for (int j = 0; j < wasChecked.length; j++) {
                    wasChecked[j] = ((CheckBox) holder.ll_dynamic_checkbox.getChildAt(j).findViewById(R.id.cb_survey)).isChecked();
                }
                holder.ll_dynamic_checkbox.removeAllViews();
                for (int i = 0; i < field.getValue().size(); i++) {
                    CovidSurveyListResponse.SelfDeclarationList fields = field.getValue().get(i);
                    // Inflating with no parent means the root layout params in the row XML are not
                    // applied, so addView below supplies default ones.
                    View vi = LayoutInflater.from(activity).inflate(R.layout.row_covid_survey_checkbox, null);
                    TextView tv_check_box_text = vi.findViewById(R.id.tv_check_box_text);
                    TextView tv_signature_name = vi.findViewById(R.id.tv_signature_name);
                    TextView tv_signature_date = vi.findViewById(R.id.tv_signature_date);
                    CheckBox cb_survey = vi.findViewById(R.id.cb_survey);
                    cb_survey.setChecked(i < wasChecked.length && wasChecked[i]);
                    LinearLayout ll_checkbox_parent = vi.findViewById(R.id.ll_checkbox_parent);
                    LinearLayout ll_signature = vi.findViewById(R.id.ll_signature);


                    // An option title gets the asterisk only when that option is mandatory and the
                    // adapter flag is 0.
                    if (fields.getMandatory() == 1 && allfield_mandatory_flag==0) {
                        setSuperscriptTextForValidation(tv_check_box_text, fields.getTitle(), String.valueOf(fields.getMandatory()));
                    } else {
                        tv_check_box_text.setText(fields.getTitle());
                    }

                    // The signature name and date are shown only for options whose signature flag
                    // is 1.
                    if (fields.getSignatureFlag() == 1) {
                        ll_signature.setVisibility(View.VISIBLE);
                        tv_signature_name.setText(fields.getEmployeeName());
                        tv_signature_date.setText(fields.getDate());

                    } else {
                        ll_signature.setVisibility(View.GONE);
                    }

                    // Tapping anywhere on the option row toggles the box and writes the new state
                    // to the option's checkbox flag as 1 or 0. The state restored at bind time
                    // does not change that flag.
                    ll_checkbox_parent.setOnClickListener(v -> {
                        if (cb_survey.isChecked()) {
                            cb_survey.setChecked(false);
                            fields.setCheckbox_flag(0);
                        } else {
                            cb_survey.setChecked(true);
                            fields.setCheckbox_flag(1);
                        }
                    });
                    holder.ll_dynamic_checkbox.addView(vi);

                }
                break;
        }
    }

    /**
     * Hides every type-specific widget and the header; onBindViewHolder then shows again only what
     * the current item needs.
     */
    private void setViewGone(SurveyViewHolder holder) {
        holder.ll_yes_no.setVisibility(View.GONE);
        holder.et_input_text.setVisibility(View.GONE);
        holder.et_input_text.setVisibility(View.GONE);
        holder.ll_dynamic_checkbox.setVisibility(View.GONE);
        holder.tv_header_title.setVisibility(View.GONE);
        holder.et_yes_no_input_text.setVisibility(View.GONE);
        holder.tv_sub_title.setVisibility(View.GONE);
    }

    /**
     * Looks up the row's widgets once, so later binds reuse the references instead of searching
     * the view tree.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_sub_title, tv_header_title;
        LinearLayout ll_yes_no, ll_dynamic_checkbox;
        RadioButton rb_yes, rb_no;
        EditText et_input_text, et_yes_no_input_text;

        private SurveyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_yes_no = itemView.findViewById(R.id.ll_yes_no);
            et_input_text = itemView.findViewById(R.id.et_input_text);
            tv_header_title = itemView.findViewById(R.id.tv_header_title);
            ll_dynamic_checkbox = itemView.findViewById(R.id.ll_dynamic_checkbox);
            et_yes_no_input_text = itemView.findViewById(R.id.et_yes_no_input_text);
            rb_yes = itemView.findViewById(R.id.rb_yes);
            rb_no = itemView.findViewById(R.id.rb_no);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * The count comes straight from the shared list, so the adapter has to be notified after the
     * caller changes that list.
     */
    @Override
    public int getItemCount() {
        return fieldList.size();
    }


}
