/*
 * Binds the second search bar layout, whose root is a ConstraintLayout. inflate builds the layout
 * without attaching it, adds it to parent only on request, and binds the new root. bind looks up
 * the back, clear and voice buttons, the text field and the icon by ID and takes the container
 * from the root itself. The first child not found stops bind with a NullPointerException naming
 * its resource.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentSearchView2Binding {
  /**
   * Typed as ConstraintLayout, so bind casts the root and fails with ClassCastException for any
   * other root class.
   */
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final ImageButton clearTextButton;

  public final EditText searchEditText;

  public final ImageView searchIcon;

  public final ConstraintLayout searchViewContainer;

  public final ImageButton voiceRecognitionButton;

  private ComponentSearchView2Binding(ConstraintLayout rootView, ImageButton backButton,
      ImageButton clearTextButton, EditText searchEditText, ImageView searchIcon,
      ConstraintLayout searchViewContainer, ImageButton voiceRecognitionButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearTextButton = clearTextButton;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchViewContainer = searchViewContainer;
    this.voiceRecognitionButton = voiceRecognitionButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout parameters from a parent.
   */
  public static ComponentSearchView2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComponentSearchView2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false but a parent given, the parent supplies layout parameters while the
    // root comes back unattached; adding it is left to the next step.
    View root = inflater.inflate(R.layout.component_search_view_2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentSearchView2Binding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearTextButton;
      ImageButton clearTextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearTextButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The container is the root itself: findChildViewById searches only the root's children, so
      // the root's own ID would not be found that way. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      ConstraintLayout searchViewContainer = (ConstraintLayout) rootView;

      id = R.id.voiceRecognitionButton;
      ImageButton voiceRecognitionButton =
          (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (voiceRecognitionButton == null) {
        break missingId;
      }

      // rootView and searchViewContainer are the same object, passed in twice.
      return new ComponentSearchView2Binding((ConstraintLayout) rootView, backButton, clearTextButton,
          searchEditText, searchIcon, searchViewContainer, voiceRecognitionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
