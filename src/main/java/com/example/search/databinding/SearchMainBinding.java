/*
 * Abstract binding for search_main. It holds the fifteen views the layout names, from the search
 * bar to the scrolling home, as final fields. Its inflate builds the concrete binding through the
 * default binding component.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.search.view.ObservableNestedScrollView;
import com.welrovan.oreo.R;

/**
 * Holds the views of the search_main layout: the top search bar, the engine and result views, the
 * scrolling home with its card container, and the two layouts that carry them.
 */
public abstract class SearchMainBinding extends ViewDataBinding {
  @NonNull
  public final View bottom;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final View helperView;

  /**
   * Typed as ObservableNestedScrollView rather than a plain View, so callers can use
   * NestedScrollView methods on it without a cast.
   */
  @NonNull
  public final ObservableNestedScrollView home;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout searchDark;

  /**
   * searchEngine, searchResult, helperView and bottom are typed only as View, so code that needs a
   * narrower type has to cast.
   */
  @NonNull
  public final View searchEngine;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final View searchResult;

  @NonNull
  public final EditText topContent;

  @NonNull
  public final ImageView topSearch;

  @NonNull
  public final ImageView topSearchDelete;

  @NonNull
  public final ImageView topSearchSetting;

  @NonNull
  public final ImageView topSearchStyle;

  /**
   * The parameter order is matched by index in SearchMainBindingImpl.
   */
  protected SearchMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottom, LinearLayout cardContainer, View helperView, ObservableNestedScrollView home,
      FrameLayout rootLayout, RelativeLayout contentLayout, FrameLayout searchDark,
      View searchEngine, LinearLayout searchLayout, View searchResult, EditText topContent,
      ImageView topSearch, ImageView topSearchDelete, ImageView topSearchSetting,
      ImageView topSearchStyle) {
    // Each field is final and set only here, so the views stay fixed for the binding's lifetime.
    // The @NonNull marks state that the layout must contain every one of them.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.cardContainer = cardContainer;
    this.helperView = helperView;
    this.home = home;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.searchDark = searchDark;
    this.searchEngine = searchEngine;
    this.searchLayout = searchLayout;
    this.searchResult = searchResult;
    this.topContent = topContent;
    this.topSearch = topSearch;
    this.topSearchDelete = topSearchDelete;
    this.topSearchSetting = topSearchSetting;
    this.topSearchStyle = topSearchStyle;
  }

  /**
   * DataBindingUtil supplies the default component. The mapper chain turns the root tag
   * layout/search_main_0 into SearchMainBindingImpl, and the result is returned as this type. With
   * attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static SearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.search_main with the default binding component.
    return ViewDataBinding.<SearchMainBinding>inflateInternal(inflater, R.layout.search_main, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
