package app.auth4

class LoadBasketLambda(
    private val authStateViewModel: AuthStateViewModel,
) {
    /**
     * Delegates to the view model's pushId use case and returns its result.
     */
    suspend operator fun invoke() = authStateViewModel.pushId.execute()
}
