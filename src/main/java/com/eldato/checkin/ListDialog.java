/*
 * Shows a titled list of ListDialogResponse names in a transparent dialog, built from
 * layout_dialog_list with a RecyclerView fed by ListDialogAdapter. A row tap goes straight to the
 * DialogCallBackClickListener with this dialog and the row index. The dialog stays open until the
 * callback or closeDialog dismisses it.
 */
package com.eldato.checkin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.List;

public class ListDialog extends Dialog {
    private Context context;
    private RecyclerView rv_dialog_text;
    private List<ListDialogResponse> sessionList;
    TextView tv_rejection_nodata, tv_title;
    View view_divider;
    private DialogCallBackClickListener mCallBack;
    String title;

    /**
     * title and sessionList must be non-null, since initViews calls equals and size on them. An
     * empty title hides the header.
     */
    public ListDialog(Context context, String title, List<ListDialogResponse> sessionList, DialogCallBackClickListener mCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.sessionList = sessionList;
        this.mCallBack = mCallBack;
        this.title = title;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView. The window size is set after it so
        // the dialog spans the screen width and wraps its height.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_dialog_list);
        if (null != this.getWindow())
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle("");
        initViews();
    }

    public void closeDialog() {
        this.dismiss();
    }


    private void initViews() {
        tv_rejection_nodata = (TextView) findViewById(R.id.tv_rejection_nodata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_dialog_text = (RecyclerView) findViewById(R.id.rv_dialog_text);
        view_divider = (View) findViewById(R.id.view_divider);

        ListDialogAdapter adapter = new ListDialogAdapter(this, sessionList, mCallBack);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(mLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(adapter);
        // An empty title hides both the title and its divider, so the list starts at the top.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        }
        // An empty list swaps the RecyclerView for the no-data text.
        if (sessionList.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }


    }


}
