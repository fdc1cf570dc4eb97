/*
 * Concrete binding for the news layout. The public constructor has mapBindings collect six views
 * into an array, and the private constructor casts each slot into a base class field. It then
 * clears the root's plain tag and marks the binding dirty. No variables are bound, so a rebind
 * only resets the flag.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.example.search.view.TaboolaNewsView;
import com.welrovan.oreo.R;
import com.taboola.android.TBLClassicUnit;

public class TaboolaNewsBindingImpl extends TaboolaNewsBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slots 1 to 5 hold the scroll view, the news unit, the progress bar, the failure layout
        // and its icon. Slot 0, the root, has no id entry.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.taboola_scrollview, 1);
        viewIdMap.put(R.id.taboola_view, 2);
        viewIdMap.put(R.id.progress_bar, 3);
        viewIdMap.put(R.id.loading_news_fail, 4);
        viewIdMap.put(R.id.fail_iv, 5);
    }

    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public TaboolaNewsBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private TaboolaNewsBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. Slot 5, the failure
        // icon, goes first and slot 0, the root, third. Each cast must match its slot's view type,
        // or construction fails with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[5],
            (RelativeLayout) bindings[4], (TaboolaNewsView) bindings[0],
            (ProgressBar) bindings[3], (NestedScrollView) bindings[1],
            (TBLClassicUnit) bindings[2]);
        // Clears the plain tag on the root, which mapBindings reached without an id.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a rebind as pending before requestRebind schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the only work, so hasPendingBindings turns false once this has
            // run.
            this.dirtyFlags = 0;
        }
    }
}
