/*
 * Binds the first search bar layout: a back arrow button, a FrameLayout under the
 * backArrowContainer ID, a clear button, a text field and a voice recognition button. Unlike the
 * second search bar, it only inflates into a required parent and binds against that parent, so the
 * root is the caller's container and keeps the plain View type. bind resolves the five IDs in
 * order and throws a NullPointerException naming the first absent one.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentSearchViewBinding {
  /**
   * Plain View because the root is whatever view bind receives, including any parent passed to
   * inflate.
   */
  private final View rootView;

  public final ImageButton backArrowButton;

  public final FrameLayout backArrowContainer;

  public final ImageButton clearTextButton;

  public final EditText search;

  public final ImageButton voiceRecognitionButton;

  private ComponentSearchViewBinding(View rootView, ImageButton backArrowButton,
      FrameLayout backArrowContainer, ImageButton clearTextButton, EditText search,
      ImageButton voiceRecognitionButton) {
    this.rootView = rootView;
    this.backArrowButton = backArrowButton;
    this.backArrowContainer = backArrowContainer;
    this.clearTextButton = clearTextButton;
    this.search = search;
    this.voiceRecognitionButton = voiceRecognitionButton;
  }

  public static ComponentSearchViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backArrowButton;
      ImageButton backArrowButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backArrowButton == null) {
        break missingId;
      }

      id = R.id.backArrowContainer;
      FrameLayout backArrowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backArrowContainer == null) {
        break missingId;
      }

      // clearTextButton and voiceRecognitionButton use the same IDs as in the second search bar;
      // each binding finds them only under its own root.
      id = R.id.clearTextButton;
      ImageButton clearTextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearTextButton == null) {
        break missingId;
      }

      // A view under this ID that is not an EditText fails the cast with ClassCastException.
      id = R.id.search;
      EditText search = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.voiceRecognitionButton;
      ImageButton voiceRecognitionButton =
          (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (voiceRecognitionButton == null) {
        break missingId;
      }

      return new ComponentSearchViewBinding(rootView, backArrowButton, backArrowContainer,
          clearTextButton, search, voiceRecognitionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentSearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent and then looked up among parent's children.
    inflater.inflate(R.layout.component_search_view, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
