/*
 * Static helpers: emptyExtractors allocates a new zero-length array on each call, and
 * createExtractors drops the URI and headers and calls the factory's no-argument method.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactoryDefaults {

  static {
    ExtractorsFactory factory = ExtractorsFactory.EMPTY;
  }

  public static Extractor[] emptyExtractors() {
    return new Extractor[0];
  }

  public static Extractor[] createExtractors(ExtractorsFactory extractorsFactory, Uri uri, Map responseHeaders) {
    return extractorsFactory.createExtractors();
  }

}
