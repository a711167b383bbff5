package app.favorites

import app.annotations.EncodedFieldParam
import app.annotations.EncodedPathParam
import app.annotations.QueryNameTag
import app.annotations.Tag
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProductsResponse
import retrofit2.Response

interface PurchasedProductsApi {

    /**
     * All three parameters are nullable. The repository always passes null for page and
     * objectsPerPage.
     */
    @QueryNameTag("api/purchased-products")
    suspend fun getPurchasedProducts(
        @EncodedPathParam("orderScope") orderScope: String?,
        @EncodedPathParam("page") page: Int?,
        @EncodedPathParam("objectsPerPage") objectsPerPage: Int?
    ): Response<RemotePurchasedProductsResponse>

    @Tag("api/purchased-products/{productId}/{articleId} ")
    suspend fun deletePurchasedProduct(
        @EncodedFieldParam("productId") productId: String,
        @EncodedFieldParam("articleId") articleId: String
    ): Response<RemoteEmptyGatewayResponse>
}
