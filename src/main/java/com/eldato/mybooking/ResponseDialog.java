/*
 * Shows a titled, full-width dialog listing BookingFiltersResponse entries and reports the tapped
 * one. The caller supplies the title, the list, the click listener and whether back-press or
 * outside taps may dismiss the dialog. onCreate builds the list with DialogResponseListAdapter and
 * hands each tap to the ResponseDialogClickListener, along with this dialog, the entry's id and
 * its name. A tap does not dismiss the dialog by itself.
 */
package com.eldato.mybooking;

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
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.interfaces.ResponseDialogClickListener;
import com.eldato.models.youtab.BookingFiltersResponse;

import java.util.List;

public class ResponseDialog extends Dialog {
    Activity context;
    List<BookingFiltersResponse.Response> responseList;
    DialogResponseListAdapter dialogResponseListAdapter;
    RecyclerView recyclerView;
    String title;
    TextView tv_title;
    ResponseDialogClickListener dialogClickResponse;
    boolean cancelFlag = false;

    public ResponseDialog(Activity activity, String title, List<BookingFiltersResponse.Response> responseList, ResponseDialogClickListener dialogClickResponse, boolean cancelFlag) {
        super(activity, R.style.MyDialog_TRANSPARENT);
        this.responseList = responseList;
        this.context = activity;
        this.title = title;
        this.dialogClickResponse = dialogClickResponse;
        this.cancelFlag = cancelFlag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_response_list);
        // Applied after the content view is set, so the dialog spans the screen width and is only
        // as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle("");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(title);
        // With false, neither the back key nor taps outside close the dialog, so the caller has to
        // dismiss it, for example from the click listener.
        setCancelable(cancelFlag);

        LinearLayoutManager mLinear = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinear);
        dialogResponseListAdapter = new DialogResponseListAdapter(context, responseList);
        recyclerView.setAdapter(dialogResponseListAdapter);
        dialogResponseListAdapter.notifyDataSetChanged();

        dialogResponseListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialogClickResponse.onClick(ResponseDialog.this, responseList.get(position).getId(), responseList.get(position).getName());

            }
        });
    }
}
