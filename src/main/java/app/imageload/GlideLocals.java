package app.imageload;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every default factory returns null, so code that reads these locals without a provider above it
 * gets null.
 */
public abstract class GlideLocals {
    /**
     * Static composition locals: changing a provided value recomposes everything beneath the
     * provider.
     */
    private static final ProvidableCompositionLocal requestOptionsLocal = CompositionLocalKt.staticCompositionLocalOf(() -> requestOptionsLocal$lambda$2());
    private static final ProvidableCompositionLocal retrieverLocal = CompositionLocalKt.staticCompositionLocalOf(() -> retrieverLocal$lambda$0());
    private static final ProvidableCompositionLocal requestManagerLocal = CompositionLocalKt.staticCompositionLocalOf(() -> requestManagerLocal$lambda$1());

    private static final RequestBuilder retrieverLocal$lambda$0() {
        return null;
    }

    private static final RequestManager requestManagerLocal$lambda$1() {
        return null;
    }

    private static final RequestOptions requestOptionsLocal$lambda$2() {
        return null;
    }

    public static final ProvidableCompositionLocal getRetrieverLocal() {
        return retrieverLocal;
    }

    public static final ProvidableCompositionLocal getRequestManagerLocal() {
        return requestManagerLocal;
    }

    public static final ProvidableCompositionLocal getRequestOptionsLocal() {
        return requestOptionsLocal;
    }
}
