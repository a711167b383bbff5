/*
 * Stores the arguments of a tertiary button call in final fields. Each invoke forwards them, in
 * constructor order, to TertiaryButtonCenteredKt.forwardTertiaryButtonCentered, followed by its
 * own two arguments, and returns that result. The constructor is the only writer of the fields, so
 * every invoke forwards the same captured values.
 */
package de.mineto.app.style.composable.view.button.tertiary;

import Q0.m_2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import p0.C_2;

public final class TertiaryButtonContent implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final e_2 modifier;
    public final Integer leadingIconResId;
    public final Integer trailingIconResId;
    public final boolean enabled;
    public final boolean loading;
    public final float paddingStart;
    public final float paddingEnd;
    public final C_2 colors;
    /**
     * Stored and forwarded as a long, matching the constructor parameter type.
     */
    public final long testTagId;
    public final int flags;
    public final int textResId;
    public final int changedFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // Both invocation arguments are cast before the call, to m_2 and Integer; any other
        // runtime type throws ClassCastException before the target is reached.
        return TertiaryButtonCenteredKt.forwardTertiaryButtonCentered(label, onClick, modifier,
                leadingIconResId, trailingIconResId, enabled, loading,
                paddingStart, paddingEnd, colors, testTagId, flags,
                textResId, changedFlags, (m_2)var1, (Integer)var2);
    }

    public TertiaryButtonContent(String label, Function0 onClick, e_2 modifier,
                          Integer leadingIconResId, Integer trailingIconResId,
                          boolean enabled, boolean loading, float paddingStart,
                          float paddingEnd, C_2 colors, long testTagId,
                          int flags, int textResId, int changedFlags) {
        super();
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.leadingIconResId = leadingIconResId;
        this.trailingIconResId = trailingIconResId;
        this.enabled = enabled;
        this.loading = loading;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.colors = colors;
        this.testTagId = testTagId;
        this.flags = flags;
        this.textResId = textResId;
        this.changedFlags = changedFlags;
    }
}
