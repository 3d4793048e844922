package androidx.media3.extractor.wav;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.f;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * Factory that yields the WAV extractor. Every override except the no-argument createExtractors()
 * passes this factory to a helper in f and returns whatever that helper gives back.
 */
public final class a implements ExtractorsFactory {
    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        return f.for_(this, i);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return f.new_(this, z);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return f.if__2(this, uri, map);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Always a fresh array from WavExtractor; the Uri and headers overload goes through f
        // instead.
        return WavExtractor.if__2();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return f.try_(this, factory);
    }
}
