/*
 * Binds the voucher view layout: a redeem button, an expiration view in the subtitle slot, a
 * thumbnail image, a title text and a constraint barrier. inflate puts the layout into a required
 * parent and binds against that parent, so getRoot returns the parent. bind nests five lookups,
 * and each success moves id on to the next view. The first null drops out of the nesting into a
 * single exception that names that id. The binding is built only when all five are found, so
 * callers can use every field without null checks.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.VoucherRedeemButton;
import com.mineto.digital.msco.core.voucher.VoucherExpirationView;

public final class MscoLayoutVoucherViewBinding
{
	private final View rootView;
	public final VoucherRedeemButton lviRedeemBtn;
	public final VoucherExpirationView lviSubtitleTxt;
	public final AppCompatImageView lviThumbnailImg;
	public final AppCompatTextView lviTitleTxt;
	/**
	 * The barrier is not drawn, but it is looked up like the other views, so a layout without it
	 * fails to bind.
	 */
	public final Barrier voucherBarrier;

	private MscoLayoutVoucherViewBinding(View rootView, VoucherRedeemButton lviRedeemBtn, VoucherExpirationView lviSubtitleTxt, AppCompatImageView lviThumbnailImg, AppCompatTextView lviTitleTxt, Barrier voucherBarrier)
	{
		this.rootView = rootView;
		this.lviRedeemBtn = lviRedeemBtn;
		this.lviSubtitleTxt = lviSubtitleTxt;
		this.lviThumbnailImg = lviThumbnailImg;
		this.lviTitleTxt = lviTitleTxt;
		this.voucherBarrier = voucherBarrier;
	}

	public static MscoLayoutVoucherViewBinding bind(View view)
	{
		// id keeps the last looked-up id, so the error names the missing view
		int id = R.id.lviRedeemBtn;
		// The cast to VoucherRedeemButton means a view with this id but of another type throws
		// ClassCastException instead of the missing-view exception.
		VoucherRedeemButton redeemBtn = (VoucherRedeemButton)ViewBindings.findChildViewById(view, id);
		if (redeemBtn != null)
		{
			id = R.id.lviSubtitleTxt;
			// The subtitle slot must be a VoucherExpirationView, not a plain text view, or the
			// cast fails.
			VoucherExpirationView subtitleTxt = (VoucherExpirationView)ViewBindings.findChildViewById(view, id);
			if (subtitleTxt != null)
			{
				id = R.id.lviThumbnailImg;
				AppCompatImageView thumbnailImg = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
				if (thumbnailImg != null)
				{
					id = R.id.lviTitleTxt;
					AppCompatTextView titleTxt = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
					if (titleTxt != null)
					{
						id = R.id.voucherBarrier;
						Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
						if (barrier != null)
							return new MscoLayoutVoucherViewBinding(view, redeemBtn, subtitleTxt, thumbnailImg, titleTxt, barrier);
					}
				}
			}
		}
		// This line is reached only after a failed lookup. getResourceName turns the int id into
		// its qualified resource name for the message.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static MscoLayoutVoucherViewBinding inflate(LayoutInflater inflater, ViewGroup parent)
	{
		if (parent != null)
		{
			// Attaches into parent, so every lookup in bind searches below parent.
			inflater.inflate(R.layout.msco_layout_voucher_view, parent);
			return bind(parent);
		}
		throw new NullPointerException("parent");
	}

	public View getRoot()
	{
		return rootView;
	}
}
