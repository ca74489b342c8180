/*
 * Shows a list of base locations from a profile result in a full-width dialog with no title, and
 * reports taps back to the caller. The constructor only stores the activity, the list and the
 * callback. onCreate builds a vertical RecyclerView with TagLocationListDialogAdapter and forwards
 * each item click to onSelect, passing this dialog and the clicked position.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.authentication.GetProfileResult;

import java.util.List;

public class TagLocationListDialog extends Dialog {

    Activity activity;
    List<GetProfileResult.BaseLocation> baseLocationList;
    TagLocationListDialogAdapter listDialogAdapter;
    DialogCallBackClickListener dialogCallBackClickListener;
    public TagLocationListDialog(Activity activity, List<GetProfileResult.BaseLocation>  baselocationList, DialogCallBackClickListener dialogCallBackClickListener) {
        super(activity);
        this.baseLocationList = baselocationList;
        this.activity = activity;
        this.dialogCallBackClickListener = dialogCallBackClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tag_location_list);

        if (getWindow() != null) {
            // Called after setContentView so the window spans the screen width while its height
            // wraps the list.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setTitle("");

        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        rv_list.setLayoutManager(layoutManager);
        listDialogAdapter = new TagLocationListDialogAdapter(activity, baseLocationList);
        rv_list.setAdapter(listDialogAdapter);
        listDialogAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View listItemView, int clickedPosition) {

                // The dialog stays open here; closing it is left to the listener, which receives
                // this dialog.
                dialogCallBackClickListener.onSelect(TagLocationListDialog.this,clickedPosition);

            }
        });
    }
}
