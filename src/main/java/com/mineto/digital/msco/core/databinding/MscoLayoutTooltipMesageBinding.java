/*
 * Binds the tooltip message layout, whose root is a single AppCompatTextView. Because of that,
 * bind does no child lookups: it only null-checks the view and casts it. The inflate overloads
 * inflate a detached view and add it to the parent only when asked.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutTooltipMesageBinding
{
	private final AppCompatTextView rootView;

	public static MscoLayoutTooltipMesageBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static MscoLayoutTooltipMesageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// The view is inflated detached so that the returned view is the text view itself. The
		// later addView needs a non-null parent when attachToParent is true.
		View view = inflater.inflate(R.layout.msco_layout_tooltip_mesage, parent, false);
		if (attachToParent)
			parent.addView(view);
		return bind(view);
	}

	public AppCompatTextView getRoot()
	{
		return rootView;
	}

	private MscoLayoutTooltipMesageBinding(AppCompatTextView rootView)
	{
		this.rootView = rootView;
	}

	public static MscoLayoutTooltipMesageBinding bind(View view)
	{
		if (view != null)
			return new MscoLayoutTooltipMesageBinding((AppCompatTextView)view);
		throw new NullPointerException("rootView");
	}
}
