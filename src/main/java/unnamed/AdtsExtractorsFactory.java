/*
 * Acts as the ExtractorsFactory for ADTS streams. Each call returns the array from AdtsExtractor's
 * static a() method.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.AdtsExtractor;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.a();
    }
}
