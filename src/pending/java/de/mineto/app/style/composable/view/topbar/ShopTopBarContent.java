/*
 * Captures a top bar's title, navigation icon, four click callbacks and modifier in final fields.
 * invoke passes them with the two int fields, then its own two arguments cast to m_2 and Integer,
 * to ShopTopBarKt.showShopTopBar and returns that result. Every invoke forwards the same captured
 * values, since only the constructor assigns them.
 */
package de.mineto.app.style.composable.view.topbar;

import Q0.m_2;

import androidx.compose.ui.e_2;

import app.basket4.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShopTopBarContent implements Function2 {
    public final String title;
    public final a_2 navigationIcon;
    public final Function0 onBackClick;
    public final Function0 onSearchClick;
    public final Function0 onCartClick;
    public final Function0 onProfileClick;
    public final e_2 modifier;
    public final int flags;
    public final int changedFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // The four Function0 callbacks are forwarded in the same order as the constructor receives
        // them, so that order must be kept when either side changes.
        return ShopTopBarKt.showShopTopBar(title, navigationIcon, onBackClick, onSearchClick,
                onCartClick, onProfileClick, modifier, flags, changedFlags,
                (m_2) var1, (Integer) var2);
    }

    public ShopTopBarContent(String title, a_2 navigationIcon,
                      Function0 onBackClick, Function0 onSearchClick,
                      Function0 onCartClick, Function0 onProfileClick,
                      e_2 modifier, int flags, int changedFlags) {
        super();
        this.title = title;
        this.navigationIcon = navigationIcon;
        this.onBackClick = onBackClick;
        this.onSearchClick = onSearchClick;
        this.onCartClick = onCartClick;
        this.onProfileClick = onProfileClick;
        this.modifier = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }
}
