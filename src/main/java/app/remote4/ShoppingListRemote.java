/*
 * Declares a coroutine-based item update taking three strings, resumed through a Continuation.
 */
package app.remote4;

import kotlin.coroutines.Continuation;

public interface ShoppingListRemote {
    Object updateItem(String str, String str2, String str3, Continuation continuation);
}
