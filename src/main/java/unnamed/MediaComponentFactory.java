/*
 * Bundles small stateless helpers with one-method callback implementations for media playback,
 * JSON parsing, dependency registration and reflection code. Each instance method fulfils one
 * implemented interface: it forwards an event to a listener, wraps a throwable, parses JSON, pairs
 * two booleans, builds a track selector, decodes a bitmap, applies a transfer curve, or supplies a
 * constructor or debug surface. The static helpers build strings, check arguments before invoking
 * a callback, register singletons and list component providers. No fields are held, so one
 * instance can serve every interface at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.JsonReader;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.Pair;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;

public final class MediaComponentFactory implements Mapper, DebugViewProvider, ListenerSet.Event, Consumer,
        BitmapFactoryImageDecoder.BitmapDecoder, TrackSelector.Factory,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, JsonParsing.Parser, TransferFunction, BiCombiner {

    /**
     * Adds the two extra sizes to the value h0.x0 computes from i; for example, if x0 gives 1,
     * extras of 4 and 2 yield 7.
     */
    public static int sizeWithExtras(int i, int i2, int i3) {
        return com.google.android.gms.internal.measurement.h0.x0(i) + i2 + i3;
    }

    /**
     * Null-checks callback1 and obj and reports str and str2 as their parameter names, then
     * invokes the callback on obj2, which is not checked.
     */
    public static Object checkAndInvoke(String str, Callback1 callback1, String str2, Object obj, Object obj2) {
        NullChecks.checkParameter(str, callback1);
        NullChecks.checkParameter(str2, obj);
        return callback1.invoke(obj2);
    }

    /**
     * Concatenates in order; ("a=", 1, ", b=", 2, ";") gives "a=1, b=2;".
     */
    public static StringBuilder appendIntPair(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static StringBuilder appendStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Yields an iterator over exactly one DefaultComponentProvider; any failure while creating it
     * is rethrown as a ServiceConfigurationError that keeps the original message and cause.
     */
    public static Iterator providers() {
        try {
            return Arrays.asList(new ComponentProvider[]{new DefaultComponentProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Wraps the definition in a single-instance factory, registers that factory with the module,
     * and returns the same factory object.
     */
    public static SingleInstanceFactory registerSingle(BeanDefinition definition, ModuleDefinition moduleDefinition) {
        SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
        moduleDefinition.registerFactory(factory);
        return factory;
    }

    public static void fail(Object obj, int i, int i2, int i3) {
        throw null;
    }

    /**
     * Hands the message to the sink as an IllegalStateException instead of throwing it here.
     */
    public static void reportIllegalState(String str, CrashReporter2.Sink sink) {
        sink.fail(new IllegalStateException(str));
    }

    /**
     * Tells each dispatcher it receives that DRM keys were loaded.
     */
    @Override
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    /**
     * Maps any throwable to a failure outcome whose exception is an IOException wrapping it, so
     * the outcome always carries an IOException.
     */
    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        NullChecks.checkParameter("", th);
        return new Outcome.Failure(new IOException(th));
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        return JsonParsing.parseValue(jsonReader);
    }

    /**
     * Each getClass call rejects null, so a null Boolean throws NullPointerException before the
     * pair is built.
     */
    @Override
    public final Object combine(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        bool.getClass();
        Boolean bool2 = (Boolean) obj2;
        bool2.getClass();
        return new Pair<>(bool, bool2);
    }

    @Override
    public final TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    /**
     * Forwards to the factory helper with the int placed before the bytes.
     */
    @Override
    public final Bitmap decode(byte[] bArr, int i) {
        return BitmapFactoryImageDecoder.Factory.a(i, bArr);
    }

    // sRGB encoding of a linear value; the sign of the input is kept
    @Override
    public final double transfer(double d) {
        double magnitude;
        // Works on the magnitude so the curve is mirrored around zero.
        if (d < 0.0) {
            magnitude = -d;
        } else {
            magnitude = d;
        }
        double divisor;
        // At or above the cut-off the power branch applies, and below it a straight segment. For
        // example, 0.001 gives 0.001 / 0.0774 ≈ 0.0129, while 0.5 gives (0.5^(1/2.4) − 0.0521) /
        // 0.9479 ≈ 0.735.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        // copySign restores the input's sign, so −0.5 maps to about −0.735 and −0.0 stays −0.0.
        return Math.copySign(magnitude / divisor, d);
    }

    @Override
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.a(i, i2);
    }

    /**
     * Notifies each player listener that the first frame was rendered.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }
}
