/*
 * Shows a non-cancelable consent dialog whose message is a fixed privacy notice with the app's
 * name put in, plus two links that open the service and privacy pages in WebviewActivity. Callers
 * chain the setters and setViewAction before showing it. onCreateView then applies the text
 * fields, button visibility and registered click callbacks to the inflated layout. onResume
 * stretches the window to full width.
 */
package com.meta.games.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.meta.games.R;

import me.jessyan.armscomponent.commonres.ui.WebviewActivity;

/**
 * @desc 用户协议与隐私
 */
public class AgreementPrivacyDialog extends DialogFragment {
    /**
     * Callbacks are keyed by view id, so registering the same id twice keeps only the last
     * callback.
     */
    private SparseArray<ViewActionCallback> clickCallbacks = new SparseArray<>();
    protected String title;
    protected String message;
    protected String confirmText;
    protected String cancelText;
    /**
     * By default the confirm button is shown and the cancel button is hidden.
     */
    protected boolean showConfirmButton = true;
    protected boolean showCancelButton = false;

    /**
     * The app name inside this text is replaced with the public_app_name string when the view is
     * created.
     */
    private String agreementText = "感谢您使用 灵芝答题 ，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读《隐私协议》，并确定完全了解我对您个人信息的处理规则。如您同意《隐私协议》，请点击“同意”开始使用灵芝答题，我们会尽权力保护您的个人信息安全。";

    /**
     * Set in onCreateView and used by the link listeners to start WebviewActivity.
     */
    public Context context;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    public AgreementPrivacyDialog setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }

    /**
     * Takes effect only if called before onCreateView, because the callbacks are attached there.
     */
    public AgreementPrivacyDialog setViewAction(int viewId, ViewActionCallback callback) {
        clickCallbacks.put(viewId, callback);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.dialog_agreement_privacy, parent);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        // Each text field overrides the layout's text only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        String appName = getString(R.string.public_app_name);
        // replaceAll takes a regular expression, and in its replacement string $ and backslash
        // have special meaning.
        agreementText = agreementText.replaceAll("灵芝答题", appName);


        // Written after message, so the message view always ends up showing the agreement text.
        messageView.setText(agreementText);

        confirmButton.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        // Each registered id must exist in this layout, since the listener calls
        // setOnClickListener on the view it finds.
        for (int i = 0; i < clickCallbacks.size(); i++) {
            new DialogClickListener(this, view.findViewById(clickCallbacks.keyAt(i)), clickCallbacks.valueAt(i));
        }
        // Window features have to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        // Consent cannot be dismissed with the back key or by touching outside the dialog.
        setCancelable(false);


        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebviewActivity.start(context, "服务协议", "https://service.example/app/index.php?i=3&c=entry&m=ewei_shopv2&do=mobile&r=account.isuser");
            }
        });

        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends the public_game_id string as the gameid query value.
                WebviewActivity.start(context, "隐私协议", "https://service.example/index/user/xieyi?gameid=" + getString(R.string.public_game_id));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Sets the window to full screen width and content height, then calls super.onResume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }


    private static class DialogClickListener implements View.OnClickListener {
        private final DialogFragment dialog;
        private final ViewActionCallback callback;

        /**
         * Registers itself on the view in the constructor, so creating the object is enough to
         * wire the click.
         */
        DialogClickListener(DialogFragment dialog, View view, ViewActionCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            callback.onViewAction(dialog, view);
        }
    }

    /**
     * The view type is unchecked: callbacks are stored raw and receive whichever view was clicked.
     */
    public interface ViewActionCallback<V extends View> {
        void onViewAction(DialogFragment dialog, V v);
    }
}
