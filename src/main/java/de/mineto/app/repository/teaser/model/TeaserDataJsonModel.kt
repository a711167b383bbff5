/*
 * Holds one teaser campaign as read from JSON. isActive checks the campaign's time window and
 * isComplete checks that the display text, color and link fields are non-blank. The nested
 * conditions hold two optional flags.
 */
package de.mineto.app.repository.teaser.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class TeaserDataJsonModel(
    val startDate: Instant,
    val endDate: Instant,
    val headline: String,
    val subtitle: String,
    @Json(name = "campaignID")
    val campaignId: String,
    val themeImageURL: String,
    val textColor: String,
    val backgroundColor: String,
    val backgroundColorLight: String,
    val url: String,
    val position: String,
    val conditions: TeaserConditions,
) {
    /**
     * True only strictly between startDate and endDate, read against the current clock; at exactly
     * startDate or endDate it returns false.
     */
    fun isActive(): Boolean {
        val currentDate = Instant.now()
        return currentDate.isAfter(startDate) && currentDate.isBefore(endDate)
    }

    /**
     * Blank means empty or whitespace only; position, the two dates and conditions are not checked
     * here.
     */
    fun isComplete(): Boolean =
        headline.isNotBlank() &&
            subtitle.isNotBlank() &&
            campaignId.isNotBlank() &&
            themeImageURL.isNotBlank() &&
            textColor.isNotBlank() &&
            backgroundColor.isNotBlank() &&
            backgroundColorLight.isNotBlank() &&
            url.isNotBlank()

    /**
     * Either flag may be null, so an absent condition stays distinct from false.
     */
    @JsonClass(generateAdapter = true)
    data class TeaserConditions(
        val isBonusConnected: Boolean?,
        val isLoggedIn: Boolean?,
    )
}
