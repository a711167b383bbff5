/*
 * Callbacks for a consent result, a message text, or a second-layer action.
 */
package app.banner2;

import app.ui.ConsentUserResponse;

public interface ResultCallbacks {

    void onResultReady(ConsentUserResponse consentUserResponse);

    void onMessage(String content);

    void onAction(SecondLayerInitialState secondLayerInitialState);
}
