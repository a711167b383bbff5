/*
 * Stores sixteen values at construction and, when invoked with two arguments, passes all sixteen
 * plus those two to RefundState.render in a fixed order, returning its result. The class fits the
 * Kotlin two-argument function type, so it can be kept and called later, and each call reuses the
 * same stored values.
 */
package app.checkout.payment2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.payment.options.PaymentSelectionViewModel;
import app.payment.options.UseForFuturePurchases;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {

    /**
     * All sixteen fields are final and public, set once by the constructor. The argument order in
     * invoke, not the field order, decides which render parameter receives each value.
     */
    public final PaymentSelectionViewModel.ViewState.Content sheetState;
    public final UseForFuturePurchases scope;
    public final Function1 onDismiss;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onSave;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function1 onChange;
    public final PaymentSelectionViewModel.Actions.CreditCardActions style;
    public final PaymentSelectionViewModel.Actions.DirectDebitActions colors;
    public final Modifier modifier;
    public final int flags;
    public final int mode;
    public final int index;

    public ContentInvoker(
            PaymentSelectionViewModel.ViewState.Content sheetState,
            UseForFuturePurchases scope,
            Function1 onDismiss,
            Function0 onOpen,
            Function0 onClose,
            Function0 onSave,
            Function1 onSelect,
            Function0 onBack,
            Function0 onRetry,
            Function1 onChange,
            PaymentSelectionViewModel.Actions.CreditCardActions style,
            PaymentSelectionViewModel.Actions.DirectDebitActions colors,
            Modifier modifier,
            int flags,
            int mode,
            int index
    ) {
        this.sheetState = sheetState;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSave = onSave;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onChange = onChange;
        this.style = style;
        this.colors = colors;
        this.modifier = modifier;
        this.flags = flags;
        this.mode = mode;
        this.index = index;
    }

    /**
     * The first argument is cast to Composer and the second to Integer, so an argument of any
     * other type throws ClassCastException before render runs. The stored values are neither
     * checked nor copied here.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        return RefundState.render(
                sheetState,
                scope,
                onDismiss,
                onOpen,
                onClose,
                onSave,
                onSelect,
                onBack,
                onRetry,
                onChange,
                style,
                colors,
                modifier,
                flags,
                mode,
                index,
                (Composer) composer,
                (Integer) changed
        );
    }
}
