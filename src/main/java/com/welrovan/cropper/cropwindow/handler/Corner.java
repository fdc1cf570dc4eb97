package com.welrovan.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.welrovan.cropper.cropwindow.edge.Edge;

/**
 * The four corners of the crop window; the crop window moves the one that is dragged to the touch
 * point (x, y) inside imageRect.
 */
public enum Corner {

    TOP_LEFT(Edge.TOP, Edge.LEFT),
    TOP_RIGHT(Edge.TOP, Edge.RIGHT),
    BOTTOM_LEFT(Edge.BOTTOM, Edge.LEFT),
    BOTTOM_RIGHT(Edge.BOTTOM, Edge.RIGHT);

    private final EdgeHandler handler;

    /**
     * Each corner builds its handler once, and both move overloads share it.
     */
    Corner(Edge horizontalEdge, Edge verticalEdge) {
        this.handler = new CornerHandler(horizontalEdge, verticalEdge);
    }

    public void move(float x, float y, Rect imageRect, float snapRadius) {
        handler.updateEdgePair(x, y, imageRect, snapRadius);
    }

    /**
     * With a fixed ratio, CornerHandler.updateEdges lets one edge follow the touch and derives the
     * other.
     */
    public void move(float x, float y, float aspectRatio, Rect imageRect, float snapRadius) {
        handler.updateEdges(x, y, aspectRatio, imageRect, snapRadius);
    }
}
