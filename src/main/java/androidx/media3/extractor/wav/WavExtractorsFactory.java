package androidx.media3.extractor.wav;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * Factory that yields the WAV extractor. Every override except the no-argument createExtractors()
 * passes this factory to the interface's default method and returns whatever that gives back.
 */
public final class WavExtractorsFactory implements ExtractorsFactory {
    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int flags) {
        return ExtractorsFactory.super.experimentalSetCodecsToParseWithinGopSampleDependencies(flags);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(enabled);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Always a fresh array with a new WavExtractor; the Uri and headers overload goes through
        // the interface's default instead.
        return new Extractor[] {new WavExtractor()};
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactory.super.setSubtitleParserFactory(factory);
    }
}
