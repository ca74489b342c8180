/*
 * Dialog listener with separate positive and negative callbacks, each receiving the dialog.
 */
package com.eldato.interfaces;

import android.content.DialogInterface;

public interface NativeDialogClickListener {
    void onPositive(DialogInterface dialog);
    void onNegative(DialogInterface dialog);
}
