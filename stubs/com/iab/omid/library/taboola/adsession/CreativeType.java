// Stand-in for the open-measurement library's creative type.
package com.iab.omid.library.taboola.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
