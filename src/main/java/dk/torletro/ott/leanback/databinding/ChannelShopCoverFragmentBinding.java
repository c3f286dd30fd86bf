/*
 * Binds the channel-shop cover layout to a Channel. It exposes the background and logo image views
 * and a nullable channel variable, which the concrete subclass turns into images. The static
 * factories either inflate the cover layout or wrap a view that is already inflated, and all of
 * them pass the same layout resource to ViewDataBinding.
 */
package dk.torletro.ott.leanback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.channelshop.model.Channel;

public abstract class ChannelShopCoverFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView logo;

  /**
   * Read back by getChannel; subclasses write it in setChannel before marking the bindings dirty.
   */
  @Bindable
  protected Channel mChannel;

  protected ChannelShopCoverFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.logo = logo;
  }

  public abstract void setChannel(@Nullable Channel channel);

  @Nullable
  public Channel getChannel() {
    return mChannel;
  }

  @NonNull
  public static ChannelShopCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component; the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelShopCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChannelShopCoverFragmentBinding>inflateInternal(inflater, R.layout.channel_shop_cover_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelShopCoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelShopCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not yet in any
    // hierarchy.
    return ViewDataBinding.<ChannelShopCoverFragmentBinding>inflateInternal(inflater, R.layout.channel_shop_cover_fragment, null, false, component);
  }

  public static ChannelShopCoverFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelShopCoverFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view inflated from the cover layout; the cast relies on that layout
    // producing this binding type.
    return (ChannelShopCoverFragmentBinding) ViewDataBinding.bind(component, view, R.layout.channel_shop_cover_fragment);
  }
}
