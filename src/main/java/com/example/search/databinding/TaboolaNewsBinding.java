/*
 * Holds direct references to the views of the news layout. These are a custom root view, a scroll
 * view with the news unit inside, a progress bar, and a failure layout with its icon. inflate
 * builds the layout through ViewDataBinding.inflateInternal, which returns the concrete binding
 * whose constructor fills these final fields. Callers can then show the progress bar or the
 * failure layout without looking views up by id.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.search.view.TaboolaNewsView;
import com.welrovan.oreo.R;
import com.taboola.android.TBLClassicUnit;

public abstract class TaboolaNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView failIcon;

  @NonNull
  public final RelativeLayout failLayout;

  @NonNull
  public final TaboolaNewsView rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TBLClassicUnit taboolaUnit;

  protected TaboolaNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView failIcon, RelativeLayout failLayout, TaboolaNewsView rootView,
      ProgressBar progressBar, NestedScrollView scrollView, TBLClassicUnit taboolaUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failIcon = failIcon;
    this.failLayout = failLayout;
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.taboolaUnit = taboolaUnit;
  }

  /**
   * Uses DataBindingUtil's default binding component. With attachToRoot true, the new view is
   * added to root, so root must then be non-null.
   */
  @NonNull
  public static TaboolaNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TaboolaNewsBinding>inflateInternal(inflater, R.layout.taboola_news_layout, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
