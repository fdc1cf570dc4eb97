/*
 * Checks the ad-layout binding mapper under Robolectric. Each layout is inflated and its root is
 * passed to the mapper, either alone or in an array, together with the layout id. The test then
 * asserts the binding class, the binding's root and the tag that ties the view to its binding. The
 * second test covers a root tagged for another layout, a root with no tag, a layout the mapper
 * does not own and an unknown tag key.
 */
package com.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.da.config.databinding.GntAdNativeLayoutBindingImpl;
import com.da.config.databinding.GntMediumTemplateViewBindingImpl;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {
    private final AppDataBinderMapper mapper = new AppDataBinderMapper();

    /**
     * With no parent, the layout's own root comes back, still carrying the tag that the mapper
     * reads.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void mapsBothAdLayoutsToTheirBindings() {
        View nativeRoot = inflate(R.layout.gnt_ad_native_layout);
        ViewDataBinding binding = mapper.getDataBinder(null, nativeRoot, R.layout.gnt_ad_native_layout);
        assertTrue(binding instanceof GntAdNativeLayoutBindingImpl);
        assertSame(nativeRoot, binding.getRoot());
        assertSame(binding, nativeRoot.getTag(R.id.dataBinding));

        View medium = inflate(R.layout.gnt_medium_template_view);
        assertTrue(mapper.getDataBinder(null, new View[]{medium}, R.layout.gnt_medium_template_view)
                instanceof GntMediumTemplateViewBindingImpl);
        assertEquals(R.layout.gnt_medium_template_view, mapper.getLayoutId("layout/gnt_medium_template_view_0"));
    }

    @Test
    public void rejectsAWrongTagAndLeavesOtherLayoutsToOtherMappers() {
        View root = inflate(R.layout.gnt_medium_template_view);
        // The root is tagged for the medium template, so asking for the native layout must throw.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, root, R.layout.gnt_ad_native_layout));
        root.setTag(null);
        assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, root, R.layout.gnt_medium_template_view));
        // A layout id that this mapper does not own yields null rather than an exception, and an
        // unknown tag key maps to 0.
        assertNull(mapper.getDataBinder(null, root, R.layout.activity_app_recommend));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
    }
}
