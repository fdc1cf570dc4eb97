/*
 * Concrete binding for a layout with a toolbar above a recycler view. mapBindings collects three
 * views into an array. The private constructor passes the toolbar and list to the base class,
 * keeps the root LinearLayout in a private field, clears the root's plain tag and marks the
 * binding dirty. No variables are bound, so rebinding only resets the flag.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Kept here because the base class declares no field for the root, so the constructor must
     * hold it itself.
     */
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        // Slot 1 is the toolbar and slot 2 the recycler view. Slot 0, the root, has no id entry.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.recyclerview, 2);
    }

    public ToolbarRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Three slots: the root, the toolbar and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The list comes before the toolbar in the argument order, the reverse of their slot
        // numbers.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2],
            (Toolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on the root, which mapBindings reached without an id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work for the rebind that requestRebind
                // schedules.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is dropped and the call reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag is all a rebind does.
            this.dirtyFlags = 0;
        }
    }
}
