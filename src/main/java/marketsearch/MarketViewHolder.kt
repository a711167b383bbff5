package marketsearch

import android.view.View
import app.binding3.MapDetailBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.isTablet
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.map.addMarker
import app.map.applyMapStyle
import app.map.resetMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import marketsearch.view.ViewMarket

class MarketViewHolder(
  private val binding: MapDetailBinding,
  private val loading: Boolean
) : SearchViewHolder(binding.root), OnMapReadyCallback {

  private lateinit var gmap: GoogleMap
  private lateinit var latLng: LatLng

  private val context = binding.root.context

  // El mapa solo se inicializa cuando el item no está en estado de carga.
  init {
    if (!loading) {
      // No saved state is passed. While loading, the map is never created, so gmap stays
      // uninitialized and updateMap and clearMap do nothing.
      binding.mapView.onCreate(null)
      binding.mapView.getMapAsync(this)
    }
  }

  fun bindMarket(
    market: ViewMarket,
    onMarketSelected: (ViewMarket) -> Unit
  ): View = with(binding) {
    priceText.text = market.name
    subtitleText.text = market.formattedDistance
    footerText.text = market.addressLine1
    titleText.text = market.addressLine2

    // Se setea la informacion del openingInfo con openingTypeColor.
    if (market.openingTypeColor != null && market.openingInfo != null) {
      openingInfo.setOpeningInfo(
        market.openingTypeColor,
        market.openingInfo,
        market.openingInfoPrefix
      )
    }

    actionButton.setDebouncedClick {
      onMarketSelected(market)
    }

    // La ubicación es analizada para obtener la latitud y longitud.
    val lat = market.location?.latitude
    val lng = market.location?.longitude

    // Si la ubicación es válida, es seteada en los atributos correspondientes y se
    // actualiza el mapa.
    if (lat != null && lng != null) {
      // latLng is assigned only here, and updateMap reads it once the map is ready; until a
      // location is bound, no marker is added.
      latLng = LatLng(lat, lng).also {
        binding.mapView.tag = it
      }
      // Before onMapReady has run, this returns early. onMapReady calls updateMap again, so the
      // marker appears whichever happens first.
      updateMap()
    }

    // Si se está cargando, se actualiza la visibilidad y el click pasa al item completo.
    if (loading) {
      shimmerLayout.setVisibilityState(ClickModeDebounce)
      contentFrame.setVisibilityState(ClickModeDebounce)
      actionButton.setVisibilityState(ClickModeDebounce)

      // During loading, a tap on the whole row fires the same callback as the action button.
      itemView.setDebouncedClick {
        onMarketSelected(market)
      }
    }

    itemView
  }

  override fun onMapReady(googleMap: GoogleMap) {
    // The maps library is initialized before updateMap applies the style and adds the marker.
    MapsInitializer.initialize(context)
    gmap = googleMap
    updateMap()

    // Actualiza la visibilidad del shimmer y del contenido.
    with(binding) {
      shimmerLayout.setVisibilityState(ClickModeDebounce)
      contentFrame.setVisibilityState(ClickModeDefault)
    }
  }

  fun clearMap() {
    // If the map was never ready there is nothing to reset, so calling this early is a no-op.
    if (!::gmap.isInitialized) return
    gmap.resetMap()
  }

  private fun updateMap() {
    if (!::gmap.isInitialized) return

    gmap.applyMapStyle(context, context.isTablet)
    if (!::latLng.isInitialized) return
    gmap.addMarker(
      title = binding.priceText.text.toString(),
      latLng = latLng,
      isPickup = false,
      context = context
    )
  }
}
