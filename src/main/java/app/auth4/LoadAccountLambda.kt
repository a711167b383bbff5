package app.auth4

class LoadAccountLambda(
    private val authStateViewModel: AuthStateViewModel
) {
    /**
     * Runs the view model's fetchPushId use case and returns its result.
     */
    suspend operator fun invoke() = authStateViewModel.fetchPushId()
}
