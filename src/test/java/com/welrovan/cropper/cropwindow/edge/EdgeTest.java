/*
 * Checks Edge dragging, snapping to the image within a radius, the minimum window size,
 * ratio-driven recomputation and the check for pushing the perpendicular edge out. Edge positions
 * are held by the enum constants, so they persist across tests and each step within a test builds
 * on the window the last one left.
 */
package com.welrovan.cropper.cropwindow.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgeTest {

    private final Rect image = new Rect(0, 0, 300, 200);

    @Before
    public void window() {
        // A 200 by 120 window inside the 300 by 200 image, set again before each test.
        Edge.LEFT.setPosition(50);
        Edge.TOP.setPosition(40);
        Edge.RIGHT.setPosition(250);
        Edge.BOTTOM.setPosition(160);
    }

    @Test
    public void draggedEdgeFollowsSnapsAndKeepsTheMinimum() {
        Edge.LEFT.constrainToBounds(100, 0, image, 10, 1f);
        assertEquals(150, Edge.getWidth(), 0f);
        Edge.LEFT.constrainToBounds(5, 0, image, 10, 1f);
        assertEquals(0, Edge.LEFT.getPosition(), 0f);
        // LEFT stops at 210, keeping the minimum width of 40 against RIGHT at 250.
        Edge.LEFT.constrainToBounds(240, 0, image, 10, 1f);
        assertEquals(40, Edge.getWidth(), 0f);
        // A touch past the image snaps too.
        Edge.BOTTOM.constrainToBounds(0, 260, image, 10, 1f);
        assertEquals(160, Edge.getHeight(), 0f);
    }

    @Test
    public void minimumAlsoHoldsForTheSideTheRatioImplies() {
        // With ratio 2, a height of 40 needs a width of 80, so LEFT stops at 250 - 80 = 170.
        Edge.LEFT.constrainToBounds(240, 0, image, 10, 2f);
        assertEquals(170, Edge.LEFT.getPosition(), 0f);
        Edge.TOP.constrainToBounds(0, 130, image, 10, 0.5f);
        assertEquals(80, Edge.TOP.getPosition(), 0f);
        // LEFT is still 170 from the first step, so RIGHT cannot move below 170 + 80.
        Edge.RIGHT.constrainToBounds(60, 0, image, 10, 2f);
        assertEquals(250, Edge.RIGHT.getPosition(), 0f);
        Edge.BOTTOM.constrainToBounds(0, 90, image, 10, 0.5f);
        assertEquals(160, Edge.BOTTOM.getPosition(), 0f);
    }

    @Test
    public void interpolateRecomputesOnlyThisEdgeFromTheRatio() {
        // LEFT = RIGHT - height * ratio = 250 - 120 * 1.
        Edge.LEFT.interpolate(1f);
        assertEquals(130, Edge.LEFT.getPosition(), 0f);
        Edge.TOP.interpolate(2f);
        assertEquals(100, Edge.TOP.getPosition(), 0f);
        Edge.RIGHT.interpolate(2f);
        assertEquals(250, Edge.RIGHT.getPosition(), 0f);
        Edge.BOTTOM.interpolate(0.5f);
        // BOTTOM = TOP + width / ratio = 100 + 120 / 0.5; the result is not clamped to the image.
        assertEquals(340, Edge.BOTTOM.getPosition(), 0f);
    }

    @Test
    public void wouldExceedBoundsPushesThePerpendicularEdgeOut() {
        // LEFT to 0 and RIGHT to 300: TOP from the ratio would be 160 - 300 = -140.
        assertTrue(Edge.TOP.wouldExceedBounds(Edge.LEFT, image, 1f));
        assertFalse(Edge.TOP.wouldExceedBounds(Edge.LEFT, image, 3f));
        // BOTTOM to 200 and TOP to 0: RIGHT from the ratio would be 50 + 200 * 2.
        assertTrue(Edge.RIGHT.wouldExceedBounds(Edge.BOTTOM, image, 2f));
        assertFalse(Edge.RIGHT.wouldExceedBounds(Edge.BOTTOM, image, 1f));
        assertTrue(Edge.TOP.wouldExceedBounds(Edge.BOTTOM, image, 1f));
    }
}
