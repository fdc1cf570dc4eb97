/*
 * Base for drag handlers that own two edges. pickEdges decides which edge leads for a touch, and
 * updateEdgePair then moves that pair toward the touch.
 */
package com.welrovan.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.welrovan.cropper.cropwindow.edge.Edge;
import com.welrovan.cropper.cropwindow.edge.EdgePair;

abstract class EdgeHandler {

    /**
     * One pair object reused by every pickEdges call; its primary and secondary are overwritten
     * each time.
     */
    private EdgePair edgePair;
    private Edge firstEdge;
    private Edge secondEdge;

    EdgeHandler(Edge first, Edge second) {
        this.firstEdge = first;
        this.secondEdge = second;
        this.edgePair = new EdgePair(first, second);
    }

    /**
     * Builds the width-to-height ratio the window would have with the touch applied. x stands in
     * for LEFT or RIGHT when secondEdge is one of them, and y for TOP or BOTTOM when firstEdge is.
     * A result wider than aspectRatio makes secondEdge primary.
     */
    EdgePair pickEdges(float x, float y, float aspectRatio) {
        Edge second = this.secondEdge;
        float left = second == Edge.LEFT ? x : Edge.LEFT.getPosition();

        Edge first = this.firstEdge;
        float top = first == Edge.TOP ? y : Edge.TOP.getPosition();

        float right = (second == Edge.RIGHT) ? x : Edge.RIGHT.getPosition();

        float ratio = (right-left)/(((first == Edge.BOTTOM) ? y : Edge.BOTTOM.getPosition())-top);
        if(ratio > aspectRatio)
        {
            this.edgePair.primary = this.secondEdge;
            this.edgePair.secondary = this.firstEdge;
        }
        else
        {
            this.edgePair.primary = this.firstEdge;
            this.edgePair.secondary = this.secondEdge;
        }
        return this.edgePair;
    }

    abstract void updateEdges(float x, float y, float aspectRatio, Rect imageRect, float snapRadius);

    /**
     * Moves whichever edges the last pickEdges chose, skipping nulls, with the aspect ratio fixed
     * at 1.
     */
    void updateEdgePair(float x, float y, Rect imageRect, float snapRadius) {
        Edge primary = this.edgePair.primary;
        Edge secondary = this.edgePair.secondary;

        if (primary != null)
            primary.constrainToBounds(x, y, imageRect, snapRadius, 1.0f);

        if (secondary != null)
            secondary.constrainToBounds(x, y, imageRect, snapRadius, 1.0f);
    }
}
