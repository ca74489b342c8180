/*
 * Shows a bottom sheet with a title, message and close icon, all passed in as strings, that the
 * user cannot cancel. newInstance packs the three strings into the fragment's arguments bundle.
 * onCreate runs after onAttach and before onCreateView; it copies the strings back into fields and
 * sets the sheet theme. onCreateView then puts them on the inflated views, using the host activity
 * captured in onAttach as the context for loading the close icon.
 */
package com.eldato.mytab.documentactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldato.R;
import com.eldato.mytab.MyDocumentActivity;
import com.eldato.utils.ImageUtils;

public class DocumentsBottomDialog extends BottomSheetDialogFragment {
    /**
     * These start as empty strings, but onCreate overwrites each with the bundle value, which is
     * null if the key was never set.
     */
    String bottomSheetTitle="",bottomSheetMessage="",bottomSheetCloseIcon="";
    TextView tv_bottom_sheet_title,tv_bottom_sheet_message;
    ImageView iv_close_icon;
    MyDocumentActivity activity;

    /**
     * Builds and returns a new fragment rather than setting up this one; the three keys must match
     * the ones read in onCreate, since the arguments bundle is what survives when the framework
     * recreates the fragment.
     */
    public DocumentsBottomDialog newInstance(String bottomSheetTitle, String bottomSheetMessage, String bottomSheetCloseIcon) {
        DocumentsBottomDialog fragment = new DocumentsBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("BOTTOMSHEETTITLE", bottomSheetTitle);
        bundle.putString("BOTTOMSHEETMESSAGE", bottomSheetMessage);
        bundle.putString("BOTTOMSHEETCLOSEICON", bottomSheetCloseIcon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_documents, container, false);
        tv_bottom_sheet_title = (TextView) view.findViewById(R.id.tv_bottom_sheet_title);
        tv_bottom_sheet_message = (TextView) view.findViewById(R.id.tv_bottom_sheet_message);
        iv_close_icon = (ImageView) view.findViewById(R.id.iv_close_icon);
        // set the title, message and close icon
        tv_bottom_sheet_title.setText(bottomSheetTitle);
        tv_bottom_sheet_message.setText(bottomSheetMessage);
        // activity stays null unless the host is a MyDocumentActivity, as set in onAttach.
        ImageUtils.loadImage(activity, iv_close_icon, bottomSheetCloseIcon, false, false);
        iv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With cancel turned off, back press and touches outside do not close the sheet, so the
        // close icon's dismiss is the only way out.
        setCancelable(false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        bottomSheetTitle = argument.getString("BOTTOMSHEETTITLE");
        bottomSheetMessage = argument.getString("BOTTOMSHEETMESSAGE");
        bottomSheetCloseIcon = argument.getString("BOTTOMSHEETCLOSEICON");
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves activity null.
        if (context instanceof MyDocumentActivity) {
            activity = (MyDocumentActivity) context;

        }
    }
}
