/*
 * Dialog click handler that closes the dialog and starts the game payment screen, using the
 * context stored at construction.
 */
package com.zenmelin.oao.util;

import android.content.Context;
import android.content.DialogInterface;

import com.zenmelin.oao.module.payment.GamePaymentActivity;

/**
 * Click listener that dismisses the dialog and opens the payment screen.
 */
public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public PaymentDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button is ignored; every click dismisses the dialog and then opens payment.
        dialog.dismiss();
        GamePaymentActivity.Companion.start(context);
    }
}
