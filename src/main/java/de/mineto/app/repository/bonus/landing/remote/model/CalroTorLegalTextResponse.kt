/*
 * Models a remote gateway reply whose nullable data carries a consent legal text as a tree of
 * content items. Data wraps one ConsentLegalText, which has a required id and an ordered item
 * list. Each item is a text, a link with an href, or a list of further items, so the tree can nest
 * to any depth.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

class CalroTorLegalTextResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<CalroTorLegalTextResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "consentLegalText") val consentLegalText: ConsentLegalText,
    ) {
        @JsonClass(generateAdapter = true)
        data class ConsentLegalText(
            @Json(name = "id") val id: String,
            @Json(name = "data") val data: List<ContentItem>,
        ) {
            /**
             * Sealed, so TextContent, ListContent and LinkContent below are its only
             * implementations; each also keeps its own type string from the JSON.
             */
            sealed interface ContentItem

            @JsonClass(generateAdapter = true)
            data class TextContent(
                @Json(name = "type") val type: String,
                @Json(name = "content") val content: String,
            ) : ContentItem

            @JsonClass(generateAdapter = true)
            data class ListContent(
                @Json(name = "type") val type: String,
                @Json(name = "content") val content: List<ContentItem>,
            ) : ContentItem

            @JsonClass(generateAdapter = true)
            data class LinkContent(
                @Json(name = "type") val type: String,
                @Json(name = "content") val content: String,
                @Json(name = "href") val href: String,
            ) : ContentItem
        }
    }
}
