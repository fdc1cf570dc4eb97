// Stand-in for the open-measurement library's impression type.
package com.iab.omid.library.taboola.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
