/*
 * Two-argument function for the FAQ header image. When the low two bits of the change mask equal 2
 * and composer.t() is true, it only calls composer.D(). Otherwise it hands e_2.c of
 * DrawableIds.faqImage and F1.i_2.d of ResourceIds.faqImageDescription to F_2.a.
 */
package faq;

import F1.e_2;

import Q0.m_2;
import Q0.p_2;

import k0.F_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.resources.DrawableIds;
import app.resources.ResourceIds;

final class FaqHeaderLambda implements Function2 {
    public static final FaqHeaderLambda INSTANCE = new FaqHeaderLambda();

    public final void render(m_2 composer, int changed) {
        // An early return here skips the trace calls and F_2.a entirely.
        if ((changed & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        // p_2.Q and p_2.P are called as a pair, only when p_2.H() is true; the key matches the one
        // FaqComposables passes to c_2.c.
        if (p_2.H()) {
            p_2.Q(-2094260299, changed, -1, "de.mineto.app.bonus.account.view.composable.faq.ComposableSingletons$FrequentlyAskedQuestionsKt.lambda-1.<anonymous> (FrequentlyAskedQuestions.kt:124)");
        }
        F_2.a(e_2.c(DrawableIds.faqImage, composer, 0), F1.i_2.d(ResourceIds.faqImageDescription, composer, 0), null, null, null, 0.0f, null, composer, 0, 124);
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the composer and the Integer mask, then returns Unit.
        render((m_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
