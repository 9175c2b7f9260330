/*
 * Thin Dialog subclass whose three constructors pass their arguments straight to the matching
 * Dialog constructors, adding no layout or behaviour of its own.
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialPhoneDialog extends Dialog {

    public DialPhoneDialog(Context context) {
        super(context);
    }

    public DialPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DialPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
