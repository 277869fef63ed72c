/*
 * Dialog showing an available update's version name and notes from a VersionInfo. Its update
 * button opens the download URL through an ACTION_VIEW intent, so the system picks an app such as
 * a browser to fetch it. The VersionInfo comes from the constructor or from setVersionInfo, and it
 * must be set before the view is created.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.annotation.*;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

public class PublicVersionUpdateDialog extends DialogFragment {
    private VersionInfo versionInfo;

    public PublicVersionUpdateDialog(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_dialog_version_update, container, false);
        ((TextView) view.findViewById(R.id.tv_version_name)).setText("发现新版本 " + versionInfo.getVersionName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(versionInfo.getContent());
        view.findViewById(R.id.btn_update).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadUrl()))));
        return view;
    }
}
