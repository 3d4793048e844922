/*
 * Static forwarders to EmbeddingBackend.Companion for overriding the decorator, getting the
 * backend for a context and resetting it. The annotations expose them as Java statics and restrict
 * them to the library or its group.
 */
package androidx.window.embedding;

import android.content.Context;

import androidx.annotation.RestrictTo;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class EmbeddingBackendStatics {
    static {
        // The static block reads the companion when this class initializes.
        EmbeddingBackend.Companion companion = EmbeddingBackend.Companion;
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNull EmbeddingBackendDecorator decorator) {
        EmbeddingBackend.Companion.overrideDecorator(decorator);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static EmbeddingBackend getInstance(@NotNull Context context) {
        return EmbeddingBackend.Companion.getInstance(context);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        EmbeddingBackend.Companion.reset();
    }
}
