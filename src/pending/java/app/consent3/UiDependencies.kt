/*
 * Bundles the consent view state holder with the UI application object so both can be passed
 * together.
 */
package app.consent3

import application.UiApplication

class UiDependencies(
    val uiHolder: ConsentViewState,
    val uiApplication: UiApplication,
)
