/*
 * Data-binding mapper for two layouts. It turns a layout id into a local constant, checks the root
 * view's tag, and builds the matching binding class. getLayoutId and convertBrIdToString provide
 * the reverse lookups. collectDependencies hands unknown layouts on to DataBinderMapperImpl.
 */
package com.ads.config;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.da.config.databinding.GntAdNativeLayoutBindingImpl;
import com.da.config.databinding.GntMediumTemplateViewBindingImpl;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_GNTADNATIVELAYOUT = 1;

  private static final int LAYOUT_GNTMEDIUMTEMPLATEVIEW = 2;

  /**
   * Maps R.layout ids to the local constants. SparseIntArray.get returns 0 for a missing key, so
   * the later "> 0" test means "known layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gnt_ad_native_layout, LAYOUT_GNTADNATIVELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gnt_medium_template_view, LAYOUT_GNTMEDIUMTEMPLATEVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GNTADNATIVELAYOUT: {
          if("layout/gnt_ad_native_layout_0".equals(tag)) {
            return new GntAdNativeLayoutBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GNTMEDIUMTEMPLATEVIEW: {
          if("layout/gnt_medium_template_view_0".equals(tag)) {
            return new GntMediumTemplateViewBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for a null or empty array. Otherwise the tag is read from the first view only,
    // and the whole array goes to the binding.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GNTADNATIVELAYOUT: {
          if("layout/gnt_ad_native_layout_0".equals(tag)) {
            return new GntAdNativeLayoutBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GNTMEDIUMTEMPLATEVIEW: {
          if("layout/gnt_medium_template_view_0".equals(tag)) {
            return new GntMediumTemplateViewBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: the layout tag maps to the R.layout id, and null or unknown tags
    // give 0.
    Integer tmpVal = LayoutIdLookup.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray returns null for any other id.
    String tmpVal = BrIdLookup.BR_IDS.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is listed as the single dependency.
    result.add(new DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(2);

    static {
      LAYOUT_IDS.put("layout/gnt_ad_native_layout_0", R.layout.gnt_ad_native_layout);
      LAYOUT_IDS.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
    }
  }

  private static class BrIdLookup {
    static final SparseArray<String> BR_IDS = new SparseArray<>(1);

    static {
      BR_IDS.put(0, "_all");
    }
  }
}
