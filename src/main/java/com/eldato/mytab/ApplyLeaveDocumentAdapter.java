/*
 * Lists upload slots for leave documents in a RecyclerView, one row per FileListResponse, each
 * headed by a numbered title and a note. A slot with an empty path shows an upload icon, and
 * tapping it reports the slot index through CallbackDocument. A slot with a path shows a PDF icon
 * or the loaded image, plus a close button and an editable name. The close button reports through
 * ClearFile, and name edits are written straight into the list entry. The adapter holds the
 * caller's list reference, so the caller and the adapter see the same entries.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.youtab.FileListResponse;
import com.eldato.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyLeaveDocumentAdapter extends RecyclerView.Adapter<ApplyLeaveDocumentAdapter.ApplyLeaveDocumentViewHolder> {


    /**
     * Same list object the constructor received; afterTextChanged writes file names back into
     * these entries.
     */
    List<FileListResponse> fileListResponses = new ArrayList<>();
    private final CallbackDocument callbackDocument;
    private final ClearFile clearFile;
    private String uploadTitle;
    private String uploadNote;
    private Activity context;

    public ApplyLeaveDocumentAdapter(Activity context, List<FileListResponse> fileListResponses, CallbackDocument _callbackDocument, ClearFile clearFile, String uploadTitle, String uploadNote) {
        this.context = context;
        this.fileListResponses = fileListResponses;
        this.callbackDocument = _callbackDocument;
        this.clearFile = clearFile;
        this.uploadTitle = uploadTitle;
        this.uploadNote = uploadNote;
    }

    @Override
    public ApplyLeaveDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_document_files, parent, false);
        return new ApplyLeaveDocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ApplyLeaveDocumentViewHolder holder, int position) {
        // Example: uploadTitle "Document" at position 0 shows "Document 1 :".
        holder.tv_apply_leave_title.setText(uploadTitle + " " + (position + 1) + " :");
        holder.tv_notes_message.setText(uploadNote);


        // Checked before the image branch: any path containing "pdf" anywhere gets the PDF icon
        // and no image load.
        if (fileListResponses.get(position).getFilePath().contains("pdf")) {
            holder.iv_close.setVisibility(View.VISIBLE);
            holder.iv_dynamic_documents.setImageResource(R.drawable.ic_document_pdf);
            holder.et_file_name.setVisibility(View.VISIBLE);

        } else if (!fileListResponses.get(position).getFilePath().equals("")) {
            ImageUtils.loadImage(context, holder.iv_dynamic_documents, fileListResponses.get(position).getFilePath(), false, false);
            holder.iv_close.setVisibility(View.VISIBLE);
            holder.et_file_name.setVisibility(View.VISIBLE);
        } else {
            holder.iv_dynamic_documents.setImageResource(R.drawable.ic_upload);
            holder.iv_close.setVisibility(View.GONE);
            holder.et_file_name.setVisibility(View.GONE);

        }
        // Hides the button at once, then leaves it to ClearFile to clear the entry; the adapter
        // does not change the list itself.
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_close.setVisibility(View.GONE);
                clearFile.clearImagePath(position);
            }
        });


        holder.rl_apply_leave_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filled slot ignores taps; only an empty one asks for a document.
                if (fileListResponses.get(position).getFilePath().equals("")) {
                    callbackDocument.documentListener(holder.getAdapterPosition());
                }
            }
        });

        // The row's earlier watcher is dropped and the slot's own name shown, so a cleared or
        // recycled row neither keeps an old name nor writes into another slot.
        if (holder.nameWatcher != null) holder.et_file_name.removeTextChangedListener(holder.nameWatcher);
        // setText runs before the new watcher is added, so showing the stored name does not write
        // it back.
        holder.et_file_name.setText(fileListResponses.get(position).getFileName());
        holder.et_file_name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke replaces the entry's file name with the field's full text.
                fileListResponses.get(position).setFileName(s.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileListResponses.size();
    }

    /**
     * Called with the slot index when an empty slot is tapped.
     */
    interface CallbackDocument {
        public void documentListener(Integer position);
    }

    /**
     * Called with the slot index when a slot's close button is tapped.
     */
    interface ClearFile {
        public void clearImagePath(Integer position);

    }

    class ApplyLeaveDocumentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dynamic_documents, iv_close;
        RelativeLayout rl_apply_leave_documents;
        TextView tv_apply_leave_title, tv_notes_message;
        EditText et_file_name;
        /**
         * The watcher currently attached to et_file_name, kept so the next bind can remove it.
         */
        TextWatcher nameWatcher;

        public ApplyLeaveDocumentViewHolder(View itemView) {
            super(itemView);
            iv_dynamic_documents = (ImageView) itemView.findViewById(R.id.iv_dynamic_documents);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            rl_apply_leave_documents = (RelativeLayout) itemView.findViewById(R.id.rl_apply_leave_documents);
            tv_apply_leave_title = (TextView) itemView.findViewById(R.id.tv_apply_leave_title);
            tv_notes_message = (TextView) itemView.findViewById(R.id.tv_notes_message);
            et_file_name = (EditText) itemView.findViewById(R.id.et_file_name);
        }
    }
}
