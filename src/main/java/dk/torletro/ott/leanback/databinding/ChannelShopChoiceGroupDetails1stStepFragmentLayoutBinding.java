/*
 * Shows a channel's product name and its included channels in a scrolling layout, and exposes the
 * details view for the caller. A channel arrives through setChannel, or through setVariable with
 * id 1; either ORs in dirty bit 0x1, notifies property 1 and requests a rebind. invalidateAll,
 * called from the constructor, sets 0x2. On the rebind, executeBindings takes and clears the bits
 * under the object's lock. If a channel is present, it writes the name and hands the included
 * channels to bindLogoUrls.
 */
package dk.torletro.ott.leanback.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.channelshop.model.Channel;

/**
 * Binding of channel_shop_choice_group_details_1st_step_fragment_layout (variable channel), as the data-binding compiler writes it: the views are
 * found by their binding tags and ids, and the channel's values are put into them on rebind.
 */
public class ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only details is found by id, at index 3. channelName and includedChannelsView, at 1 and
        // 2, and the root ScrollView at 0 are found by tag.
        sViewsWithIds.put(R.id.details, 3);
    }

    @NonNull
    public final android.widget.TextView channelName;
    @NonNull
    public final dk.torletro.ott.leanback.channelshop.view.IncludedChannelsView includedChannelsView;
    @NonNull
    public final dk.torletro.ott.leanback.channelshop.view.ChannelShopChannelDetailsView details;
    @Nullable
    protected Channel mChannel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped: the root, channelName, includedChannelsView and details.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.channelName = (android.widget.TextView) bindings[1];
        this.channelName.setTag(null);
        this.includedChannelsView = (dk.torletro.ott.leanback.channelshop.view.IncludedChannelsView) bindings[2];
        this.includedChannelsView.setTag(null);
        this.details = (dk.torletro.ott.leanback.channelshop.view.ChannelShopChannelDetailsView) bindings[3];
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setChannel(@Nullable Channel channel) {
        this.mChannel = channel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Channel getChannel() {
        return mChannel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so an earlier 0x1 is replaced. 0x2 alone still passes the 0x3
            // mask in executeBindings, and the channel is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setChannel((Channel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and zeroed in one locked step. A setChannel arriving during the
            // rebind therefore sets a fresh bit and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Channel channel = mChannel;
        if ((dirtyFlags & 0x3L) != 0 && channel != null) {
            channelName.setText(channel.getProductName());
            // With no included channels, the logo view is not rebound and keeps any earlier logos.
            if (channel.getIncludedChannels() != null) dk.torletro.ott.leanback.channelshop.adapter.BindingAdapterKt.bindLogoUrls(includedChannelsView, channel.getIncludedChannels());
        }
    }
}
