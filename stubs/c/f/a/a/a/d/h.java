// Stand-in for the open-measurement library's partner (integrator name and version).
package c.f.a.a.a.d;

public class h {

    private h() {
    }

    public static h a(String name, String version) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        return new h();
    }
}
