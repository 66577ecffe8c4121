package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil looks up: it joins the app's own mapper and the
 * smart-home part's mapper (and, through them, the library mappers they depend on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanbetix.mobile.DataBinderMapperImpl());
    addMapper(new com.cytebex.smarthome.DataBinderMapperImpl());
  }
}
