/*
 * Declares a coroutine-based product search taking a string and a list, resumed through a
 * Continuation.
 */
package app.remote4;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ProductSearchSource {
    Object searchProducts(String str, List list, Continuation continuation);
}
