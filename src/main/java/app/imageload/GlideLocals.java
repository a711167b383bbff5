/*
 * Declares three static composition locals, one each for Glide request options, a request builder
 * and a request manager, each exposed through a getter. The default factories return null, so a
 * read outside a matching CompositionLocalProvider yields null. Because static locals do not track
 * reads, providing a new value recomposes the whole provided subtree.
 */
package app.imageload;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public abstract class GlideLocals {
    /**
     * The lambda runs only when no provider supplies a value, so the default here is null.
     */
    private static final ProvidableCompositionLocal requestOptionsLocal = CompositionLocalKt.staticCompositionLocalOf(() -> defaultRequestOptions());
    private static final ProvidableCompositionLocal retrieverLocal = CompositionLocalKt.staticCompositionLocalOf(() -> defaultRetriever());
    private static final ProvidableCompositionLocal requestManagerLocal = CompositionLocalKt.staticCompositionLocalOf(() -> defaultRequestManager());

    private static final RequestBuilder defaultRetriever() {
        return null;
    }

    private static final RequestManager defaultRequestManager() {
        return null;
    }

    private static final RequestOptions defaultRequestOptions() {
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
