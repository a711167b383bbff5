/*
 * Creates Android Animator objects for a row entering or leaving, and for determinate or
 * indeterminate progress.
 */
package app.ralvidor.animation;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;

public interface AnimatorFactory {
    Animator createEnterAnimator(View row);


    Animator createProgressAnimator(ProgressBar barColor, int parsedColor);

    Animator createIndeterminateAnimator();



    Animator createExitAnimator(View row);
}
