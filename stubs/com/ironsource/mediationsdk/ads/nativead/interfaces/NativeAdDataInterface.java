// Stand-in for the ironSource SDK (com.ironsource), which is not rebuilt here: only the members the app calls;
// it loads nothing and reports no fill.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface NativeAdDataInterface {
    String getTitle();
    String getBody();
    String getAdvertiser();
    String getCallToAction();
    Image getIcon();

    class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() { return drawable; }

        public Uri getUri() { return uri; }
    }
}
