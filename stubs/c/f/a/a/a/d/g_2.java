// Stand-in for the open-measurement library's event owner.
package c.f.a.a.a.d;

public enum g_2 {
    JAVASCRIPT
}
