package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

/**
 * A page of content that holds recommendation units.
 */
public class TBLClassicPage {

    final String pageUrl;
    final String pageType;

    /**
     * Package-private, so pages are created only from within this package.
     */
    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    /**
     * @param placement     name of the placement the unit fills.
     * @param mode          the unit's layout mode.
     * @param placementType where on the page the unit stands.
     */
    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType, TBLClassicListener listener) {
        // The unit only stores these values; nothing is fetched until fetchContent.
        unit.setup(this, placement, mode, placementType, listener);
    }
}
