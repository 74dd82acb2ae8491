/*
 * Latest coordinates shared process-wide, written by BaseActivity; both start at 0.0.
 */
package com.obteza.android.trackvigilante.common

object LocationDataSource {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
