package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil instantiates by this name (generated in the app by the
 * data-binding compiler in a Gradle build). It hands every layout to the app module's mapper, which
 * brings in the core, swimcore and base-adapter mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private is enough: DataBindingUtil, in the same package, creates this class directly.
   */
  DataBinderMapperImpl() {
    addMapper(new com.elrafen.gomotion.DataBinderMapperImpl());
  }
}
