/*
 * Progress dialog that can't be cancelled. setTitle by resource id is routed to the message, so
 * the text shows in the body.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void setTitle(int titleId) {
        setMessage(getContext().getString(titleId));
    }
}
