package com.welrovan.cropper.cropwindow.handler;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.welrovan.cropper.cropwindow.edge.Edge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerTest {

    private final Rect image = new Rect(0, 0, 300, 200);

    /**
     * The edges hold shared static state, so every test resets the window first.
     */
    @Before
    public void window() {
        Edge.LEFT.setPosition(50);
        Edge.TOP.setPosition(40);
        Edge.RIGHT.setPosition(250);
        Edge.BOTTOM.setPosition(160);
    }

    /**
     * The delta is 0, so any rounding in a position fails the test.
     */
    private static void assertWindow(float left, float top, float right, float bottom) {
        assertEquals(left, Edge.LEFT.getPosition(), 0f);
        assertEquals(top, Edge.TOP.getPosition(), 0f);
        assertEquals(right, Edge.RIGHT.getPosition(), 0f);
        assertEquals(bottom, Edge.BOTTOM.getPosition(), 0f);
    }

    @Test
    public void cornerDragWithoutRatioSnapsPastAndNearTheImage() {
        // x past the right bound, y inside the snap radius of the bottom.
        Corner.BOTTOM_RIGHT.move(320, 195, image, 10);
        assertWindow(50, 40, 300, 200);
        // Only the dragged corner's two edges move. RIGHT and BOTTOM keep the values they snapped
        // to before.
        Corner.TOP_LEFT.move(100, 80, image, 10);
        assertWindow(100, 80, 300, 200);
    }

    @Test
    public void cornerDragWithRatioKeepsItInsideTheImage() {
        // LEFT leads past the image and snaps to 0; TOP from the ratio, -90, then snaps and LEFT
        // gives way.
        Corner.TOP_LEFT.move(-20, 100, 1f, image, 10);
        assertWindow(90, 0, 250, 160);
        // BOTTOM leads to 200; RIGHT from the ratio, 296.25, would snap out to 300 and push BOTTOM
        // to 203.6, past the image: BOTTOM stays at its bound and RIGHT follows the ratio.
        Corner.BOTTOM_RIGHT.move(200, 205, 1.03125f, image, 10);
        assertWindow(90, 0, 296.25f, 200);
    }
}
