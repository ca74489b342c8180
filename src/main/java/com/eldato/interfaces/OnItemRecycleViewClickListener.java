/*
 * Click listener for list items that passes the clicked view and its position.
 */
package com.eldato.interfaces;

import android.view.View;

public interface OnItemRecycleViewClickListener {
    void onItemClick(View v, int position);

}
