package com.welrovan.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.welrovan.cropper.cropwindow.edge.Edge;
import com.welrovan.cropper.cropwindow.edge.EdgePair;

/**
 * Moves a corner: the edge that leads follows the touch, the other one keeps the aspect ratio.
 */
class CornerHandler extends EdgeHandler {

    CornerHandler(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void updateEdges(float x, float y, float aspectRatio, Rect imageRect, float snapRadius) {
        // The leading edge depends on the touch and the ratio, so the pair is picked again on
        // every move.
        EdgePair edgePair = pickEdges(x, y, aspectRatio);
        Edge primary = edgePair.primary;
        Edge secondary = edgePair.secondary;

        primary.constrainToBounds(x, y, imageRect, snapRadius, aspectRatio);
        // Derived from primary's new position, so it must come after primary is constrained.
        secondary.interpolate(aspectRatio);

        // A derived edge past or close to the image bound sticks to it, and the leading edge
        // gives way to keep the ratio.
        if (secondary.isNearEdge(imageRect, snapRadius)) {
            secondary.snapToEdge(imageRect);
            primary.interpolate(aspectRatio);
            // A snap outward can push the leading edge past its own bound: it stops there instead.
            if (primary.isNearEdge(imageRect, 0)) {
                primary.snapToEdge(imageRect);
                secondary.interpolate(aspectRatio);
            }
        }
    }
}
