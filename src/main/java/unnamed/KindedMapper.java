/*
 * Adapts a single-argument callback to MapFunction, with type choosing how the callback is invoked
 * and how its result is typed. Types 0 to 6 and the default go through
 * MediaComponentFactory.checkedInvoke, which receives the labels "$tmp0" and "p0", the callback
 * and the input twice. Types 7 to 9 hand the callback and the input to static methods of the
 * page-link, program and series API clients.
 */
package unnamed;

import dk.soltanex.common.drm.DeviceStatus;
import dk.soltanex.torletro.tv.domain.model.core.RowCollection;
import dk.torletro.content.models.pagelink.network.PageLinkSectionDataApiClient;
import dk.torletro.content.models.program.network.TvProgramSectionDataApiClient;
import dk.torletro.content.models.series.network.TvSeriesSectionDataApiClient;

import java.util.List;

public final class KindedMapper implements MapFunction {
    public final int type;
    public final Callback1 callback;

    public KindedMapper(int i, Callback1 callback1) {
        this.type = i;
        this.callback = callback1;
    }

    @Override
    public final Object apply(Object obj) {
        String str = "p0";
        String str2 = "$tmp0";
        switch (this.type) {
            case 0:
                // Each cast only checks the callback's result, and a result of another type throws
                // ClassCastException; types 1 and 3 cast alike, as do types 2 and 6.
                return (DeviceStatus) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 1:
                return (Boolean) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 2:
                return (Publisher2) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 3:
                return (Boolean) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 4:
                return (List) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 5:
                return (ApiResult) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 6:
                return (Publisher2) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
            case 7:
                return PageLinkSectionDataApiClient.b(this.callback, obj);
            case 8:
                return TvProgramSectionDataApiClient.b(this.callback, obj);
            case 9:
                return TvSeriesSectionDataApiClient.a(this.callback, obj);
            default:
                // Any type outside 0 to 9 lands here and expects a RowCollection.
                return (RowCollection) MediaComponentFactory.checkedInvoke(str2, this.callback, str, obj, obj);
        }
    }
}
