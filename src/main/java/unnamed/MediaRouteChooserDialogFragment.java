/*
 * Dialog fragment that shows a media-route chooser. t0 builds a DynamicRouteChooserDialog or a
 * RouteChooserDialog depending on useTabletLayout, gives it the selector resolved by
 * ensureRouteSelector, and stores it in dialog. onConfigurationChanged then resizes that stored
 * dialog. useTabletLayout is final and set to false in the constructor, so the RouteChooserDialog
 * branches are the ones taken.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public class MediaRouteChooserDialogFragment extends BaseDialogFragment {

    public final boolean useTabletLayout;
    public BaseRouteDialog dialog;
    public androidx.mediarouter.media.j routeSelector;

    public MediaRouteChooserDialogFragment() {
        useTabletLayout = false;
        this.d0 = true;
        // The cancelable setting is applied to this.i0 only when it is already non-null.
        Dialog dialog = this.i0;
        if(dialog != null) {
            dialog.setCancelable(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.D = true;
        BaseRouteDialog routeDialog = this.dialog;
        // Until t0 has stored a dialog there is nothing to resize.
        if (routeDialog == null) {
            return;
        }
        int a = -2;
        // The casts below rely on t0 having created the dialog type that matches the same
        // useTabletLayout value.
        if (!this.useTabletLayout) {
            RouteChooserDialog routeChooserDialog = (RouteChooserDialog) routeDialog;
            routeChooserDialog.getWindow().setLayout(DialogSizes.dialogWidth(routeChooserDialog.getContext()), -2);
            return;
        }
        DynamicRouteChooserDialog dynamicDialog = (DynamicRouteChooserDialog) routeDialog;
        Context context = dynamicDialog.context;
        // When R.bool.is_tablet is true the dynamic dialog gets dialogWidth by -2; otherwise both
        // width and height are -1.
        int i = !context.getResources().getBoolean(dk.soltanex.epg.api.torletro.R.bool.is_tablet) ? -1 : DialogSizes.dialogWidth(context);
        if (!context.getResources().getBoolean(dk.soltanex.epg.api.torletro.R.bool.is_tablet)) {
            a = -1;
        }
        dynamicDialog.getWindow().setLayout(i, a);
    }

    @Override
    public final Dialog t0(Bundle bundle) {
        if (this.useTabletLayout) {
            Context context = F();
            DynamicRouteChooserDialog dynamicDialog = new DynamicRouteChooserDialog(context);
            this.dialog = dynamicDialog;
            ensureRouteSelector();
            // ensureRouteSelector runs before the dialog is built, so routeSelector is set by the
            // time it is passed.
            dynamicDialog.setRouteSelector(this.routeSelector);
        } else {
            Context context = F();
            RouteChooserDialog routeChooserDialog = new RouteChooserDialog(context);
            this.dialog = routeChooserDialog;
            ensureRouteSelector();
            routeChooserDialog.setRouteSelector(this.routeSelector);
        }
        return this.dialog;
    }

    public final void ensureRouteSelector() {
        // Resolved only once: a selector already set is kept. Otherwise one is read from the
        // "selector" bundle inside this.f, if this.f is present.
        if (this.routeSelector == null) {
            Bundle bundle = this.f;
            if (bundle != null) {
                this.routeSelector = androidx.mediarouter.media.j.b(bundle.getBundle("selector"));
            }
            if (this.routeSelector == null) {
                // Used when no bundle was given or nothing could be read from it.
                this.routeSelector = androidx.mediarouter.media.j.c;
            }
        }
    }
}
