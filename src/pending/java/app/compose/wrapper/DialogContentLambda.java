/*
 * Function2 that captures five texts, a content lambda and a changed-flags int. On invoke, it
 * passes them together with the composer and flags arguments to
 * DialogContentKt.recomposeDialogContent and returns that call's result.
 */
package app.compose.wrapper;

import Q0.m_2;

import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final String fifthText;
    public final Function2 content;
    public final int changed;

    public DialogContentLambda(String firstText, String secondText, String thirdText, String fourthText, String fifthText, Function2 content, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The composer argument must be an m_2 and flags must be an Integer. Any other type throws
        // ClassCastException, and a null flags argument fails when it is unboxed.
        return DialogContentKt.recomposeDialogContent(firstText, secondText, thirdText, fourthText, fifthText, content, changed, (m_2) composer, (Integer) flags);
    }
}
