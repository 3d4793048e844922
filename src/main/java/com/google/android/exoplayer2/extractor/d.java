package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/** {@link ExtractorsFactory} which returns no extractors. */
public final class d implements ExtractorsFactory {

  public d() {}

  @Override
  public final Extractor[] createExtractors() {
    // Always returns an empty array.
    return e.for_();
  }

  /**
   * uri and responseHeaders are ignored, so the result matches the no-argument overload.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return e.if__2(this, uri, responseHeaders);
  }
}
