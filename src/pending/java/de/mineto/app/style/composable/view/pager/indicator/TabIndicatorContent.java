/*
 * Stores the inputs of a tab indicator call, including a pager state, four long color values and a
 * selection callback, in final fields. invoke forwards them in constructor order, then its own two
 * arguments, to TabIndicatorKt.invokeTabIndicator and returns the result. Nothing reassigns the
 * fields, so every invoke uses the values given at construction.
 */
package de.mineto.app.style.composable.view.pager.indicator;

import J1.O_2;

import Q0.m_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rD.e_2;

import t0.C_2;

public final class TabIndicatorContent implements Function2 {
    public final C_2 pagerState;
    public final e_2 scope;
    /**
     * Written fully qualified because the simple name e_2 in this file already refers to rD.e_2,
     * the type of scope.
     */
    public final androidx.compose.ui.e_2 modifier;
    public final O_2 indicatorStyle;
    public final long activeColor;
    public final long inactiveColor;
    public final long borderColor;
    public final long backgroundColor;
    public final Function1 onTabSelected;
    public final int flags;
    public final int changedFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // var1 must be an m_2 and var2 an Integer, or the casts throw ClassCastException before
        // the call.
        return TabIndicatorKt.invokeTabIndicator(pagerState, scope, modifier,
                indicatorStyle, activeColor, inactiveColor, borderColor,
                backgroundColor, onTabSelected, flags, changedFlags,
                (m_2) var1, (Integer) var2);
    }

    public TabIndicatorContent(C_2 pagerState, e_2 scope,
                        androidx.compose.ui.e_2 modifier, O_2 indicatorStyle,
                        long activeColor, long inactiveColor,
                        long borderColor, long backgroundColor,
                        Function1 onTabSelected, int flags,
                        int changedFlags) {
        super();
        this.pagerState = pagerState;
        this.scope = scope;
        this.modifier = modifier;
        this.indicatorStyle = indicatorStyle;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.onTabSelected = onTabSelected;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }
}
