/*
 * Declares Retrofit suspend endpoints to list, subscribe to and unsubscribe from notification
 * topics for one device token. Each request carries a ruleVersion header of 1 and sends its
 * arguments as query parameters, and callers read the HTTP status from the Response wrapper.
 */
package notifications

import app.topics.model.PushTopic
import de.mineto.app.repository.pushnotification.remote.model.RemotePushTopic
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PushSubscriptionApi {
    @GET("/api/v3/notifications/topics")
    @Headers(
        "ruleVersion: 1"
    )
    suspend fun getTopics(
        @Query("deviceToken") deviceToken: String
    ): Response<List<RemotePushTopic>>

    @POST("/api/v3/notifications/subscribe")
    @Headers(
        "ruleVersion: 1"
    )
    /**
     * Unlike getTopics, subscribe and unsubscribe decode their reply as PushTopic rather than
     * RemotePushTopic.
     */
    suspend fun subscribe(
        @Query("deviceToken") deviceToken: String,
        @Query("topic") topicKey: String
    ): Response<List<PushTopic>>

    @DELETE("/api/v3/notifications/unsubscribe")
    @Headers(
        "ruleVersion: 1"
    )
    suspend fun unsubscribe(
        @Query("deviceToken") deviceToken: String,
        @Query("topic") topicKey: String
    ): Response<List<PushTopic>>

}
