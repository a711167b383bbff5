/*
 * Singleton exposing one Function2 built once during static initialization from ListItemContent,
 * with the same integer key ListItemContent uses.
 */
package app.myproducts.composable;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class ListItemComposables {

    public static final ListItemComposables INSTANCE = new ListItemComposables();

    private static Function2 listItem = c_2.c(-1619935169, false, ListItemContent.INSTANCE);

    public final Function2 getListItem() {
        return listItem;
    }
}
