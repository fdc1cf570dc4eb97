/*
 * Shows a small popup menu of action items next to an anchor rectangle, with a triangular arrow
 * pointing at the anchor. The constructor inflates the content and the item container, and addItem
 * appends rows to that container. show measures the content, picks an on-screen x and a y above,
 * below or centred on the anchor, then inserts a fresh arrow view before showing the PopupWindow.
 * Item clicks, back-key releases and touches released outside the content all end in dismiss,
 * which closes the window after a 50 ms delay. Clicks also report the item's action id and the
 * anchor view to the ActionListener.
 */
package com.example.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.welrovan.oreo.R;

public class QuickActionPopup implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
    private final Context context;
    private final LayoutInflater inflater;
    protected ViewGroup contentView;//用户自定义显示视图
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    /**
     * Reused by onTouch to hold the content view's hit rectangle, so no Rect is allocated per
     * touch.
     */
    private final Rect touchRect = new Rect();
    /**
     * Anchor rectangle in screen space; show centres the popup and the arrow on its centerX and
     * compares its top against the popup height.
     */
    private Rect anchorRect;//依附View的矩形
    private View anchorView;
    public interface ActionListener {
        /**
         * @param source: the popup whose item was clicked
         * @param viewId: the action id of the clicked item
         * @param root: the view the popup is anchored to
         */
        void onActionSelected(QuickActionPopup source, int viewId, View root);
    }
    /**
     * May be null; onClick then only dismisses and reports nothing.
     */
    private ActionListener clickListener;
    private LinearLayout tracksLayout;

    public QuickActionPopup(Context context, Rect rect, View v, ActionListener listener) {
        super();
        clickListener = listener;
        anchorRect = rect;
        this.context = context;
        anchorView = v;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read once here, so show clamps against the size at construction time.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, so show sets the root's layout params explicitly before
        // measuring.
        contentView = (ViewGroup)inflater.inflate(R.layout.quick_action, null);

        contentView.setOnKeyListener(this);
        contentView.setOnTouchListener(this);
        popupWindow = new PopupWindow(contentView);
        tracksLayout = contentView.findViewById(R.id.tracks);

        final Resources res = this.context.getResources();
        // The arrow paddings read below bound how close show may place the arrow to the popup's
        // left and right edges.
        ViewCompat.setElevation(tracksLayout, res.getDimension(R.dimen.deep_shortcuts_spacing));
        arrowPaddingLeft = res.getDimensionPixelOffset(R.dimen.arrow_padding_left);
        arrowPaddingRight = res.getDimensionPixelOffset(R.dimen.arrow_padding_right);
    }

    /**
     * Add an action item to the menu.
     * @param actionId id passed to the listener when the item is clicked
     * @param drawable icon resource
     * @param title title string resource
     */
    public void addItem(int actionId, int drawable, int title) {
        // If loading the icon runs out of memory, the error is printed and the item is skipped,
        // since addView comes after getDrawable.
        try {
            // Inflated against tracksLayout without attaching, so the row gets LinearLayout
            // params, which show later casts to LinearLayout.LayoutParams.
            ViewGroup item = (ViewGroup)inflater.inflate(R.layout.quick_action_item, tracksLayout, false);
            TextView button = item.findViewById(R.id.deep_shortcut);
            // The action id travels in the tag; onClick reads it back only if it is an Integer.
            button.setTag(actionId);
            button.setFocusable(true);
            final Drawable icon = context.getResources().getDrawable(drawable);
            button.setText(title);
            button.setOnClickListener(this);
            item.findViewById(R.id.deep_shortcut_icon).setBackgroundDrawable(icon);
            tracksLayout.addView(item);
            // the item with this action id is shown without a divider
            if(actionId == 102)item.findViewById(R.id.deep_shortcut_divide).setVisibility(View.GONE);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * Dismiss the popup window.
     */
    public void dismiss() {
        if (!isShowing()) return;
        // Closing is deferred 50 ms on the content view's handler, so isShowing stays true during
        // that delay.
        contentView.postDelayed(new Runnable() {
            public void run() {
                popupWindow.dismiss();
            }
        }, 50);
    }

    /**
    * @return true if the popup is showing, false otherwise.
    */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private int arrowPaddingLeft=0, arrowPaddingRight=0;
    private View arrow;
    public void show() {
        // A window that is already showing is closed at once, without dismiss's delay, so it can
        // be shown again at the new position.
        if (isShowing()) popupWindow.dismiss();
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the content's natural size, which the placement below
        // needs before the window is shown.
        contentView.measure(unspecified, unspecified);

        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        contentView.requestFocus();

        int x, y, horizontalPadding = 0, verticalPadding = 0;
        final int rootHeight = contentView.getMeasuredHeight();
        final int rootWidth = contentView.getMeasuredWidth();
        // Example: screen width 1080, popup 600 wide, anchor centre 900 gives x = 900 - 300 = 600;
        // because 900 + 300 = 1200 exceeds 1080, x becomes 1080 - 600 = 480, flush with the right
        // edge; the last check pins any negative x to 0.
        x = anchorRect.centerX() - rootWidth / 2 + horizontalPadding;
        if (rootWidth > screenWidth) x = 0 + horizontalPadding;
        if (anchorRect.centerX() + rootWidth / 2 > screenWidth) {
            x = screenWidth - rootWidth + horizontalPadding;
        }
        if (x < 0) x = 0 + horizontalPadding;

        // onTop: the popup is placed above the anchor
        boolean onTop;
        // An anchor taller than 80% of the screen is treated as leaving no room, so the popup is
        // centred on it vertically; otherwise it goes above when the anchor's top exceeds the
        // popup height and below it when it does not.
        if (anchorRect.height() / (float)screenHeight > 0.8f) {
            y = anchorRect.centerY() - rootHeight/2 - verticalPadding;
            onTop = false;
        } else {
            if (anchorRect.top > rootHeight) {
                y = anchorRect.top - rootHeight - verticalPadding;
                onTop = true;
            } else {
                y = anchorRect.bottom + verticalPadding;
                onTop = false;
            }
        }

        // Anchor centre relative to the popup's left edge; in the example above, 900 - 480 = 420.
        int arrowLeft = anchorRect.centerX() - x;
        // The arrow of an earlier show is replaced, not stacked.
        if (arrow != null) contentView.removeView(arrow);
        arrow = new View(context);
        final int arrowWidth = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_width);
        final int arrowHeight = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_height);
        final int arrowOffset = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_vertical_offset);
        final LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);

        // Zeroes the bottom margin of every item row, except the last row when the popup sits
        // above the anchor.
        for (int i = 0; i < tracksLayout.getChildCount(); ++i) {
            if (onTop == false || i != tracksLayout.getChildCount() - 1) {
                ((LinearLayout.LayoutParams)tracksLayout.getChildAt(i).getLayoutParams()).bottomMargin = 0;
            }
        }

        // Draw the arrow.
        final ShapeDrawable arrowDrawable = new ShapeDrawable(ArrowShape.createArrow(arrowWidth, arrowWidth, onTop));
        // The triangle is drawn arrowWidth by arrowWidth; ArrowShape makes its tip point down when
        // onTop, toward an anchor below the popup.
        final Paint paint = arrowDrawable.getPaint();
        paint.setColor(0xFF333333);
        arrow.setBackgroundDrawable(arrowDrawable);

        // Centres the arrow on that point and clamps it between the paddings; e.g. arrowWidth 40,
        // right padding 20, popup 600 wide: 420 - 20 = 400, and 400 + 40 = 440 fits under 580, so
        // the arrow stays at 400.
        arrowLeft = arrowLeft - arrowWidth/2;
        arrowLeft = Math.max(arrowPaddingLeft, arrowLeft);
        final int max = rootWidth - arrowPaddingRight;
        if (arrowLeft + arrowWidth > max) {
            arrowLeft = max - arrowWidth;
        }
        arrowLayoutParams.leftMargin = arrowOffset;
        arrowLayoutParams.leftMargin = arrowLeft;
        arrowLayoutParams.width = arrowWidth;
        arrowLayoutParams.height = arrowHeight;
        // Inserted at index 1, after the first child, when the popup is above the anchor, and at
        // index 0, before everything, when it is below.
        contentView.addView(arrow, onTop ? 1 : 0, arrowLayoutParams);

        // The animation style follows the side chosen for the popup, and is set before the window
        // is shown at the x and y computed above.
        this.popupWindow.setAnimationStyle(onTop ? R.style.QuickActionAboveAnimation : R.style.QuickActionBelowAnimation);
        this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // dismiss is delayed, so the listener below runs while the window is still showing.
        dismiss();
        Object tag = v.getTag();
        if (tag != null && tag instanceof Integer) {
            int actionId = (Integer)tag;
            if (clickListener != null) clickListener.onActionSelected(this, actionId, anchorView);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean didAction = false;
        // Acts on the back key's release (any action but ACTION_DOWN) and consumes it even if the
        // window is already closed; all other keys pass through unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
            }
            didAction = true;
        }
        return didAction;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift is checked; a release outside the content view's hit rectangle
        // dismisses and consumes the event, and anything else returns false so normal handling
        // continues.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            contentView.getHitRect(touchRect);
            if (isShowing() && !touchRect.contains(x, y)) {
                dismiss();
                return true;
            }
        }
        return false;
    }
}
