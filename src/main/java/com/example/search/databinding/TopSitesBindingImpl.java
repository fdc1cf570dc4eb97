/*
 * Concrete binding for the top sites layout. The public constructor has mapBindings collect two
 * views: the root in slot 0 and the list in slot 1. The private constructor casts them into the
 * base fields, tags the root with a fixed string and marks the binding dirty. No variables are
 * bound, so a rebind only resets the flag.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public class TopSitesBindingImpl extends TopSitesBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_sites_content, 1);
    }

    /**
     * Starts with every bit set until invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public TopSitesBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private TopSitesBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0],
            (RecyclerView) bindings[1]);
        // Sets a plain string tag on the root. setRootTag stores the binding under a keyed tag and
        // leaves this one in place.
        this.rootLayout.setTag("\u70ed\u95e8\u7ad9\u70b9");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks work as pending before requestRebind schedules executeBindings.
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
        // Variables are not used in this layout, so the value is ignored and true is returned for
        // any id.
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
            // Resetting the flag is all a rebind does, since no view takes bound data.
            this.dirtyFlags = 0;
        }
    }
}
