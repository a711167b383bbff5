/*
 * Resolves a URL by passing it to the HTTP requester with null as the second argument.
 */
package app.network2

import network.http.HttpRequester
import network.http.HttpResponse2

class RestRequestFactory(private val restClient: HttpRequester) : ValueResolver {
    override fun resolve(url: String): HttpResponse2 = restClient.request(url, null)
}
