/*
 * Concrete binding for the main search screen. It gathers fifteen views, from the search box and
 * its buttons to the scroll view and card container, into an array through mapBindings. The
 * private constructor then hands each slot, cast to its type, to the base constructor. The layout
 * binds no variables, so the only state is a dirty flag. invalidateAll sets it and executeBindings
 * clears it, with requestRebind scheduling the rebind in between.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.search.view.ObservableNestedScrollView;
import com.welrovan.oreo.R;

public class SearchMainBindingImpl extends SearchMainBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Covers slots 2 to 14. Slots 0 and 1, the root and the content layout, have no id entry,
        // so mapBindings must find them another way.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.search_engine, 2);
        viewIdMap.put(R.id.search_result, 3);
        viewIdMap.put(R.id.home, 4);
        viewIdMap.put(R.id.card_container, 5);
        viewIdMap.put(R.id.search_layout, 6);
        viewIdMap.put(R.id.top_search_style, 7);
        viewIdMap.put(R.id.top_content, 8);
        viewIdMap.put(R.id.helper_view, 9);
        viewIdMap.put(R.id.top_search_delete, 10);
        viewIdMap.put(R.id.top_search, 11);
        viewIdMap.put(R.id.top_search_setting, 12);
        viewIdMap.put(R.id.bottom, 13);
        viewIdMap.put(R.id.search_dark, 14);
    }

    /**
     * Holds all bits set until invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public SearchMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Fifteen is one more than the highest slot, 14, taken by R.id.search_dark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }

    private SearchMainBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The slots do not follow the argument order, so each one is cast to the type of the
        // parameter it feeds. For example, slot 13, registered for R.id.bottom, goes first as a
        // View, and slot 0, the root, goes fifth as a FrameLayout. Swapping two slots here causes
        // a ClassCastException or hands the wrong view to a field.
        super(bindingComponent, root, 0, (View) bindings[13], (LinearLayout) bindings[5],
            (View) bindings[9], (ObservableNestedScrollView) bindings[4],
            (FrameLayout) bindings[0], (RelativeLayout) bindings[1],
            (FrameLayout) bindings[14], (View) bindings[2], (LinearLayout) bindings[6],
            (View) bindings[3], (EditText) bindings[8], (ImageView) bindings[11],
            (ImageView) bindings[10], (ImageView) bindings[12],
            (ImageView) bindings[7]);
        // Clears the plain tags on the two views reached without an id, so the tags mapBindings
        // read are not left on them.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value means a rebind is pending. requestRebind then schedules
            // executeBindings.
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
        // No variables exist here, so the value is ignored and the result is true for every id.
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
            // Resetting the flag is the whole rebind, since no view takes bound data.
            this.dirtyFlags = 0;
        }
    }
}
