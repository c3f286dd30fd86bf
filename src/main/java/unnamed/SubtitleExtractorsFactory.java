/*
 * ExtractorsFactory bound to one SubtitleParser.Factory and an int type, both fixed at
 * construction. createExtractors passes the factory to MatroskaExtractor.a when type is 0 and to
 * Mp4Extractor.b for any other value, then returns the array that call gives.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

public final class SubtitleExtractorsFactory implements ExtractorsFactory {
    public final int type;

    public final SubtitleParser.Factory subtitleFactory;
    public SubtitleExtractorsFactory(SubtitleParser.Factory factory, int type) { this.type = type; this.subtitleFactory = factory; }
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() { int type = this.type; SubtitleParser.Factory factory = this.subtitleFactory; switch (type) { case 0: return MatroskaExtractor.a(factory); default: return Mp4Extractor.b(factory); } }
}
