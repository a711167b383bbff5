/*
 * Two-argument function for the FAQ list. Unless the mask's low two bits equal 2 and composer.t()
 * is true, it calls FrequentlyAskedQuestions with a Loaded snapshot built from a new FaqContent's
 * values and with FaqItem.DEFAULT.
 */
package faq;

import Q0.m_2;
import Q0.p_2;

import faqitem.FaqItem;

import faqstate.DashboardSnapshot;

import faq2.FaqContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FaqListLambda implements Function2 {
    public static final FaqListLambda INSTANCE = new FaqListLambda();

    public final void render(m_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.t()) {
            composer.D();
            return;
        }
        // The trace key matches the one FaqComposables passes to c_2.c for this lambda.
        if (p_2.H()) {
            p_2.Q(2069647039, changed, -1, "de.mineto.app.bonus.account.view.composable.faq.ComposableSingletons$FrequentlyAskedQuestionsKt.lambda-2.<anonymous> (FrequentlyAskedQuestions.kt:147)");
        }
        // A new FaqContent is created on every call that reaches this line, and its values pass
        // through rD.a_2.h before being wrapped.
        FrequentlyAskedQuestionsKt.FrequentlyAskedQuestions(new DashboardSnapshot.Loaded(rD.a_2.h(new FaqContent().getValues())), null, composer, FaqItem.DEFAULT, 2);
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((m_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
