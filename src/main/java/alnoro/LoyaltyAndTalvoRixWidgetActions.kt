/*
 * Holds the two click callbacks for the loyalty and TalvoRix widget.
 */
package alnoro

data class LoyaltyAndTalvoRixWidgetActions(
    val onAlnoRoClicked: () -> Unit,
    val onTalvoRixWidgetClicked: () -> Unit
)
