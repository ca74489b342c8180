/*
 * Binds a list of comment items into rows. Each row shows a profile image, a date line, and one
 * text line that joins the commenter's name and the comment. In that line the name is bold and
 * dark grey, and the comment keeps the view's own style. The adapter holds the caller's list
 * reference rather than a copy, so it sees later changes to that list, but the rows only redraw
 * once the caller notifies the adapter.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.badges.BadgesCommentsDetailsResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class BadgesCommentsListAdapter extends RecyclerView.Adapter<BadgesCommentsListAdapter.TeamMembersViewHolder> {
    private Activity context;
    private List<BadgesCommentsDetailsResponse.Comment> commentsList;

    public BadgesCommentsListAdapter(Activity context, List<BadgesCommentsDetailsResponse.Comment> commentsList) {
        this.context = context;
        this.commentsList = commentsList;
    }


    @Override
    public TeamMembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_badges_comments_list, null);
        return new TeamMembersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TeamMembersViewHolder holder, final int position) {

        // Name and comment are joined with two spaces between them. For example, a four-character
        // name and the comment "ok" give eight characters, and both spans cover indices 0 to 4, so
        // only the name is styled. A null name would appear as "null" in the text, and the span
        // length calls would then throw.
        SpannableStringBuilder nameAndComment = new SpannableStringBuilder(commentsList.get(position).getCommenter_name() + "  " + commentsList.get(position).getComments());

        // Nothing is appended to the builder after this, so the inclusive end flag has no effect
        // here. The colour covers only the name.
        nameAndComment.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, commentsList.get(position).getCommenter_name().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        nameAndComment.setSpan(new StyleSpan(Typeface.BOLD), 0, commentsList.get(position).getCommenter_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_name_message.setText(nameAndComment);

        holder.tv_comments_date.setText(commentsList.get(position).getCommentedDate());

        // The image is loaded on every bind because holders are recycled and may still show the
        // previous row's picture.
        ImageUtils.loadImage(context, holder.iv_comments_image, commentsList.get(position).getCommentProfilePicture(), false, false);



    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }

    /**
     * Looks up the three child views once per inflated row so that each bind reuses them.
     */
    public class TeamMembersViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_message, tv_comments_date;

        ImageView iv_comments_image;

        public TeamMembersViewHolder(View v) {
            super(v);
            tv_name_message = v.findViewById(R.id.tv_name_message);
            tv_comments_date = v.findViewById(R.id.tv_comments_date);
            iv_comments_image = v.findViewById(R.id.iv_comments_image);

        }
    }





}
