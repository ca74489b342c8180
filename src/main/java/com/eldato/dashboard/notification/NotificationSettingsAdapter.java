/*
 * Binds notification items to rows, and only items of type switch_button show a switch. Each
 * switch's state comes from the item's stored answer, or from flagSelect once the master switch
 * has forced every row on or off. A row click first folds any forced state into the stored
 * answers, then records the row's new value and reports it through NotifyServiceCallBack. Any row
 * bound as on also turns on the master switch passed in.
 */
package com.eldato.dashboard.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.NotificationSettingResponce;

import java.util.List;

public class NotificationSettingsAdapter extends RecyclerView.Adapter<NotificationSettingsAdapter.NotificationSettingsViewHolder> {

    private Context context;
    private List<NotificationSettingResponce.ToggleQuestions> toggleQuestionsList;
    private SwitchCompat sc_notifi_toggle;
    private NotifyServiceCallBack notifyServiceCallBack;
    /**
     * -1 means each row follows its own answer, while 1 or 0 forces every switch row on or off.
     */
    private int flagSelect = -1;


    public NotificationSettingsAdapter(Context context, List<NotificationSettingResponce.ToggleQuestions> toggleQuestionsList, NotifyServiceCallBack notifyServiceCallBack, SwitchCompat sc_notifi_toggle) {
        this.context = context;
        this.toggleQuestionsList = toggleQuestionsList;
        this.notifyServiceCallBack = notifyServiceCallBack;
        this.sc_notifi_toggle = sc_notifi_toggle;
    }

    @NonNull
    @Override
    public NotificationSettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_setting, parent, false);
        return new NotificationSettingsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationSettingsViewHolder holder, int position) {
        final NotificationSettingResponce.ToggleQuestions toggleQuestions = toggleQuestionsList.get(position);
        holder.tv_notifi_text.setText("" + toggleQuestions.getLabel());
        // Hidden first, so a holder recycled from a switch row does not show its switch on a row
        // of another type.
        holder.sc_notifi_toggle.setVisibility(View.GONE);
        switch (toggleQuestions.getType()) {
            case "switch_button": {
                holder.sc_notifi_toggle.setVisibility(View.VISIBLE);

                // Set again on each bind, so the captured holder and item belong to the row now
                // shown.
                holder.sc_notifi_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must run before this row's answer is set, so the clicked row keeps its
                        // own new value. For example, after the master is turned off (flagSelect
                        // 0), turning row B on stores "0" on every switch row and resets
                        // flagSelect to -1. It then stores "1" on B and sends B with "1".
                        keepForcedAnswers();
                        if (holder.sc_notifi_toggle.isChecked()) {
                            toggleQuestions.setAnswer("1");
                            notifyServiceCallBack.notifyListener(toggleQuestions.getId(), "1");
                        } else {
                            toggleQuestions.setAnswer("0");
                            notifyServiceCallBack.notifyListener(toggleQuestions.getId(), "0");
                        }
                    }
                });

                // With no forced state, an answer of 1 checks both the row and the master switch.
                // Any value other than 1 or 0 leaves the switch as the recycled holder had it.
                if (flagSelect == -1 && toggleQuestions.getAns() == 1) {
                    setEnableChecked();
                    holder.sc_notifi_toggle.setChecked(true);
                } else if (flagSelect == -1 && toggleQuestions.getAns() == 0) {
                    holder.sc_notifi_toggle.setChecked(false);
                }

                // Once a master action sets flagSelect, it overrides each item's stored answer on
                // every later bind until a row is switched by hand.
                if (flagSelect == 1) {
                    setEnableChecked();
                    holder.sc_notifi_toggle.setChecked(true);
                } else if (flagSelect == 0) {
                    holder.sc_notifi_toggle.setChecked(false);
                }
            }
        }

    }

    /**
     * Only ever turns the master switch on, never off.
     */
    private void setEnableChecked() {
        if (!sc_notifi_toggle.isChecked()) {
            sc_notifi_toggle.setChecked(true);
        }
    }

    /**
     * Stores the forced state as each switch row's answer, then follows stored answers again.
     */
    private void keepForcedAnswers() {
        if (flagSelect != 1 && flagSelect != 0) {
            return;
        }
        String answer = flagSelect == 1 ? "1" : "0";
        for (NotificationSettingResponce.ToggleQuestions question : toggleQuestionsList) {
            if ("switch_button".equals(question.getType())) {
                question.setAnswer(answer);
            }
        }
        // Reset without notifyDataSetChanged, so rows already on screen keep their states until
        // they are rebound.
        flagSelect = -1;
    }

    @Override
    public int getItemCount() {
        return toggleQuestionsList.size();
    }

    class NotificationSettingsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notifi_text;
        SwitchCompat sc_notifi_toggle;

        public NotificationSettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_notifi_text = itemView.findViewById(R.id.tv_notifi_text);
            sc_notifi_toggle = itemView.findViewById(R.id.sc_notifi_toggle);
        }
    }

    public void setFlagSelect(int flagSelect) {
        this.flagSelect = flagSelect;
        // Rebinds every row, so the forced state reaches visible rows at once.
        notifyDataSetChanged();
    }

    interface NotifyServiceCallBack {
        void notifyListener(String id, String status);
    }
}
