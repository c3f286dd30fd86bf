/*
 * Maps the app's data-binding layouts to their generated binding classes for the androidx data
 * binding runtime. Two parallel arrays hold each layout's name and resource id in the same order.
 * A static lookup built from them turns a resource id into a 1-based position. getDataBinder uses
 * that position to check the root view's tag and to pick the binding class, and getLayoutId goes
 * the other way, from a tag back to the resource id. The two arrays and the switch cases must keep
 * the same order.
 */
package dk.torletro.ott.leanback;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsActivityLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsOverviewFragmentLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsPaneFragmentLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupActivityLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupCoverFragmentBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupDetails2ndStepFragmentLayoutBinding;
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBindingImpl;
import dk.torletro.ott.leanback.databinding.ChannelShopCoverFragmentBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * The app's binding layouts and the binding class of each; a layout is known by its root tag
 * ("layout/<name>_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Entry i names the layout whose resource id is LAYOUT_IDS[i]; the tag checks are built from
   * these names.
   */
  private static final String[] LAYOUTS = {
      "channel_shop_channel_details_activity_layout",
      "channel_shop_channel_details_overview_fragment_layout",
      "channel_shop_channel_details_pane_fragment_layout",
      "channel_shop_choice_group_activity_layout",
      "channel_shop_choice_group_cover_fragment",
      "channel_shop_choice_group_details_1st_step_fragment_layout",
      "channel_shop_choice_group_details_2nd_step_fragment_layout",
      "channel_shop_choice_group_details_3rd_step_fragment_layout",
      "channel_shop_cover_fragment",
  };

  private static final int[] LAYOUT_IDS = {
      R.layout.channel_shop_channel_details_activity_layout,
      R.layout.channel_shop_channel_details_overview_fragment_layout,
      R.layout.channel_shop_channel_details_pane_fragment_layout,
      R.layout.channel_shop_choice_group_activity_layout,
      R.layout.channel_shop_choice_group_cover_fragment,
      R.layout.channel_shop_choice_group_details_1st_step_fragment_layout,
      R.layout.channel_shop_choice_group_details_2nd_step_fragment_layout,
      R.layout.channel_shop_choice_group_details_3rd_step_fragment_layout,
      R.layout.channel_shop_cover_fragment,
  };

  /**
   * SparseIntArray.get gives 0 for an absent key, so positions are stored from 1 (the first layout
   * maps to 1, the ninth to 9), leaving 0 to mean "not one of these layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(LAYOUT_IDS.length);
  static {
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      INTERNAL_LAYOUT_ID_LOOKUP.put(LAYOUT_IDS[i], i + 1);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id outside LAYOUT_IDS gives 0 here, and the method returns null instead of throwing.
    if (localizedLayoutId == 0) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    String name = LAYOUTS[localizedLayoutId - 1];
    // The tag must be exactly "layout/<name>_0" for the layout asked for; for position 5 that is
    // "layout/channel_shop_choice_group_cover_fragment_0", so a view inflated from another layout
    // is rejected.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    // Cases follow the array order. Positions 1 to 8 have their own cases, so the default can only
    // be position 9, the last layout.
    switch (localizedLayoutId) {
      case 1: return new ChannelShopChannelDetailsActivityLayoutBinding(component, view);
      case 2: return new ChannelShopChannelDetailsOverviewFragmentLayoutBinding(component, view);
      case 3: return new ChannelShopChannelDetailsPaneFragmentLayoutBinding(component, view);
      case 4: return new ChannelShopChoiceGroupActivityLayoutBinding(component, view);
      case 5: return new ChannelShopChoiceGroupCoverFragmentBinding(component, view);
      case 6: return new ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding(component, view);
      case 7: return new ChannelShopChoiceGroupDetails2ndStepFragmentLayoutBinding(component, view);
      case 8: return new ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBindingImpl(component, view);
      default: return new ChannelShopCoverFragmentBindingImpl(component, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root view is bound; an empty array gives null.
    return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Linear scan over the names; a tag matching none of them gives 0, as a null tag does.
    for (int i = 0; i < LAYOUTS.length; i++) {
      if (("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
        return LAYOUT_IDS[i];
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only binding variable id 1 has a name in this mapper; any other id gives null.
    return localId == 1 ? "channel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are chained behind this one.
    return Collections.emptyList();
  }
}
