/*
 * Shows a titled list of hot-desk buildings in a transparent, full-width dialog, or a fixed
 * no-seats message when the list is empty. The constructor stores the title, buildings and
 * callback, and onCreate builds the views from them. The adapter receives this dialog, so the
 * callback can close it through closeDialog.
 */
package com.eldato.dashboard.hotdesk;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.DialogCallBackClickListener;

import java.util.List;

public class HotDeskListDialog extends Dialog {

    private Context context;
    private List<HotDeskBuildingResponse.Building> sessionList;
    private DialogCallBackClickListener mCallBack;
    TextView tv_rejection_nodata,tv_title;
    View view_divider;
    private RecyclerView rv_dialog_text;
    String title;

    public HotDeskListDialog(Context context, String title, List<HotDeskBuildingResponse.Building> sessionList, DialogCallBackClickListener callback) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.sessionList = sessionList;
        this.mCallBack = callback;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_list);
        if (getWindow() != null) {
            // Width fills the screen and height wraps the content. The null check covers a dialog
            // that has no window.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {

        tv_rejection_nodata = (findViewById(R.id.tv_rejection_nodata));
        tv_title = (findViewById(R.id.tv_title));
        rv_dialog_text=findViewById(R.id.rv_dialog_text);
        view_divider=findViewById(R.id.view_divider);

        // Passing this lets the callback's onSelect receive the dialog itself.
        HotDeskDialogAdapter listDialogAdapter= new HotDeskDialogAdapter(this,sessionList,mCallBack);
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(LayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(listDialogAdapter);

        // An empty title hides both the title and the divider under it.
        if(title.equals("")){
            tv_title.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        }


        // Visibility is set in both branches, so the layout's defaults do not matter. An empty
        // list hides the recycler and shows the message instead.
        if (sessionList.size()>0){
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        }else{
            tv_rejection_nodata.setText("There are no seats available in any hot desk locations");
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Public hook for callbacks that hold this dialog.
     */
    public void closeDialog() {
        dismiss();
    }
}
