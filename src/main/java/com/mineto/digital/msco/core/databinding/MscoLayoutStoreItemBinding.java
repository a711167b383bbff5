/*
 * Wraps the store item layout, a ConstraintLayout root holding a title and a subtitle text view,
 * in an object with direct references to those views. Both inflate overloads inflate the layout
 * and pass the new view to bind. bind looks up the subtitle and then the title, and throws a
 * NullPointerException naming the first one it cannot find. Callers then use the public fields or
 * getRoot instead of calling findViewById again.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutStoreItemBinding
{
	private final ConstraintLayout rootView;
	public final AppCompatTextView lsiSubtitleTxt;
	public final AppCompatTextView lsiTitleTxt;

	public static MscoLayoutStoreItemBinding inflate(LayoutInflater inflater)
	{
		// A null parent with no attaching gives a detached view, so no parent-generated layout
		// params are applied.
		return inflate(inflater, null, false);
	}

	public static MscoLayoutStoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Attach stays false here even when attachToParent is true, so inflate returns the
		// layout's own root for bind. The addView below then attaches it, and that needs a
		// non-null parent.
		View view = inflater.inflate(R.layout.msco_layout_store_item, parent, false);
		if (attachToParent)
			parent.addView(view);
		return bind(view);
	}

	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	private MscoLayoutStoreItemBinding(ConstraintLayout rootView, AppCompatTextView lsiSubtitleTxt, AppCompatTextView lsiTitleTxt)
	{
		this.rootView = rootView;
		this.lsiSubtitleTxt = lsiSubtitleTxt;
		this.lsiTitleTxt = lsiTitleTxt;
	}

	public static MscoLayoutStoreItemBinding bind(View view)
	{
		// id keeps the last looked-up id, so the error names the missing view
		int id = R.id.lsiSubtitleTxt;
		AppCompatTextView subtitleTxt = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
		if (subtitleTxt != null)
		{
			id = R.id.lsiTitleTxt;
			AppCompatTextView titleTxt = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
			if (titleTxt != null)
				return new MscoLayoutStoreItemBinding((ConstraintLayout)view, subtitleTxt, titleTxt);
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
