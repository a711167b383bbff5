/*
 * Captures every argument of a voucher text-input call, including the changed and defaults ints,
 * in final fields for later replay. invoke takes a composer and an Integer from its caller and
 * forwards them, after the captured values, to restartVoucherDialogTextInput, returning whatever
 * that call returns.
 */
package de.mineto.app.style.view.input;

import Q0.m_2;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VoucherTextInputContent implements Function2 {
    public final Function1 onValueChange;
    public final Function1 onDone;
    public final Modifier modifier;
    public final String text;
    public final boolean enabled;
    public final boolean isError;
    public final int maxLength;
    public final long textColor;
    public final long hintColor;
    public final String hint;
    /**
     * changed and defaults are passed through unchanged on each invoke.
     */
    public final int changed;
    public final int defaults;

    public VoucherTextInputContent(Function1 onValueChange, Function1 onDone, Modifier modifier, String text, boolean enabled, boolean isError, int maxLength, long textColor, long hintColor, String hint, int changed, int defaults) {
        this.onValueChange = onValueChange;
        this.onDone = onDone;
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.isError = isError;
        this.maxLength = maxLength;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.hint = hint;
        this.changed = changed;
        this.defaults = defaults;
    }

    // Re-invokes the composable with the captured arguments.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an m_2 and obj2 an Integer, where null passes the cast; other types throw
        // ClassCastException before the call.
        return VoucherDialogTextInputKt.restartVoucherDialogTextInput(this.onValueChange, this.onDone, this.modifier, this.text, this.enabled, this.isError, this.maxLength, this.textColor, this.hintColor, this.hint, this.changed, this.defaults, (m_2) obj, (Integer) obj2);
    }
}
