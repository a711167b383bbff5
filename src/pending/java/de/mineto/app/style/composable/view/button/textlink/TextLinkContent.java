/*
 * Holds the arguments of a text-link call in final fields and implements Function2 so the call can
 * be replayed later. invoke passes all fourteen captured values, then its two arguments cast to
 * m_2 and Integer, to TextLinkKt.BasicTextLink2 and returns its result. No field changes after
 * construction, so each replay uses the same inputs.
 */
package de.mineto.app.style.composable.view.button.textlink;

import J1.O_2;

import Q0.m_2;

import androidx.compose.ui.e_2;

import k1.k1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import p0.C_2;
import p0.c_2;

public final class TextLinkContent implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final e_2 modifier;
    /**
     * A second e_2 kept apart from modifier; the two are forwarded in separate positions and must
     * not be swapped.
     */
    public final e_2 innerModifier;
    public final c_2.e_2 textStyle;
    public final Integer leadingIconResId;
    public final Integer trailingIconResId;
    public final O_2 textConfig;
    public final C_2 colors;
    public final k1_2 shape;
    public final DividerVisibility dividerVisibility;
    public final int flags;
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // The argument order here must match the target's parameter list exactly, since several
        // neighbouring parameters share a type and a mix-up would still compile.
        return TextLinkKt.BasicTextLink2(
                label, onClick, modifier, innerModifier, textStyle,
                leadingIconResId, trailingIconResId, textConfig, colors,
                shape, dividerVisibility, flags, changedFlags,
                defaultFlags, (m_2) var1, (Integer) var2);
    }

    public TextLinkContent(String label, Function0 onClick, e_2 modifier,
                    e_2 innerModifier, c_2.e_2 textStyle,
                    Integer leadingIconResId, Integer trailingIconResId,
                    O_2 textConfig, C_2 colors, k1_2 shape,
                    DividerVisibility dividerVisibility, int flags,
                    int changedFlags, int defaultFlags) {
        super();
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.innerModifier = innerModifier;
        this.textStyle = textStyle;
        this.leadingIconResId = leadingIconResId;
        this.trailingIconResId = trailingIconResId;
        this.textConfig = textConfig;
        this.colors = colors;
        this.shape = shape;
        this.dividerVisibility = dividerVisibility;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
