package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The nested scroll view of search_main (its "home" view).
 */
public class ObservableNestedScrollView extends NestedScrollView {

    /**
     * Only the two-argument constructor exists, the one layout inflation calls.
     */
    public ObservableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
