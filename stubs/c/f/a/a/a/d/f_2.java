// Stand-in for the open-measurement library's impression type.
package c.f.a.a.a.d;

public enum f_2 {
    DEFINED_BY_JAVASCRIPT
}
