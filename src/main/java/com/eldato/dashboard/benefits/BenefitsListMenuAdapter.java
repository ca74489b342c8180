/*
 * Renders each benefits menu entry as a row showing its name, with the icon hidden and the divider
 * hidden under the last row only. The list is the caller's own object, so entries the caller adds
 * show after it calls notifyDataSetChanged. A tap on a row's base layout passes that entry's name
 * to MenuCallBackListener, and the listener alone decides which screen opens.
 */
package com.eldato.dashboard.benefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.BenefitsMenuListResponce;

import java.util.List;

public class BenefitsListMenuAdapter extends RecyclerView.Adapter<BenefitsListMenuAdapter.BenefitsListMenuViewHolder> {
    Context context;
    /**
     * Same list object as the activity's menuArrayList; getItemCount and onBindViewHolder read it
     * directly.
     */
    List<BenefitsMenuListResponce.MenuList> menuArrayList;
    MenuCallBackListener menuCallBackListener;

    public BenefitsListMenuAdapter(Context context,List<BenefitsMenuListResponce.MenuList> menuArrayList,
                                   MenuCallBackListener menuCallBackListener){
        this.context = context;
        this.menuArrayList = menuArrayList;
        this.menuCallBackListener = menuCallBackListener;
    }

    @Override
    public BenefitsListMenuAdapter.BenefitsListMenuViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_benefits_menu, parent, false);
        return new BenefitsListMenuAdapter.BenefitsListMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BenefitsListMenuAdapter.BenefitsListMenuViewHolder holder, final int position) {
        final BenefitsMenuListResponce.MenuList menu_data = menuArrayList.get(position);

        holder.tv_title.setText(menu_data.getName());
        // The icon is hidden for every row and no image is set on it.
        holder.iv_icon.setVisibility(View.GONE);

        // Example: with 3 entries, position 2 hides the divider while positions 0 and 1 show it.
        // Both branches set visibility because recycled holders keep whatever state they had last.
        if(menuArrayList.size()-1==position){
            holder.tv_line_divider.setVisibility(View.GONE);
        }else{
            holder.tv_line_divider.setVisibility(View.VISIBLE);
        }

        holder.ll_benifits_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns a null name into the string "null" instead of
                // passing null, so the listener's trim() call still has a string to work on.
                menuCallBackListener.clickEventListener(""+menu_data.getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return menuArrayList.size();
    }


    class BenefitsListMenuViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_line_divider;
        ImageView iv_icon;
        LinearLayout ll_benifits_base;

        public BenefitsListMenuViewHolder(@NonNull View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_line_divider = view.findViewById(R.id.tv_line_divider);
            ll_benifits_base = view.findViewById(R.id.ll_benifits_base);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Receives the tapped entry's display name; the implementer maps names to screens.
     */
    interface MenuCallBackListener{
        void clickEventListener(String menuType);
    }
}
