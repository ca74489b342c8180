/*
 * Callback that passes a dialog and the position the user selected.
 */
package com.eldato.interfaces;

import android.content.DialogInterface;

public interface DialogCallBackClickListener {
    void onSelect(DialogInterface dialog, int selectedPosition);
}
