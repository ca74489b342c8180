/*
 * Lists building names for the hot-desk picker dialog. When a name is tapped, it passes the dialog
 * and the row's position to the supplied callback, which decides what follows, such as closing the
 * dialog through closeDialog.
 */
package com.eldato.dashboard.hotdesk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.DialogCallBackClickListener;

import java.util.List;

public class HotDeskDialogAdapter extends RecyclerView.Adapter<HotDeskDialogAdapter.DialogViewHolder> {
    private HotDeskListDialog listDialog;
    private List<HotDeskBuildingResponse.Building> sessionList;
    private DialogCallBackClickListener mCallBack;

    public HotDeskDialogAdapter(HotDeskListDialog listDialog, List<HotDeskBuildingResponse.Building> list, DialogCallBackClickListener mCallBack) {
        this.listDialog = listDialog;
        this.sessionList = list;
        this.mCallBack = mCallBack;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_list, parent, false);
        return new DialogViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DialogViewHolder holder, int position) {

        holder.text1.setText(sessionList.get(position).getName());
        // Only the text view is clickable, not the whole row. The listener is replaced on every
        // bind, so a recycled holder reports the position it now shows.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time index into sessionList, not a building id.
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
            text1 = itemView.findViewById(R.id.tv_dialog_row);

        }
    }
}
