/*
 * Maps this module's two data-binding layouts to their binding classes and resolves layout tags
 * and binding-variable ids. A layout resource id is first turned into a small internal id. The
 * view's tag is then checked against the expected tag before the binding is built. Layouts from
 * other modules fall through to null here and are left to the mappers returned by
 * collectDependencies.
 */
package com.elrafen.gomotion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.databinding.AgreementDlgBindingImpl;
import com.elrafen.gomotion.databinding.AgreementItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean the layout is not ours.
   */
  private static final int LAYOUT_AGREEMENTDLG = 1;

  private static final int LAYOUT_AGREEMENTITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agreement_dlg, LAYOUT_AGREEMENTDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agreement_item, LAYOUT_AGREEMENTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.agreement_item yields 2, while a layout from another module yields 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AGREEMENTDLG: {
          // Only the _0 variant of each layout is handled, so any other tag on a known layout
          // throws instead of returning null.
          if ("layout/agreement_dlg_0".equals(tag)) {
            return new AgreementDlgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agreement_dlg is invalid. Received: " + tag);
        }
        case  LAYOUT_AGREEMENTITEM: {
          if ("layout/agreement_item_0".equals(tag)) {
            return new AgreementItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for agreement_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so after the tag check this overload returns null for these
      // layouts too.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the not-found value, used both for a null tag and for a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id with no name, for example 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrafen.core.DataBinderMapperImpl());
    result.add(new com.elrafen.swimcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for the BR ids 0 and 1. It is a nested class, so the table is loaded only on
   * first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "agreement");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: it maps a tag string to its layout resource
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/agreement_dlg_0", com.elrafen.gomotion.R.layout.agreement_dlg);
      sKeys.put("layout/agreement_item_0", com.elrafen.gomotion.R.layout.agreement_item);
    }
  }
}
