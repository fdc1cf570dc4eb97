package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates: merges the mappers of the app's modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.search.DataBinderMapperImpl());
    // Both modules' mappers are merged, so a layout from either module resolves through this one
    // mapper.
    addMapper(new com.ads.config.AppDataBinderMapper());
  }
}
