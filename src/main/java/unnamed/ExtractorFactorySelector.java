/*
 * Media3 ExtractorsFactory whose constructor argument a picks the static source of the extractor
 * array: 0 uses ExtractorsFactory.a, 1 uses MatroskaExtractor.b, and any other value, such as 2 or
 * -1, uses PsExtractor.a.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.ts.PsExtractor;

public final class ExtractorFactorySelector implements ExtractorsFactory
{
    public final int a;
    
    public ExtractorFactorySelector(final int a) {
        this.a = a;
    }
    
    @Override
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0: {
                return ExtractorsFactory.a();
            }
            case 1: {
                return MatroskaExtractor.b();
            }
            default: {
                return PsExtractor.a();
            }
        }
    }
}
