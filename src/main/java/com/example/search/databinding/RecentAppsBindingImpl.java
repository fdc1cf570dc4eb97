/*
 * Concrete binding for the recent apps layout. The public constructor has mapBindings collect four
 * views into an array. The private constructor casts each slot into a base class field, tags the
 * root and marks the binding dirty. Nothing is bound to the views, so a rebind only clears the
 * dirty flag.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public class RecentAppsBindingImpl extends RecentAppsBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 1 is the icon and slots 2 and 3 are the two lists. Slot 0, the root, is found
        // without an id entry.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.more_icon, 1);
        viewIdMap.put(R.id.recent_apps_content, 2);
        viewIdMap.put(R.id.recent_apps_content2, 3);
    }

    /**
     * Starts with all bits set until invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1;

    public RecentAppsBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private RecentAppsBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
            (LinearLayout) bindings[0], (RecyclerView) bindings[2],
            (RecyclerView) bindings[3]);
        // Sets a plain string tag on the root. setRootTag keeps the binding under a keyed tag and
        // does not replace it.
        this.rootLayout.setTag("\u6700\u8fd1\u5e94\u7528");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks work as pending before requestRebind, so hasPendingBindings reports true until
            // executeBindings runs.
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
        // Variables are not used in this layout, so the value is dropped and true comes back for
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
            // Nothing to bind, so resetting the flag to 0 is all a rebind does.
            this.dirtyFlags = 0;
        }
    }
}
