/*
 * Declares a suspend function merging two lists, in its Java form.
 */
package app.lists;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ListMerger {
    Object merge(List list1, List list2, Continuation continuation);
}
