package android.databinding;

/**
 * The mapper DataBindingUtil creates when it loads: the data-binding compiler writes this class
 * into each app that uses binding. It hands every lookup to the app's own mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.health.DataBinderMapperImpl());
    }
}
