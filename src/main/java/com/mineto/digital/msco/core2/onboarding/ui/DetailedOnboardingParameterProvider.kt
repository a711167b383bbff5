/*
 * Feeds Compose previews three sample onboarding pages built from resource ids, so each page
 * variant renders without real data.
 */
package com.mineto.digital.msco.core2.onboarding.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core.R

class DetailedOnboardingParameterProvider : PreviewParameterProvider<DetailedOnboardingPreviewParameters> {
    /**
     * Only the first sample is marked first and only the third is marked last. Only the first has
     * an inline notification, so the previews show a page both with and without one.
     */
    override val values = sequenceOf(
        DetailedOnboardingPreviewParameters(
            R.drawable.ic_item_weigh,
            R.string.msco_onboarding_headline_fruits,
            R.string.msco_onboarding_body_fruits,
            R.string.msco_onboarding_inline_notification,
            firstPage = true,
            lastPage = false,
        ),
        DetailedOnboardingPreviewParameters(
            R.drawable.ic_onboarding_bake_off,
            R.string.msco_onboarding_headline_bakery,
            R.string.msco_onboarding_body_bakery,
            null,
            firstPage = false,
            lastPage = false,
        ),
        DetailedOnboardingPreviewParameters(
            R.drawable.ic_msco_onboarding_pay,
            R.string.msco_onboarding_headline_pac,
            R.string.msco_onboarding_body_pac,
            null,
            firstPage = false,
            lastPage = true,
        ),
    )

}
