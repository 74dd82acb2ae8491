/*
 * Declares the package-wide log tag that ReportViewModel uses.
 */
package com.obteza.android.trackvigilante.reports.main

const val TAG = "ReportViewModel"
