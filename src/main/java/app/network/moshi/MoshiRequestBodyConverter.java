/*
 * Serializes a value through a Moshi adapter into an in-memory buffer, then wraps the bytes in a
 * request body tagged as UTF-8 JSON. The whole body is therefore built before Retrofit sends it.
 */
package app.network.moshi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;

import retrofit2.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final JsonAdapter<T> adapter;

    MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * If toJson throws, the exception propagates before any request body is created.
     */
    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter jsonWriter = JsonWriter.of(buffer);
        adapter.toJson(jsonWriter, value);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
