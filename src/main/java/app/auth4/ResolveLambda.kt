/*
 * Returns the result of executing the view model's isSubscribedForEbon.
 */
package app.auth4

class ResolveLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = viewModel.isSubscribedForEbon.execute()
}
