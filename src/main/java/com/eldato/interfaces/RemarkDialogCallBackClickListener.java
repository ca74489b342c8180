/*
 * Callback that passes a dialog together with a remark string.
 */
package com.eldato.interfaces;

import android.content.DialogInterface;

public interface RemarkDialogCallBackClickListener {
    void onSelect(DialogInterface dialog, String remark);
}
