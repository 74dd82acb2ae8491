package com.obteza.andriod.trackvigilante.domain

import android.content.Context
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertData
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import java.io.IOException

/**
 * Here we initialize all the data-points that we will need for this application session
 */
object SessionDataSource {

    var ac = 6

    // Flag used to indicate we need to sync
    var syncData = false

    // Access token of the current session
    var accessToken: String? = null

    // Store the selected client
    lateinit var selectedClient: String

    // Store reference to a saved client
    var savedClient: String? = null

    // Variable that holds the selected inspection point
    lateinit var selectedInspectionPoint: InspectionPoint

    // Variable to store a saved route
    var savedRoute: RouteData? = null

    // Variable to store the selected route by the guard
    lateinit var selectedRoute: RouteData

    // Variable to select the active round by the user
    lateinit var selectedRound: RoundData

    // Variable to store the selected report
    lateinit var selectedReport: ReportData

    // Variable to store a saved round
    var savedRound: RoundData? = null

    // Variable to store a saved report
    var savedReport: ReportData? = null

    // Variable to store available routes
    lateinit var routesList: List<RouteData>

    // Variable to store available rounds
    lateinit var roundsList: List<RoundData>

    // Variable to store available reports
    lateinit var reportsList: List<ReportData>

    // Variable to store incoming alerts
    lateinit var alerts: List<AlertData>

    // Variable that holds the available routes loaded from json
    lateinit var routes: Array<RouteData>

    /**
     * Must run before routes is read; reading any lateinit property here before it is assigned
     * throws UninitializedPropertyAccessException. Throws IOException when the asset cannot be
     * opened.
     */
    @Throws(IOException::class)
    fun setup(context: Context) {
        // Parses the asset only once per process; later calls keep the first array.
        if(!this::routes.isInitialized) {
            // Set the route list from the bundled asset
            context.assets.open("rutas.json").use {
                loadRoutes(it.readBytes())
            }
        }
    }

    private fun loadRoutes(bytes: ByteArray) {
        // The asset bytes are decoded as UTF-8 before parsing.
        val json = bytes.toString(Charsets.UTF_8)
        // The asset must hold a JSON array of RouteData objects.
        routes = Gson().fromJson(json , Array<RouteData>::class.java)
    }
}
