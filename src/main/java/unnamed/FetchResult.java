/*
 * Loads a font family through a provider lookup, turns it into a Typeface and caches successes by
 * key. loadFont first checks a 16-entry cache, then fetches the family. It folds the provider
 * status and the per-font result codes into a single code, and builds the typeface only when that
 * code is 0. Static state also holds a single-thread executor, a lock and a map of pending
 * consumers, none of which loadFont touches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FetchResult {
    /**
     * Holds at most 16 typefaces, keyed by the string passed to loadFont.
     */
    public static final BoundedCache<String, Typeface> typefaceCache = new BoundedCache<>(16);
    public static final ThreadPoolExecutor executor;

    static {
        NamedThreadFactory2 threadFactory = new NamedThreadFactory2();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = 10;
        // With a core size of 0, a maximum of 1 and an unbounded deque, tasks run one at a time on
        // a thread named fonts-androidx while the rest wait in the queue.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        // Lets the idle worker thread end after 10 seconds without work.
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
    }

    public static final Object lock = new Object();
    public static final ArrayMapCache<String, ArrayList<ValueConsumer<LoadResult>>> pendingRequests = new ArrayMapCache<>();

    /**
     * Holds either a typeface with code 0, or a null typeface with a non-zero failure code.
     */
    public static final class LoadResult {
        public final Typeface typeface;
        public final int resultCode;
        public LoadResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }

        @SuppressLint({"WrongConstant"})
        public LoadResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }
    }

    public static LoadResult loadFont(String createProviderUri, Context context, FontQuery request, int style) {
        int result;
        BoundedCache<String, Typeface> cache = typefaceCache;
        Typeface cached = cache.get(createProviderUri);
        if (cached != null) {
            return new LoadResult(cached);
        }
        FamilyResult familyResult;
        try {
            familyResult = FontLookup.fetchFamily(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A provider package that cannot be found maps to -1.
            return new LoadResult(-1);
        }
        // Derive a result code from the provider status and the first font with a non-zero result.
        int code = 1;
        int status = familyResult.statusCode;
        FontEntry[] fonts = familyResult.fonts;
        if (status == 0) {
            // A status of 0 with no fonts keeps code 1, which counts as a failure.
            if (fonts != null && fonts.length != 0) {
                code = 0;
                for (FontEntry font : fonts) {
                    int fontResult = font.resultCode;
                    if (fontResult != 0) {
                        // The first non-zero font code decides the result: negative codes collapse
                        // to -3 and positive ones are kept. For example, codes {0, 2, -1} give 2.
                        if (fontResult < 0) {
                            code = -3;
                            break;
                        } else {
                            code = fontResult;
                            break;
                        }
                    }
                }
            }
            result = code;
        } else {
            // Status 1 maps to -2; any other non-zero status maps to -3.
            result = status != 1 ? -3 : -2;
        }
        if (result != 0) {
            return new LoadResult(result);
        }
        // Only a successful build is cached; a null typeface becomes -3.
        Typeface typeface = TypefaceFactory.impl.createFromFonts(context, fonts, style);
        if (typeface != null) {
            cache.put(createProviderUri, typeface);
            return new LoadResult(typeface);
        }
        return new LoadResult(-3);
    }
}
