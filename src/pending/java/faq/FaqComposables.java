/*
 * Singleton holding two lambdas, built once by c_2.c from the header and list lambda singletons;
 * only the first has a getter.
 */
package faq;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class FaqComposables {
    public static final FaqComposables INSTANCE = new FaqComposables();
    private static Function2 lambda1 = c_2.c(-2094260299, false, FaqHeaderLambda.INSTANCE);
    private static Function2 lambda2 = c_2.c(2069647039, false, FaqListLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
