/*
 * Turns an inflated view and its layout resource id into the matching data-binding class for five
 * layouts. A static table maps each resource id to a small local constant. getDataBinder looks up
 * that constant, checks that the root view's tag names the expected layout variant, and constructs
 * the binding. Layouts not in the table give null, and collectDependencies adds the base adapters
 * mapper from the data binding library.
 */
package dk.soltanex.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.soltanex.epg.api.torletro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutOfflineRetryBinding;
import unnamed.ViewExpandableTextBinding;
import unnamed.ItemCardPortraitBinding;
import unnamed.LayoutBaseBinding;
import unnamed.YesNoDialogFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMCARDPORTRAIT = 1;

  private static final int LAYOUT_LAYOUTBASE = 2;

  private static final int LAYOUT_LAYOUTOFFLINERETRY = 3;

  private static final int LAYOUT_VIEWEXPANDABLETEXT = 4;

  private static final int LAYOUT_YESNODIALOGFRAGMENT = 5;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 5. SparseIntArray.get returns 0
   * for a missing key, so 0 is never used as a constant.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_portrait, LAYOUT_ITEMCARDPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base, LAYOUT_LAYOUTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_offline_retry, LAYOUT_LAYOUTOFFLINERETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_expandable_text, LAYOUT_VIEWEXPANDABLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yes_no_dialog_fragment, LAYOUT_YESNODIALOGFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup result of 0 means the layout is not one of the five, and the method falls through
    // to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each layout's root carries a tag such as layout/layout_base_0. Without a tag the view
      // cannot be matched, so an exception is thrown rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCARDPORTRAIT: {
          if ("layout/item_card_portrait_0".equals(tag)) {
            return new ItemCardPortraitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASE: {
          if ("layout/layout_base_0".equals(tag)) {
            return new LayoutBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFLINERETRY: {
          if ("layout/layout_offline_retry_0".equals(tag)) {
            return new LayoutOfflineRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offline_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXPANDABLETEXT: {
          if ("layout/view_expandable_text_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array.
            return new ViewExpandableTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_expandable_text is invalid. Received: " + tag);
        }
        case  LAYOUT_YESNODIALOGFRAGMENT: {
          if ("layout/yes_no_dialog_fragment_0".equals(tag)) {
            return new YesNoDialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for yes_no_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is no root tag to check, so null is returned.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only view_expandable_text is handled by this
      // overload; the other four layouts reach the final return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWEXPANDABLETEXT: {
          if ("layout/view_expandable_text_0".equals(tag)) {
            return new ViewExpandableTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_expandable_text is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
