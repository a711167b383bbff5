/*
 * Reads one JSON value from a response body with a Moshi adapter. A leading UTF-8 byte order mark
 * is skipped first, and the body is rejected if anything remains after the value.
 */
package app.network.moshi;

import okhttp3.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

    private final JsonAdapter<T> adapter;

    MoshiResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        BufferedSource source = value.source();
        try {
            // rangeEquals compares the first bytes without consuming them, so a body without the
            // mark is read from its very start.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader jsonReader = JsonReader.of(source);
            T result = adapter.fromJson(jsonReader);
            // A body such as {"a":1}{"b":2} decodes the first object and then fails here, rather
            // than the rest being silently ignored.
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed in finally, after success and after every exception, including
            // the not-fully-consumed error.
            value.close();
        }
    }
}
