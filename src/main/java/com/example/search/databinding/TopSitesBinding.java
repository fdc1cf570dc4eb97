/*
 * Holds direct references to the top_sites layout's root and its list. inflate builds the layout
 * through ViewDataBinding.inflateInternal, which returns the concrete binding whose constructor
 * fills the two final fields.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public abstract class TopSitesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView topSitesList;

  protected TopSitesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RecyclerView topSitesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.topSitesList = topSitesList;
  }

  /**
   * Uses DataBindingUtil's default binding component. With attachToRoot false, the view is only
   * sized against root and not added to it.
   */
  @NonNull
  public static TopSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TopSitesBinding>inflateInternal(inflater, R.layout.top_sites, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
