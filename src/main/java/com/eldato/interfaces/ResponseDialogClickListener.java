/*
 * Dialog click callback that passes the dialog, a button id and a string.
 */
package com.eldato.interfaces;

import android.app.Dialog;

public interface ResponseDialogClickListener {
    void onClick(Dialog dialog, int buttonId, String receivingString);
}
