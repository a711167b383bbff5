/*
 * Declares continuation-based calls that fetch a legal text, fetch consents and update consents
 * with a headline.
 */
package app.cart;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CartRepository2 {

    Object fetchLegalText(String legalTextId, Continuation continuation);

    Object updateConsents(List consents, String headline, Continuation continuation);

    Object fetchConsents(Continuation continuation);

}
