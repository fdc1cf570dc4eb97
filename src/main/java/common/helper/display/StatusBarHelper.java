/*
 * Sets the status bar colour of an activity's window.
 */
package common.helper.display;

import android.app.Activity;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
