/*
 * Checks how MiuiVersion.getMiuiVersionCode reads a system property set through Robolectric: "V12"
 * gives 12, while an empty name or a non-numeric rest such as "Vx" gives -1.
 */
package rounded.corners.roundcorner.miui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MiuiVersionTest {

    @Test
    public void parsesTheNumberAfterTheFirstCharacter() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertEquals(12, MiuiVersion.getMiuiVersionCode());
    }

    @Test
    public void emptyOrNonNumericGivesMinusOne() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");
        assertEquals(-1, MiuiVersion.getMiuiVersionCode());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "Vx");
        assertEquals(-1, MiuiVersion.getMiuiVersionCode());
    }
}
