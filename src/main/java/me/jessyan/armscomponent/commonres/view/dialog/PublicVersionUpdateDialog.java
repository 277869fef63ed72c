package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

/**
 * @desc 版本更新弹窗，按钮打开下载地址
 */
public class PublicVersionUpdateDialog extends DialogFragment {
    private VersionInfo versionInfo;
    private View view;

    public PublicVersionUpdateDialog(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        if (view != null) {
            bind();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.public_dialog_version_update, container, false);
        view.findViewById(R.id.btn_update).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadUrl()))));
        bind();
        return view;
    }

    private void bind() {
        ((TextView) view.findViewById(R.id.tv_version_name)).setText("发现新版本 " + versionInfo.getVersionName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(versionInfo.getContent());
    }
}
