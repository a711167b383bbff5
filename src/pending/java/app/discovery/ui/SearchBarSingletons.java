/*
 * Builds a Function2 once, at class load, via c_2.c from SearchBarContent.INSTANCE and the same
 * key used inside that class; getSearchBarLambda returns it.
 */
package app.discovery.ui;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class SearchBarSingletons {
    public static final SearchBarSingletons INSTANCE = new SearchBarSingletons();

    private static Function2 searchBarLambda = c_2.c(2044888386, false, SearchBarContent.INSTANCE);

    public final Function2 getSearchBarLambda() {
        return searchBarLambda;
    }
}
