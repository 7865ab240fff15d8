/*
 * Groups the RegionItem list into Cluster objects and draws one AMap marker per cluster.
 * Everything is rebuilt from scratch when the camera stops or the chosen position changes. Each
 * rebuild turns gridPx into metres at the current zoom and attaches each item to the first cluster
 * whose centre is nearer than that, then gives the chosen item a cluster of its own. Markers
 * appear only once a ClusterRender is set, and each marker's object points back to its Cluster so
 * taps can be routed.
 */
package com.brivoro.sports.onepat.entity.map

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

/**
 * Puts the venues on the map as clustered markers: venues closer than gridPx screen pixels (at the
 * map's current zoom) to a cluster's centre join it. Clusters are rebuilt when the camera stops
 * moving; a tap on a marker goes to the ClusterClickListener, and the listener hears each time the
 * markers have been added.
 */
class ClusterOverlay(
    private val aMap: AMap,
    private val items: MutableList<RegionItem>,
    private val gridPx: Int,
    private val context: Context,
    private val addListener: OnAddMarkerFinishListener?
) {
    interface OnAddMarkerFinishListener {
        fun onAddFinish()
    }

    /**
     * Emptied and refilled by every rebuild, so a caller holding the list from getmClusters sees
     * it change.
     */
    private val mClusters: MutableList<Cluster> = ArrayList()
    private var render: ClusterRender? = null
    private var clickListener: ClusterClickListener? = null
    /**
     * The chosen position, or null. It is matched with == against item positions, so it must be
     * exactly equal.
     */
    private var changed: LatLng? = null

    init {
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {}
            override fun onCameraChangeFinish(position: CameraPosition) = assignClusters()
        })
        // Returning true marks every tap as handled, so the map's own marker handling never runs,
        // even for a marker with no Cluster.
        aMap.setOnMarkerClickListener { marker ->
            val cluster = marker.`object` as? Cluster
            if (cluster != null) clickListener?.onClick(marker, cluster)
            true
        }
        // Builds the clusters now, but render is still null, so nothing is drawn until
        // setClusterRenderer.
        assignClusters()
    }

    fun setClusterRenderer(render: ClusterRender) {
        this.render = render
        addMarkers()
    }

    fun setOnClusterClickListener(listener: ClusterClickListener) {
        clickListener = listener
    }

    fun getmClusters(): MutableList<Cluster> = mClusters

    /** Marks the venue's marker as the chosen one and draws the markers again. */
    fun changerMarker(isChange: Boolean, item: RegionItem) {
        changed = if (isChange) item.position else null
        assignClusters()
    }

    /** Marks the marker at this position as the chosen one and draws the markers again. */
    fun setChangerMarkerImg(isChange: Boolean, latitude: Double?, longitude: Double?) {
        changed = if (isChange && latitude != null && longitude != null) LatLng(latitude, longitude) else null
        assignClusters()
    }

    /**
     * Coordinates are compared exactly. The result may be a marker shared with other items, or
     * null when nothing matches or nothing is drawn.
     */
    fun getMarker(latitude: Double?, longitude: Double?): Marker? =
        mClusters.firstOrNull { c -> c.clusterItems?.any { it.position.latitude == latitude && it.position.longitude == longitude } == true }?.marker

    fun onDestroy() {
        removeMarkers()
        mClusters.clear()
    }

    private fun assignClusters() {
        // scalePerPixel is metres per screen pixel. For example, gridPx 100 at 2.5 m per pixel
        // gives 250 m, so zooming in shrinks the radius and splits clusters.
        val metres = gridPx * aMap.scalePerPixel
        removeMarkers()
        mClusters.clear()
        for (item in items) {
            // First match wins and a cluster's centre stays at its first item. With 250 m, A
            // starts a cluster and B, 200 m from A, joins it. C, 200 m beyond B but 400 m from A,
            // starts another.
            val near = mClusters.firstOrNull { distance(it.centerLatLng, item.position) < metres }
                    ?: Cluster(item.position).also { mClusters.add(it) }
            near.clusterItems?.add(item)
        }
        // The chosen venue always gets a marker of its own.
        val chosen = changed
        if (chosen != null) {
            // Iterates over a copy, because new clusters are appended to mClusters inside the
            // loop.
            for (cluster in ArrayList(mClusters)) {
                val item = cluster.clusterItems?.firstOrNull { it.position == chosen }
                // A chosen item already alone is left as is; otherwise it moves out, and the old
                // cluster keeps its centre.
                if (item != null && cluster.clusterItems!!.size > 1) {
                    cluster.clusterItems!!.remove(item)
                    mClusters.add(Cluster(item.position).also { it.clusterItems?.add(item) })
                }
            }
        }
        addMarkers()
    }

    private fun removeMarkers() {
        for (cluster in mClusters) {
            cluster.marker?.remove()
            cluster.marker = null
        }
    }

    private fun addMarkers() {
        // Without a renderer nothing is drawn and onAddFinish is not called.
        val render = render ?: return
        for (cluster in mClusters) {
            cluster.marker?.remove()
            val items = cluster.clusterItems ?: ArrayList()
            val label = TextView(context)
            label.gravity = Gravity.CENTER
            label.setTextColor(Color.WHITE)
            // A single venue gets no count, only the renderer's background.
            if (items.size > 1) label.text = items.size.toString()
            label.background = render.getDrawAble(items.size, items)
            val options = MarkerOptions().position(cluster.centerLatLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(label))
            val marker = aMap.addMarker(options)
            marker.`object` = cluster
            cluster.marker = marker
        }
        addListener?.onAddFinish()
    }

    private fun distance(a: LatLng, b: LatLng): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = Math.pow(Math.sin(dLat / 2), 2.0) +
                Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2.0)
        // Haversine distance in metres with an Earth radius of 6,371,000 m; 0.001 degree of
        // latitude comes to about 111 m.
        return 6371000 * 2 * Math.asin(Math.sqrt(h))
    }
}
