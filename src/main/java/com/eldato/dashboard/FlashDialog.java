/*
 * Shows a full-width dialog listing the flash items from a FlashListResponse, and puts an
 * attendance item first whenever that list is not empty. The constructor only stores the activity
 * and the response. onCreate sets up the window and layout, then initViews copies the response's
 * flash list, makes sure entry 0 has type "attendance", and hands the list and the response's
 * attendance types to FlashDialogAdapter.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.FlashListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : FlashDialog Show -Flash Messages
 */
public class FlashDialog extends Dialog {
    private RecyclerView rv_flash;
    private Activity context;
    FlashListResponse flashListResponse;
    /**
     * Owned by this dialog and passed by reference to the adapter, so the adapter shows exactly
     * the entries built in initViews.
     */
    List<FlashListResponse.FlashList> flashLists = new ArrayList<>();

    public FlashDialog(@NonNull Activity context, FlashListResponse flashListResponse) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.flashListResponse = flashListResponse;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_flash);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        rv_flash = findViewById(R.id.rv_flash);
        // Clearing first lets a repeated onCreate rebuild the list instead of appending to it.
        flashLists.clear();
        flashLists.addAll(flashListResponse.getFlashOperationsList().getFlashList());
        // With an empty list nothing is inserted, so the adapter gets no items.
        if (flashLists.size() > 0) {
            // Subtype "Y" makes the adapter show this item's legend, icon and content rows; the
            // response's employee name goes on the row in both branches.
            if (flashLists.get(0).getType().equals("attendance")) {
                flashLists.get(0).setSubType("Y");
                flashLists.get(0).setEmpName(flashListResponse.getName());
            } else {
                // Put a collapsed attendance header in front of the other items
                FlashListResponse flashListResponse = new FlashListResponse();
                // FlashList is an inner class and needs an enclosing FlashListResponse; this local
                // shadows the field, which is why the name below is read through this.
                FlashListResponse.FlashList flashList = flashListResponse.new FlashList();
                flashList.setType("attendance");
                flashList.setSubType("N");
                flashList.setEmpName(this.flashListResponse.getName());
                // Example: [survey, survey] becomes [attendance(N), survey, survey], and row 0
                // then shows only the name.
                flashLists.add(0, flashList);
            }
        }
        // This refers to the field again, because the shadowing local ended with the else block.
        FlashDialogAdapter attendanceAdapter = new FlashDialogAdapter(context, flashLists, flashListResponse.getAttendanceType());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_flash.setLayoutManager(mLayoutManager);
        rv_flash.setItemAnimator(new DefaultItemAnimator());
        rv_flash.setAdapter(attendanceAdapter);
    }
}
