// Stand-in for the open-measurement library's ad session configuration.
package c.f.a.a.a.d;

public class b_2 {

    private b_2() {
    }

    public static b_2 a(e_2 creativeType, f_2 impressionType, g_2 impressionOwner, g_2 mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null || impressionType == null || impressionOwner == null) {
            throw new IllegalArgumentException("Creative type, impression type and owner are required");
        }
        return new b_2();
    }
}
