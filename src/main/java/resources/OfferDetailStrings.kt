/*
 * String ids for the offer screens, as vals of a Kotlin object whose type is inferred as Int from
 * R.string; since none is const, Java code reads them as OfferDetailStrings.INSTANCE.getClose()
 * and so on. Most field names are the resource name without the offer_ prefix, in camel case.
 */
package resources

import de.mineto.app.R

/**
 * The offers' texts (overview, handouts, offer details, recalls), as string resource ids.
 */
object OfferDetailStrings {
    val biocideHazard = R.string.offer_biocide_hazard
    val bonusSubscribedInfo = R.string.offer_bonus_subscribed_info
    /**
     * OfferDetailIcons also has drawables named buttonActivated and buttonDefault; at each use,
     * the object's name tells the text from the icon.
     */
    val buttonActivated = R.string.offer_button_activated
    val buttonDefault = R.string.offer_button_default
    val changeMarket = R.string.offer_change_market
    val close = R.string.offer_close
    val closeButtonDescription = R.string.offer_close_button_description
    /**
     * Breaks the naming pattern: the resource is offer_image_content_description; likewise
     * solreLixHeadline below reads offer_recalls_headline.
     */
    val contentDescriptionImageView = R.string.offer_image_content_description
    val currentHandoutTitle = R.string.offer_current_handout_title
    val errorMessage = R.string.offer_error_message
    val handoutImageDescription = R.string.offer_handout_image_description
    val handoutTeaserText = R.string.offer_handout_teaser_text
    val handoutTeaserTitle = R.string.offer_handout_teaser_title
    val handoutTitle = R.string.offer_handout_title
    val marketActionsTitle = R.string.offer_market_actions_title
    val marketDescription = R.string.offer_market_description
    val marketTopBarIconDescription = R.string.offer_market_top_bar_icon_description
    val nutriScoreDescription = R.string.offer_nutri_score_description
    val offerCountFormat = R.string.offer_count_format
    val otherHandoutTitle = R.string.offer_other_handout_title
    val pageCounter = R.string.offer_page_counter
    val shoppingListDescription = R.string.offer_shopping_list_description
    val solreLixHeadline = R.string.offer_recalls_headline
    val undefinedMarketButton = R.string.offer_undefined_market_button
    val updateFailed = R.string.offer_update_failed
}
