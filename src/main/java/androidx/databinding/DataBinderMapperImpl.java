package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the merge of every module's binding mapper (here the app's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new dk.torletro.ott.leanback.DataBinderMapperImpl());
  }
}
