/*
 * Binds the voucher item layout, whose root ConstraintLayout is the only view it references.
 * inflate creates the view detached and adds it to the parent only when asked. bind null-checks
 * and casts.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutVoucherItemBinding
{
	private final ConstraintLayout rootView;
	/**
	 * Holds the same object as rootView, exposed as a public field as well as through getRoot.
	 */
	public final ConstraintLayout rootConstraintLayout;

	public static MscoLayoutVoucherItemBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static MscoLayoutVoucherItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Inflating detached returns the ConstraintLayout itself; attaching then relies on a
		// non-null parent.
		View view = inflater.inflate(R.layout.msco_layout_voucher_item, parent, false);
		if (attachToParent)
			parent.addView(view);
		return bind(view);
	}

	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	private MscoLayoutVoucherItemBinding(ConstraintLayout rootView, ConstraintLayout rootConstraintLayout)
	{
		this.rootView = rootView;
		this.rootConstraintLayout = rootConstraintLayout;
	}

	public static MscoLayoutVoucherItemBinding bind(View view)
	{
		if (view != null)
			return new MscoLayoutVoucherItemBinding((ConstraintLayout)view, (ConstraintLayout)view);
		throw new NullPointerException("rootView");
	}
}
