// Stand-in for the device identifier SDK, a device not rebuilt: this device offers no identifier.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.*;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
        });
    }
}
