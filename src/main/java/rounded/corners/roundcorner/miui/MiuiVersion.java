/*
 * Reads the MIUI UI version property by reflection and converts it to an integer, yielding -1 when
 * it is missing or malformed.
 */
package rounded.corners.roundcorner.miui;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class MiuiVersion {
    // Reads the MIUI version name system property and parses the number after its first character; -1 if unavailable.
    public static int getMiuiVersionCode() {
        String sVersion = "";
        try {
            // Reflection reaches the SystemProperties getter; any failure falls to the catch,
            // leaving an empty string.
            Class<?> clsTyp = Class.forName("android.os.SystemProperties");
            Method m = clsTyp.getDeclaredMethod("get", String.class);
            sVersion = (String) m.invoke(null, "ro.miui.ui.version.name");
            if (TextUtils.isEmpty(sVersion)) {
                sVersion = "";
            }
        } catch (Exception e) {
            sVersion = "";
        }
        if (sVersion != null) {
            try {
                // A value like "V12" yields 12; an empty string makes substring throw, so the
                // catch returns -1.
                int code = Integer.parseInt(sVersion.substring(1));
                return code;
            } catch (Exception e) {
                Log.e("MiuiUtil", "get miui version code error, version : " + sVersion);
                Log.e("MiuiUtil", Log.getStackTraceString(e));
                return -1;
            }
        }
        return -1;
    }
}
