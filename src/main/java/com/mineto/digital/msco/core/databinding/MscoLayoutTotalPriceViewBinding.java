/*
 * Binds the total price layout's three text views: the total label, the total price and the VAT
 * label. inflate puts the layout into a required parent and binds against that parent, so getRoot
 * returns the parent. bind looks the views up in a fixed order and stops at the first one that is
 * absent. For example, if only the VAT label is missing, id has already moved to vatLabelTextView,
 * so the exception names that view.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutTotalPriceViewBinding
{
	private final View rootView;
	public final AppCompatTextView totalLabelTextView;
	public final AppCompatTextView totalPriceTextView;
	public final AppCompatTextView vatLabelTextView;

	private MscoLayoutTotalPriceViewBinding(View rootView, AppCompatTextView totalLabelTextView, AppCompatTextView totalPriceTextView, AppCompatTextView vatLabelTextView)
	{
		this.rootView = rootView;
		this.totalLabelTextView = totalLabelTextView;
		this.totalPriceTextView = totalPriceTextView;
		this.vatLabelTextView = vatLabelTextView;
	}

	public static MscoLayoutTotalPriceViewBinding bind(View view)
	{
		// id keeps the last looked-up id, so the error names the missing view
		int id = R.id.totalLabelTextView;
		AppCompatTextView totalLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
		if (totalLabel != null)
		{
			id = R.id.totalPriceTextView;
			AppCompatTextView totalPrice = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
			if (totalPrice != null)
			{
				id = R.id.vatLabelTextView;
				AppCompatTextView vatLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
				if (vatLabel != null)
					return new MscoLayoutTotalPriceViewBinding(view, totalLabel, totalPrice, vatLabel);
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static MscoLayoutTotalPriceViewBinding inflate(LayoutInflater inflater, ViewGroup parent)
	{
		if (parent != null)
		{
			// With a non-null root and no attach flag, the layout is attached to parent, and
			// bind(parent) then finds the views beneath it.
			inflater.inflate(R.layout.msco_layout_total_price_view, parent);
			return bind(parent);
		}
		// A null parent is refused up front, because the layout can only be inflated into an
		// existing parent.
		throw new NullPointerException("parent");
	}

	public View getRoot()
	{
		return rootView;
	}
}
