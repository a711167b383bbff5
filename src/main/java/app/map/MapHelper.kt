/*
 * Extension helpers that prepare a Google map to show one location. The fragment's map is looked
 * up and set up once ready, a fixed style is applied, and a single pin is placed whose clicks open
 * the location elsewhere. The map can be emptied and blanked again.
 */
package app.map

import android.content.Context
import androidx.fragment.app.Fragment
import app.click.debounce.openMapLocation
import de.mineto.app.style.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Removes all markers and sets the map type to none so no tiles are drawn; applyMapStyle switches
 * back to the normal type.
 */
fun GoogleMap.resetMap() {
  clear()
  mapType = GoogleMap.MAP_TYPE_NONE
}

/**
 * Turns off buildings, the my-location layer and scrolling, and shows the map toolbar only when
 * addPickupMarker is true; apply returns the same map so calls can chain.
 */
fun GoogleMap.applyMapStyle(context: Context, addPickupMarker: Boolean) = apply {
  isBuildingsEnabled = false
  isMyLocationEnabled = false
  uiSettings.isScrollGesturesEnabled = false
  uiSettings.isMyLocationButtonEnabled = false
  uiSettings.isMapToolbarEnabled = addPickupMarker
  setMapStyle(
    MapStyleOptions.loadRawResourceStyle(
      context,
      R.raw.map_style
    )
  )
  mapType = GoogleMap.MAP_TYPE_NORMAL
}

/**
 * The cast throws if no fragment has this id or it is not a SupportMapFragment; initBlock runs
 * later, once the map is ready.
 */
fun Fragment.initMapFragment(id: Int, initBlock: GoogleMap.() -> Unit) {
  (childFragmentManager.findFragmentById(id) as SupportMapFragment).getMapAsync { it.initBlock() }
}

fun GoogleMap.moveToGermany() {
  animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.2344068,10.2910397), 5.2f))
}

/**
 * Anchor 0.5, 0.95 puts the horizontal centre, near the bottom of the pin image, on the marker
 * position.
 */
fun MarkerOptions.withPinIcon(isPickup: Boolean): MarkerOptions = icon(
  BitmapDescriptorFactory.fromResource(
    if (isPickup) de.mineto.app.style.R.drawable.ic_maps_pin_pickup else de.mineto.app.style.R.drawable.ic_maps_pin_market
  )
).anchor(0.5f, 0.95f)

/**
 * Returning true consumes the click and suppresses the default behaviour, so the info window must
 * be shown here.
 */
private fun onMarkerClick(it: Marker): Boolean {
  it.showInfoWindow()
  return true
}

/**
 * A long press opens the pressed point, not the marker position, under the marker's title.
 */
private fun onMapLongClick(marker: Marker?, context: Context, title: String, it: LatLng) {
  marker?.hideInfoWindow()
  context.openMapLocation(title = title, latitude = it.latitude, longitude = it.longitude)
}

private fun onInfoWindowClick(
  context: Context,
  title: String,
  latLng: LatLng,
  it: Marker,
) {
  it.hideInfoWindow()
  context.openMapLocation(title = title, latitude = latLng.latitude, longitude = latLng.longitude)
}

/**
 * Clearing first leaves exactly this one marker, and each call replaces all three listeners. The
 * camera targets a point 0.001 degrees north of the pin, e.g. 52.0 becomes 52.001, at zoom 15.
 */
fun GoogleMap.addMarker(title: String, latLng: LatLng, isPickup: Boolean, context: Context) {
  clear()
  val marker = addMarker(MarkerOptions().title(title).withPinIcon(isPickup).position(latLng))
  setOnMarkerClickListener(::onMarkerClick)
  setOnMapLongClickListener { onMapLongClick(marker, context, title, it) }
  setOnInfoWindowClickListener { onInfoWindowClick(context, title, latLng, it) }
  animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude.plus(0.001), latLng.longitude), 15f))
}
