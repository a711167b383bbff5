/*
 * Declares balance operations as coroutine-style calls. Each method takes a Continuation as its
 * last parameter and returns Object, so a caller gets either the result or the suspension marker
 * and is later resumed through that Continuation.
 */
package repository;

import kotlin.coroutines.Continuation;

import recipesearch.RecentSearchTerm;
import recipesearch.RecentSearchTerms;
import recipesearch.RecipeSearchParameters;

public interface BalanceRepository {
    Object clearCache(Continuation continuation);

    Object loadBalance(Continuation continuation);

    Object redeem(boolean enabled, RecipeSearchParameters recipeSearchParameters, Continuation continuation);

    Object refresh(Continuation continuation);

    Object submitRequest(RecentSearchTerms recentSearchTerms, Continuation continuation);

    Object updateItem(RecentSearchTerm recentSearchTerm, Continuation continuation);
}
