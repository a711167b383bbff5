package app.json;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

/**
 * Decoder that also exposes its Json instance and whole-element reads, for serializers needing
 * tree access.
 */
public interface JsonInputDecoder extends Decoder, CompositeDecoder
    {
    /**
     * Returns [Json] instance for which current deserializer is working.
     */
    Json 
        getStructureDecoder()
        ;

    /**
     * Decodes next element in current input and returns it as a [JsonElement].
     */
    JsonElement 
        decodeJsonElement()
        ;
    }
