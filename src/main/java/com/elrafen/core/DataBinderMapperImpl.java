package com.elrafen.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the core module, which has no data-binding layouts of its own: every layout is left to
 * the other mappers, and only its BR ids are named here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Null tells the merged mapper this module has no binding for the layout, so the next mapper is
   * asked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero means the tag is not a layout of this module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than the two put below give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Brings in the base-adapter mapper wherever this module's mapper is added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.agreement, "agreement");
    }
  }
}
