// Stand-in for the open-measurement library's creative type.
package c.f.a.a.a.d;

public enum e_2 {
    DEFINED_BY_JAVASCRIPT
}
