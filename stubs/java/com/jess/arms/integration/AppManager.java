// Stand-in for MVPArms: manages the open activities, which utilcode tracks.
package com.jess.arms.integration;

import android.app.Activity;
import com.blankj.utilcode.util.ActivityUtils;

public class AppManager {
    /** Finishes every open activity but those of the given class. */
    public void killAll(Class<?> keep) {
        // MVPArms' killAll takes varargs classes; here only one.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }
}
