// Stand-in for MVPArms: small UI helpers.
package com.jess.arms.utils;

import android.content.Context;
import android.widget.Toast;

public class ArmsUtils {
    public static void makeText(Context context, String text) {
        // MVPArms reuses one Toast; here each call makes a new one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
