package com.welrovan.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.welrovan.cropper.cropwindow.edge.Edge;
import com.welrovan.cropper.cropwindow.edge.EdgePair;

/**
 * firstEdge is compared against TOP/BOTTOM and secondEdge against LEFT/RIGHT, so the vertical edge
 * goes first.
 */
abstract class EdgeHandler {

    private EdgePair edgePair;
    private Edge firstEdge;
    private Edge secondEdge;

    EdgeHandler(Edge first, Edge second) {
        this.firstEdge = first;
        this.secondEdge = second;
        this.edgePair = new EdgePair(first, second);
    }

    EdgePair pickEdges(float x, float y, float aspectRatio) {
        Edge second =  this.secondEdge;
        Edge l = Edge.LEFT;
        float left = second == l ? x : l.getPosition();

        Edge first =  this.firstEdge;
        Edge t = Edge.TOP;
        float top = first == t ? y : t.getPosition();

        second = this.secondEdge;
        Edge r = Edge.RIGHT;
        float right = (second == r) ? x : r.getPosition();
        first = this.firstEdge;


        Edge b = Edge.BOTTOM;


        // Builds the would-be window with the dragged edges at the touch point. For example, 300 x
        // 200 against ratio 1.0 gives 1.5, so secondEdge leads. A NaN from a zero width and height
        // fails the test and picks firstEdge.
        float ratio = (right-left)/(((first == b) ? y : b.getPosition())-top);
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
        // The same EdgePair instance is mutated and returned on every call.
        return this.edgePair;
    }

    abstract void updateEdges(float x, float y, float aspectRatio, Rect imageRect, float snapRadius);

    void updateEdgePair(float x, float y, Rect imageRect, float snapRadius) {
        EdgePair edgePair = this.edgePair;
        Edge e1 = this.edgePair.primary;
        Edge e2 = edgePair.secondary;

        // Ratio 1.0 makes the ratio cap in constrainToBounds equal to the plain 40 px minimum.
        if (e1 != null)
            e1.constrainToBounds(x, y, imageRect, snapRadius, 1.0f);

        if (e2 != null)
            e2.constrainToBounds(x, y, imageRect, snapRadius, 1.0f);
    }
}
