/*
 * Binds the channel-shop third-step layout to a Channel. It exposes the layout's headline and
 * description text views and a nullable channel variable. Its static factories either inflate that
 * layout or attach to a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource, and the
 * concrete subclass supplies setChannel.
 */
package dk.torletro.ott.leanback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.channelshop.model.Channel;

public abstract class ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  /**
   * Backing value for the channel variable; only subclasses write it, through setChannel, and it
   * stays null until then.
   */
  @Bindable
  protected Channel mChannel;

  protected ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView description, TextView headline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.headline = headline;
  }

  public abstract void setChannel(@Nullable Channel channel);

  /**
   * Returns whatever setChannel last stored, or null if it was never called or was called with
   * null.
   */
  @Nullable
  public Channel getChannel() {
    return mChannel;
  }

  @NonNull
  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers that pass no component get the same
    // result as the deprecated overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding>inflateInternal(inflater, R.layout.channel_shop_choice_group_details_3rd_step_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view comes back detached and
    // the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding>inflateInternal(inflater, R.layout.channel_shop_choice_group_details_3rd_step_fragment_layout, null, false, component);
  }

  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating one; the cast relies on
    // the view coming from this layout resource.
    return (ChannelShopChoiceGroupDetails3rdStepFragmentLayoutBinding) ViewDataBinding.bind(component, view, R.layout.channel_shop_choice_group_details_3rd_step_fragment_layout);
  }
}
