// Stand-in for the open-measurement library's event owner.
package com.iab.omid.library.taboola.adsession;

public enum Owner {
    JAVASCRIPT
}
