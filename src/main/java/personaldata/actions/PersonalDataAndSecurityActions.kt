/*
 * Bundles the five click callbacks for personal data and security items into one value that can be
 * passed around as a unit.
 */
package personaldata.actions

data class PersonalDataAndSecurityActions(
    val onTwoFactorClick: () -> Unit,
    val onDataInformationClick: () -> Unit,
    val onDataTransferClick: () -> Unit,
    val onDataDeletionClick: () -> Unit,
    val onDataProtectionClick: () -> Unit,
) {

    companion object
}
