/*
 * Holds every argument of one two-pane adaptive scaffold call as final fields. When invoked with a
 * Composer and an Integer, it passes them unchanged and in constructor order to
 * TwoPaneAdaptiveScaffoldKt.invokeTwoPaneAdaptiveScaffold and returns that result. Nothing is
 * recomputed between calls, so each invoke reuses the values given at construction.
 */
package de.mineto.app.style.composable.adaptive.twopane;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages;
import de.mineto.app.style.composable.adaptive.model.AdaptivePaddingValues;
import de.mineto.app.style.composable.adaptive.model.ExpandedButtonPanePosition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import p0.U_2;

// Re-invokes the two-pane scaffold with the captured arguments.
public final class TwoPaneAdaptiveScaffoldLambda implements Function2 {
  /**
   * The fields are public and final, so other code can read the captured values but cannot replace
   * them.
   */
  public final Function3 paneContent;
  public final Function1 onPaneChanged;
  public final long containerColor;
  public final Modifier modifier;
  public final ExpandedButtonPanePosition buttonPanePosition;
  public final AdaptivePaddingValues paddingValues;
  public final Function3 secondaryPaneContent;
  public final AdaptiveBackgroundImages backgroundImages;
  public final Function2 primaryButtonContent;
  public final Function2 secondaryButtonContent;
  public final Function2 tertiaryButtonContent;
  public final int layoutMode;
  public final U_2 contentInsets;
  public final Function1 sizeChangeListener;
  public final long dividerColor;
  public final int elevation;
  public final int animationDuration;
  public final int animationDelay;
  /**
   * Parameter order must match the argument order used in invoke. Swapping two parameters of the
   * same type, such as the three Function2 button contents or the two long colors, still compiles
   * but passes the wrong value.
   */
  public TwoPaneAdaptiveScaffoldLambda(
      Function3 paneContent, 
      Function1 onPaneChanged, 
      long containerColor, 
      Modifier modifier, 
      ExpandedButtonPanePosition buttonPanePosition, 
      AdaptivePaddingValues paddingValues, 
      Function3 secondaryPaneContent, 
      AdaptiveBackgroundImages backgroundImages, 
      Function2 primaryButtonContent, 
      Function2 secondaryButtonContent, 
      Function2 tertiaryButtonContent, 
      int layoutMode, 
      U_2 contentInsets, 
      Function1 sizeChangeListener, 
      long dividerColor, 
      int elevation, 
      int animationDuration, 
      int animationDelay) {
    this.paneContent = paneContent;
    this.onPaneChanged = onPaneChanged;
    this.containerColor = containerColor;
    this.modifier = modifier;
    this.buttonPanePosition = buttonPanePosition;
    this.paddingValues = paddingValues;
    this.secondaryPaneContent = secondaryPaneContent;
    this.backgroundImages = backgroundImages;
    this.primaryButtonContent = primaryButtonContent;
    this.secondaryButtonContent = secondaryButtonContent;
    this.tertiaryButtonContent = tertiaryButtonContent;
    this.layoutMode = layoutMode;
    this.contentInsets = contentInsets;
    this.sizeChangeListener = sizeChangeListener;
    this.dividerColor = dividerColor;
    this.elevation = elevation;
    this.animationDuration = animationDuration;
    this.animationDelay = animationDelay;
  }
  
  /**
   * p1 is cast to Composer and p2 to Integer without checks, so a value of the wrong type throws
   * ClassCastException before the scaffold runs.
   */
  @Override
  public final Object invoke(Object p1, Object p2) {
    // The Composer and the Integer are appended after the eighteen captured values, and the
    // callee's result is returned as is, typed Object.
    return TwoPaneAdaptiveScaffoldKt.invokeTwoPaneAdaptiveScaffold(paneContent, onPaneChanged, containerColor, modifier, buttonPanePosition, paddingValues, secondaryPaneContent, backgroundImages, primaryButtonContent, secondaryButtonContent, tertiaryButtonContent, layoutMode, contentInsets, sizeChangeListener, dividerColor, elevation, animationDuration, animationDelay, (Composer)p1, (Integer)p2);
  }
}
