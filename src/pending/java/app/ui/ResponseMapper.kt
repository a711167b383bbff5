/*
 * Converts the SDK's PredefinedUIResponse into ConsentUserResponse, mapping the interaction and
 * passing the consents and controller id through as given.
 */
package app.ui

import com.usercentrics.sdk.ui.PredefinedUIResponse

    fun PredefinedUIResponse.toUserResponse(): ConsentUserResponse = ConsentUserResponse(
        userInteraction = ConsentActionMapper.map(this.userInteraction),
        consents = this.consents,
        controllerId = this.controllerId,
    )
