/*
 * Checks six generated search bindings, each created through a different entry point: static
 * inflate, DataBindingUtil.inflate, setContentView and bind(). The first test asserts that each
 * binding is its Impl subclass, that every field declared on the parent binding class is filled,
 * and the expected root tags and view nesting. The second test covers bind(), which finds the
 * layout from the root view's tag. It also drives the module's mapper directly with a mismatched
 * tag, an untagged view, a layout the mapper does not own and an unknown tag key.
 */
package com.example.search.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SearchBindingsTest {

    /**
     * A built and set-up activity supplies the inflater's context and is also the target of
     * setContentView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void eachBindingInflatesWithItsViewsAndRootTags() throws Exception {
        HotWordBinding hotWord = HotWordBinding.inflate(inflater, null, false);
        RecentAppsBinding recentApps = RecentAppsBinding.inflate(inflater, null, false);
        TopSitesBinding topSites = TopSitesBinding.inflate(inflater, null, false);
        SearchMainBinding searchMain = DataBindingUtil.inflate(inflater, R.layout.search_main, null, false);
        ToolbarRecyclerBinding toolbarRecycler = DataBindingUtil.setContentView(activity, R.layout.toolbar_recycler);
        TaboolaNewsBinding taboolaNews = TaboolaNewsBinding.inflate(inflater, null, false);

        assertTrue(hotWord instanceof HotWordBindingImpl);
        assertTrue(recentApps instanceof RecentAppsBindingImpl);
        assertTrue(topSites instanceof TopSitesBindingImpl);
        assertTrue(searchMain instanceof SearchMainBindingImpl);
        assertTrue(toolbarRecycler instanceof ToolbarRecyclerBindingImpl);
        assertTrue(taboolaNews instanceof TaboolaNewsBindingImpl);
        for (Object binding : new Object[] {hotWord, recentApps, topSites, searchMain, toolbarRecycler, taboolaNews}) {
            // The generated Impl adds fields of its own, so the loop reads the superclass, the
            // binding type with one field per view id; a null field means a view was not found in
            // the inflated layout.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                assertNotNull(field.getName(), field.get(binding));
            }
        }
        // Each header layout's root carries its own fixed tag text, and the three expected values
        // differ.
        assertEquals("\u70ed\u8bcd", hotWord.rootLayout.getTag());
        assertEquals("\u6700\u8fd1\u5e94\u7528", recentApps.rootLayout.getTag());
        assertEquals("\u70ed\u95e8\u7ad9\u70b9", topSites.rootLayout.getTag());
        assertNull(searchMain.contentLayout.getTag());
        assertSame(searchMain.rootLayout, searchMain.getRoot());
        // The home view sits inside the content container, not directly under the root.
        assertSame(searchMain.contentLayout, searchMain.home.getParent());
        assertSame(searchMain, DataBindingUtil.getBinding(searchMain.getRoot()));
        assertSame(toolbarRecycler.toolbar.getParent(), toolbarRecycler.getRoot());
        assertSame(taboolaNews.rootView, taboolaNews.getRoot());
    }

    @Test
    public void bindFindsTheLayoutFromTheRootTagAndOtherTagsAreRejected() {
        View plain = inflater.inflate(R.layout.top_sites, null, false);
        TopSitesBinding bound = DataBindingUtil.bind(plain);
        assertTrue(bound instanceof TopSitesBindingImpl);
        // Binding the same view twice returns the same object, because the data binding library
        // finds the binding already stored on the view.
        assertSame(bound, DataBindingUtil.bind(plain));

        View hotWord = inflater.inflate(R.layout.hot_word, null, false);
        com.example.search.DataBinderMapperImpl mapper = new com.example.search.DataBinderMapperImpl();
        try {
            // hot_word's root tag names another layout, so asking for top_sites must throw
            // IllegalArgumentException.
            mapper.getDataBinder(null, hotWord, R.layout.top_sites);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A bare FrameLayout has no tag at all, and the mapper reports that with a
            // RuntimeException.
            mapper.getDataBinder(null, new FrameLayout(activity), R.layout.top_sites);
            fail();
        } catch (RuntimeException expected) {
        }
        // top_sites_item is not a layout this mapper binds, so it answers null instead of
        // throwing.
        assertNull(mapper.getDataBinder(null, hotWord, R.layout.top_sites_item));
        // The tag has the expected form but names no known layout, so bind() gets no layout id and
        // throws.
        hotWord.setTag("layout/unknown_0");
        try {
            DataBindingUtil.bind(hotWord);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
