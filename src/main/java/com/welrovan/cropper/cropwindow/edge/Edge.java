/*
 * Each of the four constants carries one mutable coordinate. Every enum constant exists once, so
 * all code sees the same four positions as the crop window's shared state. Width and height come
 * from opposite pairs. constrainToBounds moves one edge toward a touch point, with snapping and a
 * minimum size. interpolate and wouldExceedBounds derive one edge from the other three through
 * Interpolation under an aspect ratio. snapToEdge, offset and setPosition move an edge directly,
 * and nothing here keeps LEFT left of RIGHT or TOP above BOTTOM.
 */
package com.welrovan.cropper.cropwindow.edge;

import android.graphics.Rect;

import com.example.search.Interpolation;

/**
 * The four edges of the crop window, each with its position.
 */
public enum Edge {

    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    // Smallest allowed distance between opposite edges, in pixels
    private static final float MIN_CROP_LENGTH_PX = 40.0F;

    private float position;

    /**
     * Not clamped: if BOTTOM sits above TOP the result is negative.
     */
    public static float getHeight() {
        return BOTTOM.position - TOP.position;
    }

    public static float getWidth() {
        return RIGHT.position - LEFT.position;
    }

    /**
     * Strict comparisons, so a coordinate lying exactly on a bound of rect counts as inside.
     */
    private boolean isOutside(float top, float left, float bottom, float right, Rect rect) {
        return top < ((float) rect.top) || left < ((float) rect.left) || bottom > ((float) rect.bottom) || right > ((float) rect.right);
    }

    /**
     * Recomputes only this edge from the current positions of the other three and leaves those
     * three untouched.
     */
    public void interpolate(float aspectRatio) {
        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;

        switch (this) {
            case LEFT:
                this.position = Interpolation.calculateLeft(top, right, bottom, aspectRatio);
                return;
            case TOP:
                this.position = Interpolation.calculateTop(left, right, bottom, aspectRatio);
                return;
            case RIGHT:
                this.position = Interpolation.calculateRight(left, top, bottom, aspectRatio);
                return;
            case BOTTOM:
                this.position = Interpolation.calculateBottom(left, top, right, aspectRatio);
                return;
            default:
                return;
        }
    }


    /**
     * Sets this edge from x for LEFT and RIGHT or from y for TOP and BOTTOM; the other coordinate
     * is ignored. A touch past the image bound gives a negative distance and so also snaps.
     */
    public void constrainToBounds(float x, float y, Rect rect, float snapRadius, float aspectRatio) {
        float newPosition;
        // Within the snap radius the edge sticks to the image bounds; otherwise it follows the touch,
        // kept a minimum distance away from the opposite edge.
        switch (this) {
            case LEFT: {
                newPosition = rect.left;
                // Example with rect.left 0, snapRadius 10, RIGHT at 200 and aspectRatio 1: x 5
                // snaps to 0, x 100 stays 100, and x 180 is pulled back to 160.
                if (!(x - newPosition < snapRadius)) {
                    float right = Edge.RIGHT.position;
                    float nearest = right - MIN_CROP_LENGTH_PX;
                    // Caps x at right minus 40 once the touch reaches that point; otherwise the
                    // cap is infinite and min ignores it.
                    float lengthLimit = x >= nearest ? nearest : Float.POSITIVE_INFINITY;
                    // The second cap scales by aspectRatio: with aspectRatio 2, RIGHT 200 and x
                    // 150, (200-150)/2 = 25 is within 40, so the edge stops at 200-2*40 = 120
                    // although the plain length cap is not hit.
                    newPosition = Math.min(x, Math.min(lengthLimit, (right - x) / aspectRatio <= MIN_CROP_LENGTH_PX ? right - aspectRatio * MIN_CROP_LENGTH_PX : Float.POSITIVE_INFINITY));
                }
                break;
            }
            case TOP: {
                newPosition = rect.top;
                if (!(y - newPosition < snapRadius)) {
                    float bottom = Edge.BOTTOM.position;
                    float nearest = bottom - MIN_CROP_LENGTH_PX;
                    float lengthLimit = y >= nearest ? nearest : Float.POSITIVE_INFINITY;
                    // Unlike LEFT the ratio multiplies here: with aspectRatio 0.5 and BOTTOM 200,
                    // y 150 gives (200-150)*0.5 = 25, within 40, so the edge stops at 200-40/0.5 =
                    // 120.
                    newPosition = Math.min(y, Math.min(lengthLimit, (bottom - y) * aspectRatio <= MIN_CROP_LENGTH_PX ? bottom - MIN_CROP_LENGTH_PX / aspectRatio : Float.POSITIVE_INFINITY));
                }
                break;
            }
            case RIGHT: {
                newPosition = rect.right;
                // Mirror of LEFT using max, keeping the edge at least 40 past LEFT; a touch beyond
                // rect.right gives a negative distance and snaps.
                if (!(newPosition - x < snapRadius)) {
                    float left = Edge.LEFT.position;
                    float nearest = left + MIN_CROP_LENGTH_PX;
                    float lengthLimit = x <= nearest ? nearest : Float.NEGATIVE_INFINITY;
                    newPosition = Math.max(x, Math.max(lengthLimit, (x - left) / aspectRatio <= MIN_CROP_LENGTH_PX ? aspectRatio * MIN_CROP_LENGTH_PX + left : Float.NEGATIVE_INFINITY));
                }
                break;
            }
            case BOTTOM: {
                newPosition = rect.bottom;
                if (!(newPosition - y < snapRadius)) {
                    float top = Edge.TOP.position;
                    float nearest = top + MIN_CROP_LENGTH_PX;
                    float lengthLimit = y <= nearest ? nearest : Float.NEGATIVE_INFINITY;
                    newPosition = Math.max(y, Math.max((y - top) * aspectRatio <= MIN_CROP_LENGTH_PX ? MIN_CROP_LENGTH_PX / aspectRatio + top : Float.NEGATIVE_INFINITY, lengthLimit));
                }
                break;
            }
            default:
                return;
        }
        // Reached from every case, snapped ones included, so the position is written even when it
        // does not change.
        this.position = newPosition;
    }

    public float getPosition() {
        return this.position;
    }

    /**
     * Predicts, without moving anything, whether snapping the perpendicular edge onto its bound in
     * rect and then recomputing this edge through Interpolation would put any of the four values
     * outside rect. Returns true when edge is this edge or its opposite.
     */
    public boolean wouldExceedBounds(Edge edge, Rect rect, float aspectRatio) {
        Edge rightEdge = Edge.RIGHT;
        Edge bottomEdge = Edge.BOTTOM;
        Edge leftEdge = Edge.LEFT;
        Edge topEdge = Edge.TOP;

        float edgePosition = edge.position;
        float boundary;
        switch (edge) {
            case LEFT:
                boundary = rect.left;
                break;
            case TOP:
                boundary = rect.top;
                break;
            case RIGHT:
                boundary = rect.right;
                break;
            case BOTTOM:
                boundary = rect.bottom;
                break;
            default:
                boundary = edgePosition;
        }
        // Signed distance the given edge would travel to reach its bound; negative when it moves
        // up or left.
        float offset = boundary - edgePosition;
        float left;
        float top;
        float right;
        float bottom;
        switch (this) {
            case LEFT:
                if (edge.equals(topEdge)) {
                    top = rect.top;
                    // The opposite edge shifts by the same amount the other way: TOP 50, BOTTOM
                    // 300 and rect.top 0 give offset -50, so the test uses top 0 and bottom 350.
                    bottom = bottomEdge.position - offset;
                } else {
                    if (!edge.equals(bottomEdge)) {
                        return true;
                    }
                    bottom = rect.bottom;
                    top = topEdge.position - offset;
                }
                right = rightEdge.position;
                // Trial value built from the moved pair and the unchanged RIGHT; the stored LEFT
                // is not read.
                left = Interpolation.calculateLeft(top, right, bottom, aspectRatio);
                return isOutside(top, left, bottom, right, rect);
            case TOP:
                if (edge.equals(leftEdge)) {
                    left = rect.left;
                    right = rightEdge.position - offset;
                }
                else if (edge.equals(rightEdge)) {
                    right = rect.right;
                    left = leftEdge.position - offset;
                }
                else {
                    return true;
                }
                bottom = bottomEdge.position;
                top = Interpolation.calculateTop(left, right, bottom, aspectRatio);
                return isOutside(top, left, bottom, right, rect);
            case RIGHT:
                if (edge.equals(topEdge)) {
                    top = rect.top;
                    bottom = bottomEdge.position - offset;
                }
                else if (edge.equals(bottomEdge)) {
                    bottom = rect.bottom;
                    top = topEdge.position - offset;
                }
                else {
                    return true;
                }
                left = leftEdge.position;
                right = Interpolation.calculateRight(left, top, bottom, aspectRatio);
                return isOutside(top, left, bottom, right, rect);
            case BOTTOM:
                if (edge.equals(leftEdge)) {
                    left = rect.left;
                    right = rightEdge.position - offset;
                }
                else if (edge.equals(rightEdge)) {
                    right = rect.right;
                    left = leftEdge.position - offset;
                }
                else {
                    return true;
                }
                top = topEdge.position;
                bottom = Interpolation.calculateBottom(left, top, right, aspectRatio);
                return isOutside(top, left, bottom, right, rect);
        }
        return true;
    }

    /**
     * Distance is measured inward from the bound, so an edge already outside rect gives a negative
     * value and counts as near even with radius 0.
     */
    public boolean isNearEdge(Rect rect, float radius) {
        boolean nearEdge = false;
        switch (this) {
            case LEFT:
                nearEdge = (this.position - rect.left) < radius;
                break;

            case TOP:
                nearEdge = (this.position - rect.top) < radius;
                break;

            case RIGHT:
                nearEdge = ((float)rect.right - this.position) < radius;
                break;

            case BOTTOM:
                nearEdge = ((float)rect.bottom - this.position) < radius;
                break;
        }
        return nearEdge;
    }

    /**
     * Adds a signed shift with no bounds or minimum-size check.
     */
    public void offset(float distance) {
        this.position = distance + this.position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    /**
     * Returns the signed move: LEFT at 30 with rect.left 10 gives -20.
     */
    public float snapToEdge(Rect rect) {
        float oldPos = this.position;
        switch (this) {
            case LEFT:
                this.position = rect.left;
                break;
            case TOP:
                this.position = rect.top;
                break;
            case RIGHT:
                this.position = rect.right;
                break;
            case BOTTOM:
                this.position = rect.bottom;
                break;
        }
        return this.position - oldPos;
    }
}
