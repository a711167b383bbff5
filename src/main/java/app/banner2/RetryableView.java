/*
 * Contract for a hideable view exposing its content view and accepting a retry callback.
 */
package app.banner2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RetryableView {

    View getContentView();

    void hide();

    void setRetryAction(Function0<Unit> retryCallback);
}
