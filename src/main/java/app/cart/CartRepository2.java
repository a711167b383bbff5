package app.cart;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CartRepository2 {

    /**
     * Kotlin suspend shape: each method returns its result or the suspension marker, and resumes
     * through the continuation.
     */
    Object loadItem(String itemId, Continuation continuation);

    Object addItems(List items, String marketToken, Continuation continuation);

    Object clear(Continuation continuation);

}
