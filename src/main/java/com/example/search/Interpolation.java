package com.example.search;

/**
 * One edge of a rectangle from the other three, so that width / height equals the given
 * width-to-height ratio.
 */
public final class Interpolation {

    private Interpolation() {
    }

    public static float calculateLeft(float top, float right, float bottom, float aspectRatio) {
        // Example: top 0, bottom 100, right 300, ratio 2 gives left 100, a width of 200.
        return right - (bottom - top) * aspectRatio;
    }

    public static float calculateTop(float left, float right, float bottom, float aspectRatio) {
        // aspectRatio must not be 0; a zero ratio gives an infinite or NaN edge.
        return bottom - (right - left) / aspectRatio;
    }

    public static float calculateRight(float left, float top, float bottom, float aspectRatio) {
        return left + (bottom - top) * aspectRatio;
    }

    public static float calculateBottom(float left, float top, float right, float aspectRatio) {
        return top + (right - left) / aspectRatio;
    }
}
