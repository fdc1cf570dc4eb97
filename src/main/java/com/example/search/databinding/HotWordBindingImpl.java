/*
 * Concrete binding for the hot word layout. The public constructor has mapBindings walk the root
 * view and gather five views into an array, and the private constructor casts each slot into a
 * base class field. The layout binds no variables, so setVariable, onFieldChange and
 * executeBindings move no data. The only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.example.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public class HotWordBindingImpl extends HotWordBinding {

    /**
     * Maps each view id to its slot in the bindings array, so R.id.hotword lands in slot 4. Slot
     * 0, the root, has no entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.hotword_refresh_content, 1);
        viewIdMap.put(R.id.hotword_refresh, 2);
        viewIdMap.put(R.id.hotword_loading, 3);
        viewIdMap.put(R.id.hotword, 4);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;

    public HotWordBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five matches the slot count: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private HotWordBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[4],
            (LinearLayout) bindings[0], (ImageView) bindings[3], (ImageButton) bindings[2],
            (FrameLayout) bindings[1]);
        // Sets a plain string tag on the root. setRootTag stores the binding under a keyed tag, so
        // it does not overwrite this one.
        this.rootLayout.setTag("\u70ed\u8bcd");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending. requestRebind schedules executeBindings, which
            // clears the value again.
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
        // The layout declares no variables, so the value is ignored and the call reports true for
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
            // Clearing the flag is the only work, so hasPendingBindings returns false after a
            // scheduled rebind has run.
            this.dirtyFlags = 0;
        }
    }
}
