/*
 * Offers a choice between picking an image and picking a document, and passes each tap to the
 * caller's CardClickCallBack together with the dialog itself. The dialog does not close on a tap;
 * the callback decides whether to close it, through the DialogInterface it receives or through
 * closeDialog.
 */
package com.eldato.mytab;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldato.R;

public class DocumentUploadDialog extends Dialog {

    private Context context;
    CardClickCallBack mCallBack;

    LinearLayout ll_documents_image, ll_documents_documents;
    TextView tv_title;
    View view_divider;
    String title;

    public DocumentUploadDialog(Context context, String title, CardClickCallBack mCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.title = title;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be removed before setContentView. After that, the window width
        // is stretched to the screen while the height wraps the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_documentupload);
        if (this.getWindow() != null) {
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }


    private void initViews() {
        ll_documents_image = findViewById(R.id.ll_documents_image);
        ll_documents_documents = findViewById(R.id.ll_documents_documents);
        tv_title = findViewById(R.id.tv_title);
        view_divider = findViewById(R.id.view_divider);

        // mCallBack must be non-null by the time the user taps, because each listener calls it
        // directly.
        ll_documents_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.imageClickListener(DocumentUploadDialog.this);
            }
        });
        ll_documents_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.documentClickListener(DocumentUploadDialog.this);
            }
        });
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * Both methods receive this dialog as a DialogInterface, so an implementation can dismiss it
     * after starting its picker.
     */
    public interface CardClickCallBack {
        void imageClickListener(DialogInterface dialog);

        void documentClickListener(DialogInterface dialog);
    }
}
