/*
 * Maps layout ids to generated view bindings for one layout, binge_fragment, and lists three other
 * mappers that data binding consults for layouts this one does not know. getDataBinder translates
 * the layout id through layoutIdMap, then checks the root view's tag before building the binding.
 */
package dk.soltanex.bingeview.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BingeFragmentBindingImpl;
import unnamed.Format2;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BINGEFRAGMENT = 1;

  /**
   * SparseIntArray.get returns 0 for an absent key, so LAYOUT_BINGEFRAGMENT starts at 1 and 0
   * means an unknown layout.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    // layout id of binge_fragment
    layoutIdMap.put(2131623975, LAYOUT_BINGEFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.soltanex.ui.DataBinderMapperImpl());
    result.add(new dk.torletro.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BINGEFRAGMENT: {
          // The tag must equal this exact string; any other tag on a known layout throws instead
          // of returning null.
          if("layout/binge_fragment_0".equals(tag)) {
            return new BingeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Format2.concat("The tag for binge_fragment is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // For the multi-view form a known layout still needs a tag on views[0], but no binding is
    // built, so the result is null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
