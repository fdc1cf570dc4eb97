/*
 * Binding for a layout with no variables and no bound expressions. It only holds the root view and
 * tracks one dirty flag, so a rebind does nothing except clear that flag.
 */
package com.da.config.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GntAdNativeLayoutBindingImpl extends ViewDataBinding {

    /**
     * Starts at -1, with all bits set. invalidateAll sets it to 1 and executeBindings clears it to
     * 0; hasPendingBindings checks only whether it is non-zero.
     */
    private long dirtyFlags = -1;

    public GntAdNativeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View[] root) {
        // A size of 1 covers the root, which its "_0" tag puts at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GntAdNativeLayoutBindingImpl(DataBindingComponent bindingComponent, View[] root,
        Object[] bindings) {
        // The zero passed here means no local fields, so nothing in this layout is observed; that
        // is why onFieldChange always returns false.
        super(bindingComponent, root[0], 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here only resets the flag.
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
            this.dirtyFlags = 0;
        }
    }
}
