/*
 * Captures the settings of an action dialog, including button data, a dismiss callback and a
 * nested content function, in final fields. invoke forwards them all, followed by its own two
 * arguments, to ActionDialogFrameKt.restartActionDialogFrame and returns the result. The fields
 * are assigned once in the constructor, so every invoke passes the same values.
 */
package de.mineto.app.style.composable.view.dialog.material3;

import L0.m_2;
import L0.o_2;

import androidx.compose.ui.e_2;
import androidx.compose.ui.window.i_2;

import k1.k1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import p0.C_2;

public final class ActionDialogContent implements Function2 {
    public final e_2 modifier;
    public final C_2 colors;
    public final k1_2 shape;
    public final o_2 properties;
    public final m_2 textStyle;
    public final i_2 windowProperties;
    public final ActionDialogButtonArrangement buttonArrangement;
    public final ActionDialogButtonData primaryButton;
    public final ActionDialogButtonData secondaryButton;
    public final Function0 onDismiss;
    /**
     * Another Function2, forwarded as is; this class does not call it itself.
     */
    public final Function2 content;
    public final int flags;
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        // The first argument is cast to the fully qualified Q0.m_2 because the simple name m_2 in
        // this file means L0.m_2, the type of textStyle; a mismatched type throws
        // ClassCastException.
        return ActionDialogFrameKt.restartActionDialogFrame(
                modifier, colors, shape, properties, textStyle,
                windowProperties, buttonArrangement, primaryButton,
                secondaryButton, onDismiss, content, flags, changedFlags,
                defaultFlags, (Q0.m_2) var1, (Integer) var2);
    }

    public ActionDialogContent(e_2 modifier, C_2 colors, k1_2 shape,
                        o_2 properties, m_2 textStyle,
                        i_2 windowProperties,
                        ActionDialogButtonArrangement buttonArrangement,
                        ActionDialogButtonData primaryButton,
                        ActionDialogButtonData secondaryButton,
                        Function0 onDismiss, Function2 content,
                        int flags, int changedFlags, int defaultFlags) {
        super();
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.properties = properties;
        this.textStyle = textStyle;
        this.windowProperties = windowProperties;
        this.buttonArrangement = buttonArrangement;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
