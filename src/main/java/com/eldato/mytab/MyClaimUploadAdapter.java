/*
 * Shows a row of attachment slots, where each string in the list is either an image URL or the
 * marker "EMPTY". A URL is drawn as a thumbnail that opens a popup when tapped, with an optional
 * remove icon. The marker is drawn as a placeholder that asks the host activity to open a picker.
 * The list reference is kept rather than copied, so a removal here also changes the caller's list.
 * After a removal the host activity gets the shortened list together with the slot index given at
 * construction. Host callbacks only reach the two activity types checked with instanceof, and a
 * separate listener can receive whole-row clicks.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class MyClaimUploadAdapter extends RecyclerView.Adapter<MyClaimUploadAdapter.UploadViewHolder> {
    /**
     * Kept as an Activity so the instanceof checks in the click handlers can pick which host
     * receives picker and removal callbacks.
     */
    private Activity context;
    private List<String> urlList;
    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * Not a row index: it is handed unchanged to the host's callIntentPicker and
     * removeAttachmentView to say which upload group this adapter shows.
     */
    int selectedUploadPosition;
    /**
     * When false the remove icon stays hidden, making the list view-only, which is how the claim
     * detail screen builds it.
     */
    boolean closeFlag;

    public MyClaimUploadAdapter(Activity applyClaimActivity, List<String> urlList, int selectedUploadPosition, boolean enabled) {
        context = applyClaimActivity;
        this.urlList = urlList;
        this.selectedUploadPosition = selectedUploadPosition;
        this.closeFlag = enabled;
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_claim_upload, parent, false);
        return new UploadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final UploadViewHolder holder, final int position) {
        // Only the exact string "EMPTY" selects the placeholder; any other value, even a blank
        // one, is passed to the image loader as a URL.
        if (!(urlList.get(position).equals("EMPTY"))) {
            holder.ll_empty_upload.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_image, urlList.get(position), false, false);

            // The remove icon's visibility is set on every bind because holders are recycled
            // between rows.
            if (closeFlag) {
                holder.iv_close.setVisibility(View.VISIBLE);
            } else {
                holder.iv_close.setVisibility(View.GONE);
            }

            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.popupImage(context, urlList.get(position));
                }
            });
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than the bound one, because
                    // earlier removals shift rows; NO_POSITION means the holder is no longer tied
                    // to a row.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // With a list of [a, b, EMPTY], removing b leaves [a, EMPTY] in the caller's
                    // own list, the whole list is redrawn, and the host receives that two-item
                    // list.
                    urlList.remove(currentPosition);
                    notifyDataSetChanged();
                    if (context instanceof ApplyClaimActivity) {
                        ((ApplyClaimActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SurveysActivity) {
                        ((SurveysActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    }
                }
            });
        } else {
            // A placeholder row hides the image content and instead opens the host's picker for
            // this adapter's upload group.
            holder.ll_empty_upload.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
            holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof ApplyClaimActivity) {
                        ((ApplyClaimActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SurveysActivity) {
                        ((SurveysActivity) context).callIntentPicker(selectedUploadPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }


    /**
     * Holds one row's views; a tap on the row itself goes to the optional item listener, while the
     * image, close icon and placeholder handle their own taps.
     */
    public class UploadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_empty_upload;
        RelativeLayout rl_content;
        ImageView iv_image, iv_close;

        public UploadViewHolder(View itemView) {
            super(itemView);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            rl_content = itemView.findViewById(R.id.rl_content);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_close = itemView.findViewById(R.id.iv_close);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, row taps do nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }

    /**
     * Replaces any earlier listener, and passing null turns row taps off.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
