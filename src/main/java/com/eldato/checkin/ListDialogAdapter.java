/*
 * Binds each ListDialogResponse to one row_dialog_list row showing its name. A tap on that text
 * goes to the callback together with the owning ListDialog and the row position.
 */
package com.eldato.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.List;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.DialogViewHolder> {

    private List<ListDialogResponse> sessionList;
    private DialogCallBackClickListener mCallBack;
    private ListDialog listDialog;

    public ListDialogAdapter(ListDialog listDialog, List<ListDialogResponse> sessionList, DialogCallBackClickListener mCallBack) {
        this.listDialog = listDialog;
        this.sessionList = sessionList;
        this.mCallBack = mCallBack;
    }


    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dialog_list, viewGroup, false);
        return new DialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DialogViewHolder dialogViewHolder, final int position) {
        dialogViewHolder.text1.setText(sessionList.get(position).getName());
        // The listener sits on the text view, not the whole row. It is replaced on every bind, so
        // a recycled holder reports the position it was last bound to.
        dialogViewHolder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog and the index are passed, so the callback must map the index
                // back to the item and decide whether to dismiss.
                mCallBack.onSelect(listDialog, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }


    public class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView text1;

        public DialogViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.tv_dialog_row);

        }
    }

}
