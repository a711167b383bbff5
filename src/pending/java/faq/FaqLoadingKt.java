package faq;

import L0.M0_2;

import Q0.I0_2;
import Q0.U0_2;
import Q0.m_2;
import Q0.p_2;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;

import de.mineto.app.style.composable.values.AppColors;
import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w0.h_2;

public abstract class FaqLoadingKt {
    /**
     * Renders the FAQ loading surface through M0_2.a using AppColors surface and outline variant
     * values, Dimensions radius and border sizes, and FaqLoadingHolder's loading content. It then
     * registers a restart that calls showLoading again with the same arguments. A dirty mask built
     * from changed and defaults decides whether the body runs or group.D() skips it.
     */
    public static final void showLoading(e_2 modifier, m_2 composer, int changed, int defaults) {
        int dirty;
        e_2 modifier2;
        e_2 modifier3;
        m_2 scopeComposer;
        m_2 group = composer.q(87433546);
        // Bit 0 of defaults puts e_2.a_7 in place of the passed modifier and sets bits 1 and 2 of
        // dirty without calling group.U.
        int useDefaultModifier = defaults & 1;
        if (useDefaultModifier != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            dirty = (group.U(modifier) ? 4 : 2) | changed;
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        // The body runs unless dirty's low two bits equal 2 and group.t() is true; on a skip the
        // modifier stays as passed.
        if ((dirty & 3) != 2 || !group.t()) {
            modifier3 = useDefaultModifier != 0 ? e_2.a_7 : modifier2;
            if (p_2.H()) {
                p_2.Q(87433546, dirty, -1, "de.mineto.app.bonus.account.view.composable.faq.FrequentlyAskedQuestionsLoading (FrequentlyAskedQuestionsLoading.kt:30)");
            }
            e_2 fillModifier = t_2.h(modifier3, 0.0f, 1, null);
            AppColors appColors = AppColors.INSTANCE;
            scopeComposer = group;
            // The fill modifier from t_2.h wraps modifier3, so a caller's modifier is kept and
            // extended, not replaced.
            M0_2.a(fillModifier, h_2.e(Dimensions.Radius.INSTANCE.getL_D9Ej5fM()), appColors.getSurface_0d7_KjU(), 0L, 0.0f, 0.0f, k0.h_2.a(Dimensions.Border.INSTANCE.getS_D9Ej5fM(), appColors.getOutlineVariant_0d7_KjU()), FaqLoadingHolder.INSTANCE.getLoadingContent(), group, 12582912, 56);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            group.D();
            scopeComposer = group;
            modifier3 = modifier2;
        }
        // Recompose with the same arguments when the scope is invalidated.
        U0_2 scope = scopeComposer.y();
        // When y() returns null, no restart is registered.
        if (scope != null) {
            // The lambda captures the original changed and defaults, not dirty, so each restart
            // rebuilds the mask from scratch.
            scope.a((Function2<m_2, Integer, Unit>) (composer3, recomposeChanged) -> reshowLoading(modifier3, changed, defaults, composer3, (int) recomposeChanged));
        }
    }

    /**
     * Sets bit 0 of the original changed, passes it through I0_2.a, and calls showLoading again
     * with the same modifier and defaults.
     */
    private static final Unit reshowLoading(e_2 modifier, int changed, int defaults, m_2 composer, int recomposeChanged) {
        showLoading(modifier, composer, I0_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
