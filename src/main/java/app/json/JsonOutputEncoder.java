package app.json;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

/**
 * Encoder counterpart: lets a serializer write a prebuilt JsonElement instead of field-by-field
 * values.
 */
public interface JsonOutputEncoder extends Encoder, CompositeEncoder
    {
    /**
     * Returns [Json] instance for which current serializer is working.
     */
    Json getStructureEncoder();

    /**
     * Appends [element] to current output.
     */
    void encodeJsonElement(JsonElement element);
    }
