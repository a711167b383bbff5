/*
 * Connects Moshi to Retrofit. For each type Retrofit asks about, it looks up a Moshi adapter for
 * that type plus any JSON qualifier annotations, and applies the lenient, serialize-nulls and
 * fail-on-unknown options that are switched on. It then wraps the adapter in a request or response
 * converter. The Moshi instance and the options are fixed when the factory is built, so every
 * converter from one factory shares them.
 */
package app.network.moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

/**
 * A {@linkplain Converter.Factory} for JSON conversion using Moshi marshallers.
 */
public final class MoshiConverterFactory extends Converter.Factory {
     /**
     * Create an instance using the supplied {@link Moshi} object
     * for conversion. Encoding to Json and decoding from Json
     * (including Moshi annotations and adapters) is handled by Moshi.
     */
    public static MoshiConverterFactory create(Moshi moshi) {
        // Rejecting null here makes a missing Moshi fail when the factory is created, not on the
        // first request.
        if (moshi == null) throw new NullPointerException("moshi == null");
        // All three options start false, so the converters use adapters exactly as Moshi returns
        // them.
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    private final Moshi moshi;
    private final boolean lenient;
    private final boolean serializeNulls;
    private final boolean failOnUnknown;

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    private MoshiConverterFactory(Moshi moshi, boolean lenient, boolean serializeNulls, boolean failOnUnknown) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
        this.failOnUnknown = failOnUnknown;
    }

    @Override public Converter requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request qualifiers are read from the body parameter's annotations; the method
        // annotations are not consulted here.
        JsonAdapter<Object> adapter = moshi.adapter(type, qualifierAnnotations(parameterAnnotations));
        // Each enabled option returns a new wrapping adapter, so this order fixes the order of
        // wrapping.
        if (lenient) adapter = adapter.lenient();
        if (serializeNulls) adapter = adapter.serializeNulls();
        if (failOnUnknown) adapter = adapter.failOnUnknown();
        return new MoshiRequestBodyConverter<>(adapter);
    }

    @Override public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Response qualifiers come from the method's annotations, since a response has no
        // parameter to annotate.
        JsonAdapter<Object> adapter = moshi.adapter(type, qualifierAnnotations(annotations));
        if (lenient) adapter = adapter.lenient();
        if (serializeNulls) adapter = adapter.serializeNulls();
        if (failOnUnknown) adapter = adapter.failOnUnknown();
        return new MoshiResponseBodyConverter<>(adapter);
    }

    // Keeps only the annotations that are themselves marked as JSON qualifiers.
    private static Set<? extends Annotation> qualifierAnnotations(Annotation[] annotations) {
        // The set is allocated only when the first qualifier is found, so the common case with
        // none returns the shared empty set. LinkedHashSet keeps declaration order and drops an
        // annotation equal to one already added. For example, @Foo @Bar where only Foo is a
        // qualifier yields {Foo}.
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.<Annotation>emptySet();
    }
}
