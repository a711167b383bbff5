/*
 * Describes the JSON shape of an FAQ reply: an envelope with nullable data and errors, and under
 * data a chain of nested types ending in question and answer strings. Each level is either a list
 * holder or a one-field wrapper object, so one answer sits at
 * data.faqContent.entries[i].subCategories[j].subCategory.topics[k].topic.referenceQuestions[m].answer.
 * With generateAdapter set, Moshi looks up a separate adapter class for each annotated type.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both envelope fields are nullable, so a reply carrying data, errors, both or neither still
 * parses.
 */
@JsonClass(generateAdapter = true)
class RemoteBelreRaResponse(
    @param:Json(name = "data")
    override val data: Data?,

    @param:Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteBelreRaResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @param:Json(name = "faqContent")
        val faqContent: FaqContent
    ) {

        @JsonClass(generateAdapter = true)
        data class FaqContent(
            @param:Json(name = "entries")
            val entries: List<Entry>
        ) {

            @JsonClass(generateAdapter = true)
            data class Entry(
                @param:Json(name = "subCategories")
                val subCategories: List<SubCategories>
            ) {

                /**
                 * SubCategories and Topics are one-field wrappers: each JSON list item is an
                 * object that holds the real subCategory or topic.
                 */
                @JsonClass(generateAdapter = true)
                data class SubCategories(
                    @param:Json(name = "subCategory")
                    val subCategory: SubCategory
                ) {

                    @JsonClass(generateAdapter = true)
                    data class SubCategory(
                        @param:Json(name = "topics")
                        val topics: List<Topics>
                    ) {

                        @JsonClass(generateAdapter = true)
                        data class Topics(
                            @param:Json(name = "topic")
                            val topic: Topic
                        ) {

                            @JsonClass(generateAdapter = true)
                            data class Topic(
                                @param:Json(name = "referenceQuestions")
                                val referenceQuestion: List<ReferenceQuestion>
                            ) {

                                /**
                                 * Both strings are non-null types, so a question without an answer
                                 * cannot become an instance.
                                 */
                                @JsonClass(generateAdapter = true)
                                data class ReferenceQuestion(
                                    @param:Json(name = "question")
                                    val question: String,

                                    @param:Json(name = "answer")
                                    val answer: String
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
