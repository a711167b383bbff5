/*
 * Binds a button component rooted at a FrameLayout with a click container, a card, a
 * MaterialButton and title and subtitle texts. inflate creates the layout unattached, adds it to
 * parent only when asked, and binds the new root. bind checks five IDs in order and throws a
 * NullPointerException naming the first absent one; the root is then cast to FrameLayout.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentSubtitleButtonBinding {
  /**
   * Typed as FrameLayout, so binding any other root class ends in ClassCastException at the final
   * cast.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout clickContainer;

  public final CardView containerCardView;

  public final MaterialButton processingButtonView;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  private ComponentSubtitleButtonBinding(FrameLayout rootView, ConstraintLayout clickContainer,
      CardView containerCardView, MaterialButton processingButtonView, TextView subtitleTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.containerCardView = containerCardView;
    this.processingButtonView = processingButtonView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root gets no layout parameters until the caller adds it
   * somewhere.
   */
  public static ComponentSubtitleButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComponentSubtitleButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters without adding the
    // root yet.
    View root = inflater.inflate(R.layout.component_subtitle_button, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentSubtitleButtonBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.clickContainer;
      ConstraintLayout clickContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.containerCardView;
      CardView containerCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (containerCardView == null) {
        break missingId;
      }

      id = R.id.processingButtonView;
      MaterialButton processingButtonView =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (processingButtonView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing child is reported before a
      // wrong root class.
      return new ComponentSubtitleButtonBinding((FrameLayout) rootView, clickContainer,
          containerCardView, processingButtonView, subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
