/*
 * Offer detail screen states: idle, loading, content carrying OfferDetailInfo, or one of two error
 * kinds.
 */
package offerdetail

sealed interface OfferDetailState {
    data object Initial : OfferDetailState
    data object Loading : OfferDetailState
    data class Content(val offer: OfferDetailInfo) : OfferDetailState
    data object LoadingError : OfferDetailState
    data object NetworkError : OfferDetailState
}
