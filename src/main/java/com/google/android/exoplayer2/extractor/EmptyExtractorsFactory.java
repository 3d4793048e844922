/*
 * Extractor factory that always yields a zero-length array. The URI overload ignores its URI and
 * headers and comes back to the no-argument method through ExtractorsFactoryDefaults.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/** {@link ExtractorsFactory} which returns no extractors. */
public final class EmptyExtractorsFactory implements ExtractorsFactory {

  public EmptyExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return ExtractorsFactoryDefaults.emptyExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }
}
