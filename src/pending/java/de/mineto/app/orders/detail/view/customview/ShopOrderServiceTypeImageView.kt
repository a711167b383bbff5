/*
 * A custom view that shows an icon, a title and a description for how an order is served, chosen
 * from its MarketType. The binding layout is inflated into this view when it is constructed. The
 * init block sets full-width, wrap-content LinearLayout params and a grey background, and
 * setMarketType then fills in the content or hides it.
 */
package de.mineto.app.orders.detail.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.mineto.app.style.R

import market.MarketType

import ordersdatabinding.ShopOrderServiceTypeImageBinding
import ordersresources.R as OrdersR

import viewvisibility.Hidden
import viewvisibility.ViewVisibility
import viewvisibility.Visible
import viewvisibility.applyVisibility

class ShopOrderServiceTypeImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding: ShopOrderServiceTypeImageBinding =
		ShopOrderServiceTypeImageBinding.inflate(LayoutInflater.from(context), this)

	/**
	 * These are LinearLayout.LayoutParams (width MATCH_PARENT, height WRAP_CONTENT), set on the
	 * view itself before any parent exists.
	 */
	init {
		val params = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		layoutParams = params
		background = ContextCompat.getDrawable(context, R.color.grey_100)
	}

	/**
	 * The root and all three children get the same visibility, so Hidden applies to the whole view
	 * and not only to its content.
	 */
	private fun setViewVisibility(visibility: ViewVisibility) {
		listOf(
			binding.root,
			binding.serviceTypeIcon,
			binding.serviceTypeTitle,
			binding.serviceTypeDescription
		).applyVisibility(visibility)
	}

	fun setMarketType(marketType: MarketType) {
		when (marketType) {
			MarketType.MLS, MarketType.DELIVERY -> {
				setViewVisibility(Visible)
				binding.serviceTypeIcon.setImageResource(R.drawable.ic_truck)
				binding.serviceTypeTitle.text = context.getString(OrdersR.string.order_service_type_delivery_title)
				binding.serviceTypeDescription.text = context.getString(OrdersR.string.order_service_type_delivery_description)
			}
			MarketType.PICKUP -> {
				setViewVisibility(Visible)
				binding.serviceTypeIcon.setImageResource(R.drawable.ic_car)
				binding.serviceTypeTitle.text = context.getString(OrdersR.string.order_service_type_pickup_title)
				binding.serviceTypeDescription.text = context.getString(OrdersR.string.order_service_type_pickup_description)
			}
			// POI uses the same car icon and pickup texts as PICKUP, so the two types look the
			// same.
			MarketType.POI -> {
				setViewVisibility(Visible)
				binding.serviceTypeIcon.setImageResource(R.drawable.ic_car)
				binding.serviceTypeTitle.text = context.getString(OrdersR.string.order_service_type_pickup_title)
				binding.serviceTypeDescription.text = context.getString(OrdersR.string.order_service_type_pickup_description)
			}
			// UNKNOWN only hides the views. Any icon and texts set by an earlier call stay in
			// place but are not shown.
			MarketType.UNKNOWN -> setViewVisibility(Hidden)
		}
	}
}
