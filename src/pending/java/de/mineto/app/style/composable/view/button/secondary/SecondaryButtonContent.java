/*
 * Captures every argument of a secondary-button call in final fields. When invoked as a
 * two-argument function, it passes all of them unchanged to SecondaryButtonKt.secondaryButton
 * together with the two invocation arguments and returns that call's result. The fields are set
 * only in the constructor, so repeated invokes repeat the call with the same captured values.
 */
package de.mineto.app.style.composable.view.button.secondary;

import L0.i_2;

import Q0.m_2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SecondaryButtonContent implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final e_2 modifier;
    public final boolean enabled;
    public final i_2 colors;
    public final boolean loading;
    public final boolean fullWidth;
    public final Integer iconResId;
    public final long minWidth;
    public final long maxWidth;
    public final int testTagId;
    public final int flags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // The first argument must be an m_2 and the second an Integer, or the casts throw
        // ClassCastException; the captured fields go first in constructor order, with the two
        // invocation values last.
        return SecondaryButtonKt.secondaryButton(
                label, onClick, modifier, enabled, colors, loading,
                fullWidth, iconResId, minWidth, maxWidth, testTagId,
                flags, (m_2) var1, (Integer) var2);
    }

    public SecondaryButtonContent(String label, Function0 onClick, e_2 modifier,
                           boolean enabled, i_2 colors, boolean loading, boolean fullWidth,
                           Integer iconResId, long minWidth, long maxWidth, int testTagId, int flags) {
        super();
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.loading = loading;
        this.fullWidth = fullWidth;
        this.iconResId = iconResId;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.testTagId = testTagId;
        this.flags = flags;
    }
}
