/*
 * Binds a list of medical card entries to rows that show each entry's name and either a "View"
 * action or a greyed "Not yet uploaded" label. Entries whose link is an empty string are treated
 * as not uploaded; for the rest, tapping the label hands the link and name to the caller through
 * PayslipsCallBack. The list and callback are supplied once at construction and read on every
 * bind, so the caller owns the list and must call the usual adapter notify methods after changing
 * it.
 */
package com.eldato.dashboard.benefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.BadgesMediCardResponce;

import java.util.List;

public class MediCardPayslipsAdapter extends RecyclerView.Adapter<MediCardPayslipsAdapter.BenefitsPayslipsViewHolder> {


    private Context context;
    /**
     * Backing list read by position in onBindViewHolder and sized in getItemCount; it is held as
     * given, not copied.
     */
    private List<BadgesMediCardResponce.Datum> datumListPaySlips;

    /**
     * Receives the link and name when a row with a non-empty link is tapped.
     */
    private PayslipsCallBack payslipsCallBack;

    // Constructor
    public MediCardPayslipsAdapter(Context context, List<BadgesMediCardResponce.Datum> datumListPaySlips,PayslipsCallBack payslipsCallBack) {
        this.context = context;
        this.datumListPaySlips = datumListPaySlips;
        this.payslipsCallBack=payslipsCallBack;
    }

    @Override
    public BenefitsPayslipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_benefits_payslips, parent, false);
        return new BenefitsPayslipsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BenefitsPayslipsViewHolder holder, int position) {
        final BadgesMediCardResponce.Datum modelBadges = datumListPaySlips.get(position);

        // An empty link marks an entry with no file yet, so the label is shrunk to 13sp and
        // greyed; otherwise it becomes a 16sp "View" action.
        if(modelBadges.getLink().equals("")){
            holder.tv_benifits_payslips_download.setText("Not yet uploaded");
            holder.tv_benifits_payslips_download.setTextSize(13.0f);
            holder.tv_benifits_payslips_download.setTextColor(context.getResources().getColorStateList(R.color.cB3B3B3));
        }else {
            holder.tv_benifits_payslips_download.setText("View");
            holder.tv_benifits_payslips_download.setTextSize(16.0f);
            holder.tv_benifits_payslips_download.setTextColor(context.getResources().getColorStateList(R.color.home_check_in_bg));
        }

        holder.tv_benifits_payslips_text.setText(modelBadges.getName());


       // The listener is set on every bind, replacing the one from the row's previous position, so
       // a recycled row always reports its current entry.
       holder.tv_benifits_payslips_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again on click, so tapping "Not yet uploaded" does nothing instead of
                // passing an empty link to the callback.
                if(!modelBadges.getLink().equals("")){
                    payslipsCallBack.downloadListener(modelBadges.getLink(),modelBadges.getName());

                }
            }
        });
    }

    // Return the size of your dataset
    @Override
    public int getItemCount() {
        // Counts the list as it stands now, so later changes to it show only after the adapter is
        // notified.
        return datumListPaySlips.size();
    }

    // Provide a reference to the views for each data item
    class BenefitsPayslipsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Label that toggles between "View" and "Not yet uploaded"; it also carries the click
         * listener.
         */
        TextView tv_benifits_payslips_download;
        TextView tv_benifits_payslips_text;


        public BenefitsPayslipsViewHolder(View view) {
            super(view);

            tv_benifits_payslips_download = (TextView) view.findViewById(R.id.tv_benifits_payslips_download);
            tv_benifits_payslips_text = (TextView) view.findViewById(R.id.tv_benifits_payslips_text);

        }
    }

    /**
     * Package-private, so only classes in this package can implement it and be passed to the
     * constructor.
     */
    interface PayslipsCallBack{
        void downloadListener(String url,String name);
    }
}
