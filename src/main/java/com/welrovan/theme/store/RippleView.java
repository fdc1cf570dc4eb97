/*
 * Paints a translucent circle that grows over 250 ms from the last touch-down point until it
 * reaches the view's diagonal, then clears it and notifies the listener. onTouchEvent records the
 * centre before the click listener calls ripple, the animator updates the radius, and draw paints
 * the circle over the children while the radius is positive.
 */
package com.welrovan.theme.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that, on a click, spreads a ripple from the touched point and, once it has covered the
 * view, calls its OnRippleCompleteListener.
 */
public class RippleView extends FrameLayout {
    private static final long DURATION = 250L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    private ValueAnimator animator;
    private float centerX, centerY, radius;

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own drawing by default, and without this the circle would never
        // be painted.
        setWillNotDraw(false);
        // An alpha of 0x40 is 64 out of 255, about a quarter-opaque white.
        paint.setColor(0x40ffffff);
        setOnClickListener(view -> ripple());
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            centerX = event.getX();
            centerY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** Runs the ripple; a click while one runs is ignored. */
    private void ripple() {
        if (animator != null) {
            return;
        }
        // A zero centre means no touch-down was recorded, as with a key-triggered click, so the
        // ripple starts from the middle; a real touch at exactly (0, 0) is treated the same way.
        if (centerX == 0 && centerY == 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        // The end radius is the diagonal, so the circle reaches every corner from any starting
        // point. A 300 x 400 view ends at 500.
        animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the animator lets the next click start a ripple, and zeroing the centre
                // makes a following key click start from the middle.
                animator = null;
                radius = centerX = centerY = 0;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
