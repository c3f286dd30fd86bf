/*
 * One adapter that implements several unrelated callback interfaces, several of which just forward
 * to a library method or return a fixed result. The id field only chooses the branch in
 * onTrackSelectionsInvalidated. readJson reads one JSON object into a ThreadRecord with a name, an
 * importance and a list of frames, and getAndroidDeviceType classifies the device by its system
 * features.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.JsonReader;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.Objects;

public final class DispatchAdapter implements ListenerSet.IterationFinishedEvent, TrackSelector.InvalidationListener,
        Id3Decoder.FramePredicate, ErrorListener, EventStore.LockedFunction, LibraryVersionComponents.ContextExtractor,
        CrashReportJsonParser.ObjectParser {
    public final int id;

    public DispatchAdapter(int id) {
        this.id = id;
    }

    /**
     * Errors passed here are ignored.
     */
    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.o0((AnalyticsListener) obj, flagSet);
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    @Override
    public final String getAndroidDeviceType(Context context) {
        String str;
        int i = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        // Checks features in a fixed priority: television, then watch, then automotive, then
        // embedded. The first match wins, and a device with none of them yields the empty string.
        if (packageManager.hasSystemFeature("android.hardware.type.television")) {
            str = "tv";
        } else {
            // The embedded feature is checked only on API level 26 or later; earlier levels fall
            // through to the empty string.
            str = packageManager.hasSystemFeature("android.hardware.type.watch") ? "watch" : packageManager.hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
        }
        return str;
    }

    @Override
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // Fields may come in any order and unknown names are skipped. Name, importance and frames
        // must all appear, or an IllegalStateException lists the ones that are missing.
        jsonReader.beginObject();
        String str = null;
        Integer num = null;
        FrameList frames = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.hashCode();
            // c stays at 65535 when the name matches none of the three, which sends the value to
            // skipValue.
            char c = 65535;
            // Switching on hashCode narrows the candidates, and equals then confirms the name,
            // because distinct strings can share a hash.
            switch (nextName.hashCode()) {
                case -1266514778:
                    if (nextName.equals("frames")) {
                        c = 0;
                        break;
                    }
                    break;
                case 3373707:
                    if (nextName.equals("name")) {
                        c = 1;
                        break;
                    }
                    break;
                case 2125650548:
                    if (nextName.equals("importance")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    frames = CrashReportJsonParser.parseArray(jsonReader, new JsonParserDispatch(6));
                    break;
                case 1:
                    str = jsonReader.nextString();
                    Objects.requireNonNull(str, "Null name");
                    break;
                case 2:
                    num = Integer.valueOf(jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Missing names are appended in a fixed order. For example, with only name present, the
        // message ends with " importance frames".
        String str2 = "";
        if (str == null) {
            str2 = " name";
        }
        if (num == null) {
            str2 = str2.concat(" importance");
        }
        if (frames == null) {
            str2 = StringHelpers.concat(str2, " frames");
        }
        if (str2.isEmpty()) {
            // num is non-null here, because an empty list of missing names proves that importance
            // was read.
            return new ThreadRecord(str, num.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(str2));
    }

    @Override
    public final Object apply(Object obj) {
        EncodingType encoding = EventStore.DEFAULT_ENCODING;
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }

    @Override
    public final void onTrackSelectionsInvalidated() {
        switch (this.id) {
            case 1:
                DownloadHelper.b();
                return;
            default:
                DefaultPreloadManager.g();
                return;
        }
    }
}
