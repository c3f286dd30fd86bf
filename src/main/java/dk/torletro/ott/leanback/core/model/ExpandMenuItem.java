/*
 * Serializable menu entry that pairs an OutputType with an expand Request. Its title is copied
 * from the request's label once, at construction. getDrawable picks a vector icon from the output
 * type, and channel, EPG and recording types share the tv icon.
 */
package dk.torletro.ott.leanback.core.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.OutputType;
import dk.soltanex.torletro.tv.domain.model.odp.Request;

import java.io.Serializable;

public class ExpandMenuItem implements Serializable {
    private final Request expandRequest;
    private final OutputType outputType;
    private final String title;

    public ExpandMenuItem(OutputType type, Request expandRequest) {
        this.expandRequest = expandRequest;
        this.outputType = type;
        // A null request gives an empty title instead of failing, while getExpandRequest still
        // returns null.
        this.title = (expandRequest != null) ? expandRequest.getLabel() : "";
    }



    public String getTitle() {
        return title;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public Request getExpandRequest() {
        return expandRequest;
    }

    public Drawable getDrawable(Context context) {
        int iconResourceId = 0;
        // Switching on a null outputType throws NullPointerException, so the constructor's type
        // must be non-null for this method to work.
        switch (outputType) {
            case MOVIES:
                iconResourceId = R.drawable.movies;
                break;
            case SERIES:
            case SERIES_EPISODE:
                iconResourceId = R.drawable.series;
                break;
            case CHANNELS:
            case EPG_PROGRAMS:
            case EPG_PROGRAM_SERIES:
                iconResourceId = R.drawable.tv;
                break;
            case NPVR_RECORDING:
                iconResourceId = R.drawable.tv;
                break;
            // Output types not listed leave the id at 0, and that 0 is still passed to
            // VectorDrawableCompat.create.
            default:
                break;
        }

        // The context's theme is passed so that theme attributes referenced inside the vector
        // resolve.
        return VectorDrawableCompat.create(context.getResources(), iconResourceId, context.getTheme());
    }
}
