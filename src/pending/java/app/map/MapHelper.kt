package app.map

import android.content.Context
import androidx.fragment.app.Fragment
import app.click.debounce.openMapLocation
import B6.d_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import z6.b_2
import z6.c_2

fun c_2.resetMap() {
  b()
  g(0)
}

fun c_2.applyMapStyle(context: Context, addPickupMarker: Boolean) = apply {
  e(false)
  k(false)
  c().c(false)
  c().b(false)
  c().a(addPickupMarker)
  f(
    MapStyleOptions.loadRawResourceStyle(
      context,
      R.raw.map_style
    )
  )
  g(1)
}

/**
 * Throws if no fragment with this id exists or it is not a SupportMapFragment; initBlock runs
 * later, once the map is ready.
 */
fun Fragment.initMapFragment(id: Int, initBlock: c_2.() -> Unit) {
  (childFragmentManager.findFragmentById(id) as SupportMapFragment).getMapAsync { it.initBlock() }
}

fun c_2.moveToGermany() {
  d(b_2.a(LatLng(51.2344068,10.2910397), 5.2f))
}

/**
 * The anchor centres the icon horizontally and puts the point 95% down its height on the position.
 */
fun MarkerOptions.withPinIcon(isPickup: Boolean): MarkerOptions = icon(
  B6.c_2.a(
    if (isPickup) de.mineto.app.style.R.drawable.ic_maps_pin_pickup else de.mineto.app.style.R.drawable.ic_maps_pin_market
  )
).anchor(0.5f, 0.95f)

/**
 * Returning true marks the click as handled.
 */
private fun onMarkerClick(it: d_2): Boolean {
  it.b()
  return true
}

private fun onMapLongClick(marker: d_2?, context: Context, title: String, it: LatLng) {
  marker?.a()
  context.openMapLocation(destination = title, latitude = it.latitude, longitude = it.longitude)
}

private fun onInfoWindowClick(
  context: Context,
  title: String,
  latLng: LatLng,
  it: d_2,
) {
  it.a()
  context.openMapLocation(destination = title, latitude = latLng.latitude, longitude = latLng.longitude)
}

fun c_2.addMarker(title: String, latLng: LatLng, isPickup: Boolean, context: Context) {
  b()
  val marker = a(MarkerOptions().title(title).withPinIcon(isPickup).position(latLng))
  j(::onMarkerClick)
  i { onMapLongClick(marker, context, title, it) }
  h { onInfoWindowClick(context, title, latLng, it) }
  // The camera target is 0.001 degrees of latitude above the marker, e.g. 52.5 becomes 52.501.
  d(b_2.a(LatLng(latLng.latitude.plus(0.001), latLng.longitude), 15f))
}
