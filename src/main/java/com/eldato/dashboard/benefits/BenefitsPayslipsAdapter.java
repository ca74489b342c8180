/*
 * Lists payslips, one row per Datum, each with its display text and a status label. The label
 * reads "View" when the entry has a link and "Not yet uploaded" in a smaller grey style when the
 * link is empty. Tapping the label of a linked entry hands its link and display text to
 * PayslipsCallBack, while taps on entries without a link are ignored. The list is the caller's own
 * object and is refreshed by notifyDataSetChanged there.
 */
package com.eldato.dashboard.benefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.BadgesPayslipsResponce;

import java.util.List;

public class BenefitsPayslipsAdapter extends RecyclerView.Adapter<BenefitsPayslipsAdapter.BenefitsPayslipsViewHolder> {
    private Context context;
    /**
     * Same list object as the activity's datumListPaySlips, read directly by binding and
     * getItemCount.
     */
    private List<BadgesPayslipsResponce.Datum> datumListPaySlips;
    private PayslipsCallBack payslipsCallBack;

    public BenefitsPayslipsAdapter(Context context,List<BadgesPayslipsResponce.Datum> datumListPaySlips,
                                   PayslipsCallBack payslipsCallBack){
        this.context = context;
        this.datumListPaySlips = datumListPaySlips;
        this.payslipsCallBack = payslipsCallBack;
    }

    @Override
    public BenefitsPayslipsAdapter.BenefitsPayslipsViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_benefits_payslips, parent, false);
        return new BenefitsPayslipsAdapter.BenefitsPayslipsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BenefitsPayslipsAdapter.BenefitsPayslipsViewHolder holder, final int position) {
        final BadgesPayslipsResponce.Datum datum = datumListPaySlips.get(position);

        holder.tv_benifits_payslips_text.setText(datum.getDisplay());

        // An empty link string marks a payslip that has not been uploaded yet; the link is
        // expected to be non-null here.
        if(datum.getLink().equals("")) {
            holder.tv_benifits_payslips_download.setText("Not yet uploaded");
            holder.tv_benifits_payslips_download.setTextSize(13);
            // Both branches set text, size and colour, so a recycled row never keeps the other
            // state's look, for example a grey "View".
            holder.tv_benifits_payslips_download.setTextColor(context.getResources().
                    getColorStateList(R.color.cB3B3B3));
        }else{
            holder.tv_benifits_payslips_download.setText("View");
            holder.tv_benifits_payslips_download.setTextSize(16);
            holder.tv_benifits_payslips_download.setTextColor(context.getResources().
                    getColorStateList(R.color.home_check_in_bg));
        }

        // The listener is attached to every row, but it checks the link again so a tap on "Not yet
        // uploaded" does nothing.
        holder.tv_benifits_payslips_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!datum.getLink().equals(""))
                    payslipsCallBack.downloadListener(datum.getLink(),datum.getDisplay());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datumListPaySlips.size();
    }


    class BenefitsPayslipsViewHolder extends RecyclerView.ViewHolder{
        TextView tv_benifits_payslips_text,tv_benifits_payslips_download;

        public BenefitsPayslipsViewHolder(@NonNull View view) {
            super(view);
            tv_benifits_payslips_download = view.findViewById(R.id.tv_benifits_payslips_download);
            tv_benifits_payslips_text = view.findViewById(R.id.tv_benifits_payslips_text);
        }
    }

    /**
     * Called with the entry's link first and its display text second.
     */
    interface PayslipsCallBack{
        void downloadListener(String downloadUrl,String payslipNmae);
    }
}
