/*
 * Single-button confirmation dialog, configured by chained setters before show. The settings live
 * only in instance fields, not in the fragment's arguments, so each new instance must be set up
 * again. onCreateDialog builds an AlertDialog from them, and the positive button hands the
 * listener this fragment and the pressed Button view.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.app.*;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.*;
import androidx.fragment.app.DialogFragment;

public class PublicConfirmDialog extends DialogFragment {
    private String title;
    private String message;
    private String confirmText;
    private OnButtonClickListener confirmListener;

    public PublicConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublicConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PublicConfirmDialog setConfirmButton(String text, OnButtonClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) ->
                        confirmListener.onClick(this, ((AlertDialog) dialog).getButton(which)))
                .create();
    }

    public interface OnButtonClickListener {
        void onClick(DialogFragment dialogFragment, View view);
    }
}
