/*
 * Returns the result of loadBonusAccount on the view model's getBonusAccountData.
 */
package app.auth4

class LoadLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = viewModel.getBonusAccountData.loadBonusAccount()
}
