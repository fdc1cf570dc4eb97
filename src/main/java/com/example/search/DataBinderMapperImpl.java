/*
 * Maps the search module's layouts to their binding classes. A layout resource id becomes a local
 * number, the root view's tag is checked against that layout, and the matching binding is built.
 * Layout ids that this module does not own get null, which lets a merging mapper ask the next
 * mapper. Tag strings map back to layout ids, and the base adapters mapper is declared as a
 * dependency.
 */
package com.example.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.search.databinding.HotWordBindingImpl;
import com.example.search.databinding.RecentAppsBindingImpl;
import com.example.search.databinding.SearchMainBindingImpl;
import com.example.search.databinding.TaboolaNewsBindingImpl;
import com.example.search.databinding.ToolbarRecyclerBindingImpl;
import com.example.search.databinding.TopSitesBindingImpl;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search module's mapper: from its layouts and their root tags to its binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an id it lacks, so 0 means a
   * layout this module does not own.
   */
  private static final int LAYOUT_HOTWORD = 1;

  private static final int LAYOUT_RECENTAPPS = 2;

  private static final int LAYOUT_SEARCHMAIN = 3;

  private static final int LAYOUT_TOOLBARRECYCLER = 4;

  private static final int LAYOUT_TOPSITES = 5;

  private static final int LAYOUT_TABOOLANEWSLAYOUT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_word, LAYOUT_HOTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_apps, LAYOUT_RECENTAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_main, LAYOUT_SEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_recycler, LAYOUT_TOOLBARRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sites, LAYOUT_TOPSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.taboola_news_layout, LAYOUT_TABOOLANEWSLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.search_main gives 3 and leads to SearchMainBindingImpl, while a layout
    // from another module gives 0 and skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry a tag such as layout/hot_word_0. Without one the view cannot be
      // matched, and the call throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOTWORD: {
          // Each layout has only the _0 variant. A tag naming another layout or variant under this
          // id is an error, not a miss.
          if("layout/hot_word_0".equals(tag)) {
            return new HotWordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hot_word is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTAPPS: {
          if("layout/recent_apps_0".equals(tag)) {
            return new RecentAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recent_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHMAIN: {
          if("layout/search_main_0".equals(tag)) {
            return new SearchMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARRECYCLER: {
          if("layout/toolbar_recycler_0".equals(tag)) {
            return new ToolbarRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPSITES: {
          if("layout/top_sites_0".equals(tag)) {
            return new TopSitesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for top_sites is invalid. Received: " + tag);
        }
        case  LAYOUT_TABOOLANEWSLAYOUT: {
          if("layout/taboola_news_layout_0".equals(tag)) {
            return new TaboolaNewsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for taboola_news_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null for unknown layout ids, so that other mappers may handle them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Every layout of this module has a single root, so none is bound from several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the value that means no known layout. Any tag missing from LAYOUT_IDS
    // also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) exists here, so any other id gives null.
    String tmpVal = BrIdLookup.BR_IDS.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed so that the merged mapper also loads the base adapters' mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so Java's lazy class initialization builds the map only on the first
   * call to getLayoutId.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(6);

    static {
      LAYOUT_IDS.put("layout/hot_word_0", R.layout.hot_word);
      LAYOUT_IDS.put("layout/recent_apps_0", R.layout.recent_apps);
      LAYOUT_IDS.put("layout/search_main_0", R.layout.search_main);
      LAYOUT_IDS.put("layout/toolbar_recycler_0", R.layout.toolbar_recycler);
      LAYOUT_IDS.put("layout/top_sites_0", R.layout.top_sites);
      LAYOUT_IDS.put("layout/taboola_news_layout_0", R.layout.taboola_news_layout);
    }
  }

  /**
   * BR id 0 is _all, which stands for every variable; this mapper knows no other id.
   */
  private static class BrIdLookup {
    static final SparseArray<String> BR_IDS = new SparseArray<>(1);

    static {
      BR_IDS.put(0, "_all");
    }
  }
}
