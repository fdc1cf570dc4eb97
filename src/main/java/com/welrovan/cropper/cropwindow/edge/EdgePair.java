package com.welrovan.cropper.cropwindow.edge;

/**
 * Two edges moved together: primary follows the touch, secondary is derived from it.
 */
public class EdgePair {

    /**
     * Public so the handler can read and use both edges once it has picked the pair.
     */
    public Edge primary;
    public Edge secondary;

    public EdgePair(Edge primary, Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
