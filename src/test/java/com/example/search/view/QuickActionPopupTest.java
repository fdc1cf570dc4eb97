/*
 * Exercises the quick-action popup through its public flow: construct it with an anchor rect,
 * anchor view and selection callback, add items, then call show(). The tests read the popup's
 * content view and its window layout params. They check which side of the anchor the popup opens
 * on, where the arrow lands, item dividers and margins, and that an item click, a released back
 * key or an outside touch dismisses it. Each test advances the main looper 60 ms before checking
 * effects that appear only after the looper runs.
 */
package com.example.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickActionPopupTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View anchor = new View(activity);
    /**
     * Collects the action ids the popup reports, in order.
     */
    private final List<Integer> selected = new ArrayList<>();

    /**
     * Shows two items, ids 101 and 102, against the given anchor rect in screen pixels.
     */
    private QuickActionPopup showAt(Rect rect) {
        activity.setContentView(anchor);
        // the README example: the caller's part
        QuickActionPopup popup = new QuickActionPopup(activity, rect, anchor,
                (source, actionId, root) -> selected.add(actionId));
        popup.addItem(101, android.R.drawable.ic_menu_edit, android.R.string.copy);
        popup.addItem(102, android.R.drawable.ic_menu_delete, android.R.string.cut);
        popup.show();
        return popup;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    @Test
    public void listsTheItemsBelowTheAnchorAndReportsAClick() {
        QuickActionPopup popup = showAt(new Rect(100, 0, 200, 40));
        assertTrue(popup.isShowing());
        LinearLayout tracks = popup.contentView.findViewById(R.id.tracks);
        assertEquals(2, tracks.getChildCount());
        // Every item but the last shows its divider.
        assertEquals(View.VISIBLE, tracks.getChildAt(0).findViewById(R.id.deep_shortcut_divide).getVisibility());
        assertEquals(View.GONE, tracks.getChildAt(1).findViewById(R.id.deep_shortcut_divide).getVisibility());
        // below the anchor the arrow comes first, pointing up at the anchor's centre
        assertSame(tracks, popup.contentView.getChildAt(1));
        WindowManager.LayoutParams window = window(popup);
        // With the anchor spanning y 0 to 40 there is room below, so the window's top equals the
        // anchor's bottom, 40.
        assertEquals(40, window.y);
        View arrow = popup.contentView.getChildAt(0);
        // The anchor's centre x is (100+200)/2 = 150. Measured from the window's left edge, that
        // must equal the arrow's left margin plus half its width, so the arrow points at the
        // centre.
        assertEquals(150 - window.x, margin(arrow, false) + arrow.getLayoutParams().width / 2);
        // the window is as wide as show() measured, so it stays on the screen
        int measured = popup.contentView.getMeasuredWidth();
        idle();
        assertEquals(measured, popup.contentView.getWidth());
        assertTrue(window.x + measured <= activity.getResources().getDisplayMetrics().widthPixels);

        // Clicking the second item reports its id, 102, and the popup then closes once the looper
        // runs.
        tracks.getChildAt(1).findViewById(R.id.deep_shortcut).performClick();
        assertEquals(List.of(102), selected);
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aboveTheAnchorTheArrowFollowsTheItemsAndTheLastKeepsItsMargin() {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // An anchor flush with the screen bottom leaves no room below, so the popup opens above
        // it.
        QuickActionPopup popup = showAt(new Rect(100, screenHeight - 40, 200, screenHeight));
        LinearLayout tracks = popup.contentView.findViewById(R.id.tracks);
        assertSame(tracks, popup.contentView.getChildAt(0));
        // The window's top is the anchor's top minus the measured content height, so the popup's
        // bottom edge meets the anchor.
        assertEquals(screenHeight - 40 - popup.contentView.getMeasuredHeight(), window(popup).y);
        // Above the anchor, the first item's bottom margin is 0, while the last item keeps the
        // deep-shortcut spacing as its bottom margin.
        assertEquals(0, margin(tracks.getChildAt(0), true));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_spacing),
                margin(tracks.getChildAt(1), true));
    }

    @Test
    public void backKeyUpAndAnOutsideTouchDismiss() {
        QuickActionPopup popup = showAt(new Rect(100, 0, 200, 40));
        // A back key down alone does not dismiss; only the matching key up does.
        popup.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(popup.isShowing());
        popup.contentView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(popup.isShowing());

        popup = showAt(new Rect(100, 0, 200, 40));
        // A touch released at (-5, -5), outside the content, dismisses the popup.
        popup.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, -5, 0));
        idle();
        assertFalse(popup.isShowing());
        // shown again, it has one arrow over its items
        popup.show();
        assertEquals(2, popup.contentView.getChildCount());
    }

    /**
     * Reads the bottom or left margin; the cast relies on the item's parent giving it margin
     * layout params.
     */
    private static int margin(View view, boolean bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return bottom ? params.bottomMargin : params.leftMargin;
    }

    /**
     * The popup's window params sit on the root of its view tree, the view the window manager
     * attached.
     */
    private static WindowManager.LayoutParams window(QuickActionPopup popup) {
        return (WindowManager.LayoutParams) popup.contentView.getRootView().getLayoutParams();
    }
}
