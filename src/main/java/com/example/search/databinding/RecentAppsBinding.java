/*
 * Holds direct references to the recent_apps layout's views: an icon, the root layout and two
 * lists. inflate goes through ViewDataBinding.inflateInternal, which returns the concrete binding
 * whose constructor fills the final fields. The fields are therefore set only on instances built
 * that way.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public abstract class RecentAppsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recentAppsList;

  @NonNull
  public final RecyclerView recentAppsList2;

  protected RecentAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, LinearLayout rootLayout, RecyclerView recentAppsList,
      RecyclerView recentAppsList2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.recentAppsList = recentAppsList;
    this.recentAppsList2 = recentAppsList2;
  }

  /**
   * The default binding component comes from DataBindingUtil. attachToRoot decides whether the new
   * view is added to root or only sized against it.
   */
  @NonNull
  public static RecentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RecentAppsBinding>inflateInternal(inflater, R.layout.recent_apps, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
