/* Stand-in for Google Maps (com.google.android.gms.maps.MapView): a plain FrameLayout (no tiles) whose GoogleMap is
   made in onCreate and handed to getMapAsync callers at once. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Gives null before onCreate; the real view never passes a null map.
        callback.onMapReady(map);
    }

    public void onResume() {
        // nothing to resume: the stand-in renders no tiles
    }

    public void onDestroy() {
        map.clear();
        map = null;
    }

    public void onLowMemory() {
        // nothing to free: the stand-in keeps no tile cache
    }
}
