package app.auth4

class LoadBasketLambda(
    private val authStateViewModel: AuthStateViewModel,
) {
    /**
     * Runs the view model's getPushId use case and returns its result.
     */
    suspend operator fun invoke() = authStateViewModel.getPushId()
}
