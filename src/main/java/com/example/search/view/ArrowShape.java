package com.example.search.view;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/**
 * Path shape that also keeps its path so the outline, and with it the elevation shadow, follows
 * the triangle rather than the bounds.
 */
public class ArrowShape extends PathShape {
    private Path path;
    public ArrowShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
        this.path = path;
    }

    /**
     * Create an arrow shape.
     * @param stdWidth Width
     * @param stdHeight Height of the arrow
     * @param onTop Where the arrow points. If true, the arrow points down.
     * @return the arrow shape
     */
    public static ArrowShape createArrow(float stdWidth, float stdHeight, boolean onTop) {
        // Both triangles span the full box: the point is at the bottom center when onTop, or at
        // the top center otherwise.
        final Path s = new Path();
        if (onTop) {
            s.moveTo(0, 0);
            s.lineTo(stdWidth/2, stdHeight);
            s.lineTo(stdWidth, 0);
        } else {
            s.moveTo(0, stdHeight);
            s.lineTo(stdWidth, stdHeight);
            s.lineTo(stdWidth/2, 0);
        }
        s.close();
        return new ArrowShape(s, stdWidth, stdHeight);
    }

    @Override
    public void getOutline(Outline outline) {
        // A three-point triangle is always convex, so this path meets setConvexPath's requirement.
        outline.setConvexPath(path);
    }
}
