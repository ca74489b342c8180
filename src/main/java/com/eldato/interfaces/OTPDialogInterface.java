/*
 * Callback that delivers a dialog, a chosen reason string and its position.
 */
package com.eldato.interfaces;

import android.app.Dialog;

public interface OTPDialogInterface {
    void onReceive(Dialog dialog, String selectedReason, int position);
}
