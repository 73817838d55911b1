/* Stand-in for Google Maps (com.google.android.gms.maps.OnMapReadyCallback): told the GoogleMap once MapView has it. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
