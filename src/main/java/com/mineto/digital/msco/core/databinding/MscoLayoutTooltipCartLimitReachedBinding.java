/*
 * Binds the cart-limit tooltip layout, which has a title and a description text view. inflate puts
 * the layout into a required parent and then binds against that parent, so getRoot returns the
 * parent, not a view of the layout's own. bind checks the description first and then the title,
 * and throws a NullPointerException naming whichever is missing first.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutTooltipCartLimitReachedBinding
{
	private final View rootView;
	public final AppCompatTextView ltclrDescriptionTxt;
	public final AppCompatTextView ltclrTitleTxt;

	private MscoLayoutTooltipCartLimitReachedBinding(View rootView, AppCompatTextView ltclrDescriptionTxt, AppCompatTextView ltclrTitleTxt)
	{
		this.rootView = rootView;
		this.ltclrDescriptionTxt = ltclrDescriptionTxt;
		this.ltclrTitleTxt = ltclrTitleTxt;
	}

	public static MscoLayoutTooltipCartLimitReachedBinding bind(View view)
	{
		// id keeps the last looked-up id, so the error names the missing view
		int id = R.id.ltclr_description_txt;
		AppCompatTextView descriptionTxt = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
		if (descriptionTxt != null)
		{
			id = R.id.ltclr_title_txt;
			AppCompatTextView titleTxt = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
			if (titleTxt != null)
				return new MscoLayoutTooltipCartLimitReachedBinding(view, descriptionTxt, titleTxt);
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * The two-argument inflate attaches the layout to parent, so the children are searched for
	 * under parent itself.
	 */
	public static MscoLayoutTooltipCartLimitReachedBinding inflate(LayoutInflater inflater, ViewGroup parent)
	{
		if (parent != null)
		{
			inflater.inflate(R.layout.msco_layout_tooltip_cart_limit_reached, parent);
			return bind(parent);
		}
		// A null parent is rejected before any inflation, because there would be nothing to
		// inflate into or bind against.
		throw new NullPointerException("parent");
	}

	public View getRoot()
	{
		return rootView;
	}
}
