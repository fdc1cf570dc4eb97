/*
 * Holds direct references to the views of the hot_word layout: the list, the loading icon, the
 * refresh button and the frame around it. Callers get them without looking them up by id. inflate
 * builds the layout through ViewDataBinding.inflateInternal, which returns the concrete binding,
 * and that binding's constructor fills these final fields.
 */
package com.example.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public abstract class HotWordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView hotWordList;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final FrameLayout refreshContainer;

  protected HotWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView hotWordList, LinearLayout rootLayout, ImageView loadingIcon,
      ImageButton refreshButton, FrameLayout refreshContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotWordList = hotWordList;
    this.rootLayout = rootLayout;
    this.loadingIcon = loadingIcon;
    this.refreshButton = refreshButton;
    this.refreshContainer = refreshContainer;
  }

  /**
   * Uses DataBindingUtil's default binding component. With attachToRoot false, the new view is
   * sized against root but not added to it.
   */
  @NonNull
  public static HotWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<HotWordBinding>inflateInternal(inflater, R.layout.hot_word, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
