/*
 * Keeps app-wide shared state in one singleton: the routes parsed from a bundled JSON asset, the
 * current route, round, point and client selections, coordinates, an access token and saved
 * copies. Call setup before reading routes, because every lateinit field throws until it has been
 * assigned.
 */
package com.obteza.andriod.trackvigilante.domain

import android.content.Context
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import java.io.IOException

object DataSource {

    lateinit var routesList: List<RouteData>
    lateinit var routes: Array<RouteData>
    lateinit var roundsList: List<RoundData>
    lateinit var selectedRoute: RouteData
    lateinit var selectedRound: RoundData
    lateinit var selectedInspectionPoint: InspectionPoint
    lateinit var selectedClient: String
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var ac: Int = 6
    var accessToken: String? = null

    var savedRound: RoundData? = null
    var savedRoute: RouteData? = null
    var savedClient: String? = null  // Cliente guardado

    // Carga las rutas del archivo de assets si aún no se han cargado
    @Throws(IOException::class)
    fun setup(context: Context) {
        // Checking only routes makes repeated calls do nothing. routesList is not filled here.
        if (!DataSource::routes.isInitialized) {
            val routesFile = context.assets.open("rutas.json")
            // use closes the asset stream even if reading fails, and the IOException still reaches
            // the caller.
            loadRoutes(routesFile.use { it.readBytes() })
        }
    }

    // Cargar las rutas desde el archivo JSON
    private fun loadRoutes(routesFile: ByteArray) {
        // The bytes are decoded as UTF-8 and parsed by Gson as a top-level JSON array of routes.
        routes = Gson().fromJson(
            routesFile.toString(Charsets.UTF_8),
            Array<RouteData>::class.java
        )
    }
}
