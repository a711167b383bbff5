/*
 * Shows one market as a row with its name, address, a tappable price line and a map marker. The
 * map is requested when the holder is created and arrives later in onMapReady. Both bind and
 * onMapReady call updateMap, so the marker is drawn by whichever of the two runs last. open and
 * latLng carry the last bound market to that later call. releaseMap resets the map once it exists.
 */
package pickup.adapter

import android.view.View
import app.click.debounce.isTablet
import app.click.debounce.setDebouncedClick
import app.format.HoursFormatter
import app.map.addMarker
import app.map.applyMapStyle
import app.map.resetMap
import app.res3.CommonStrings
import resources.StringResources
import app.ui.binding3.MarketMapBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import pickup.R

class MarketMapViewHolder(private val binding: MarketMapBinding) : BaseViewHolder(binding.root), OnMapReadyCallback {
    private val context = binding.root.context
    private var map: GoogleMap? = null
    private lateinit var latLng: LatLng
    private var open = false

    init {
        // MapView needs onCreate before getMapAsync; null means there is no saved state.
        binding.mapView.onCreate(null)
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(context)
        map = googleMap
        updateMap(open)
    }

    fun bind(data: AdapterData.ItemData, onMarketSelected: (AdapterData.ItemData) -> Unit): View {
        data.market.apply {
            binding.marketName.text = companyName
            binding.streetText.text = streetWithHouseNumber
            binding.addressText.text = itemView.context.getString(StringResources.zip_code_city, zipCode, city)
            // Pickup stations show their formatted hours plus a suffix; other markets show the
            // choose prompt.
            if(data.market.isPickupStation) binding.priceText.text =
                HoursFormatter.format(data.market.pickupType, itemView.context) + " " + itemView.context.getString(CommonStrings.pickup_suffix)
            else binding.priceText.setText(R.string.pickup_market_choose)
        }
        // Tapping the price line blanks its text and shows the icon before the callback runs.
        binding.priceText.setDebouncedClick { invokeMarketSelected(onMarketSelected, data) }
        latLng = LatLng(data.market.latitude, data.market.longitude)
        binding.mapView.tag = latLng
        // Remembered so that onMapReady can draw the marker if the map arrives after bind.
        open = data.market.isPickupStation
        updateMap(open)
        return itemView
    }

    private fun invokeMarketSelected(onMarketSelected: (AdapterData.ItemData) -> Unit, data: AdapterData.ItemData) {
        clearPriceText()
        onMarketSelected(data)
    }

    // Does nothing until the map has been delivered
    private fun updateMap(open: Boolean) {
        val gmap = map ?: return
        val ctx = context
        gmap.applyMapStyle(ctx, ctx.isTablet)
        gmap.addMarker(binding.marketName.text.toString(), latLng, open, ctx)
    }

    private fun clearPriceText() {
        binding.priceText.text = ""
        binding.priceIcon.visibility = View.VISIBLE
    }

    fun releaseMap() {
        val gmap = map ?: return
        gmap.resetMap()
    }
}
