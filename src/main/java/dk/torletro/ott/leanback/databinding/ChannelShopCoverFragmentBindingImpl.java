/*
 * Concrete cover binding. setChannel stores the channel, marks it dirty and schedules a rebind.
 * executeBindings then reads the channel's cover URL and its CMS data's large logo URL and hands
 * them to the app's binding adapters for the background and logo views. State moves through
 * mDirtyFlags, which setters raise and executeBindings reads and clears under the same lock on
 * this object.
 */
package dk.torletro.ott.leanback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.torletro.ott.leanback.channelshop.model.Channel;

public class ChannelShopCoverFragmentBindingImpl extends ChannelShopCoverFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the root at slot 0 and the two image views at slots 1
        // and 2 by their binding tags, which the constructor then clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ChannelShopCoverFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelShopCoverFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the binding tags that mapBindings used, once the views have been captured.
        this.background.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x2 set here makes the first executeBindings pass run the adapters even if no
        // channel is ever set, in which case both views get a null URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "channel" binding variable
        if (1 == variableId) {
            setChannel((Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable Channel channel) {
        this.mChannel = channel;
        synchronized(this) {
            // Bit 0x1 records the channel change; the lock pairs with the swap in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for channel, so observers of this
        // binding learn of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three locals start null and stay null when the channel or its cmsData is null, so
        // the adapters receive null instead of the reads throwing.
        java.lang.String channelCoverUrl = null;
        dk.torletro.ott.leanback.channelshop.model.Channel channel = mChannel;
        java.lang.String channelCmsDataLogoLargeSeapp = null;
        dk.torletro.ott.leanback.channelshop.model.CmsData channelCmsData = null;

        // Mask 0x3 covers both the channel bit and the invalidate-all bit. For example, flags 0x2
        // after construction give 0x2 & 0x3 = 2, which is nonzero, so the URLs are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (channel != null) {
                    // read channel.coverUrl
                    channelCoverUrl = channel.getCoverUrl();
                    // read channel.cmsData
                    channelCmsData = channel.getCmsData();
                }


                if (channelCmsData != null) {
                    // read channel.cmsData.logoLargeSeapp
                    channelCmsDataLogoLargeSeapp = channelCmsData.getLogoLargeSeapp();
                }
        }
        // Same mask as above, so the adapters run exactly when the URLs were re-read, using the
        // snapshot of mChannel taken before the null checks.
        if ((dirtyFlags & 0x3L) != 0) {

            dk.torletro.ott.leanback.channelshop.adapter.BindingAdapterKt.bindcoverUrl(this.background, channelCoverUrl);
            dk.torletro.ott.leanback.channelshop.adapter.BindingAdapterKt.bindLogoUrl(this.logo, channelCmsDataLogoLargeSeapp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channel
        flag 1 (0x2L): null
    flag mapping end*/
}
