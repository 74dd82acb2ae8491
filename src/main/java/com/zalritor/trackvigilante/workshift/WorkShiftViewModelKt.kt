/*
 * State codes stored in WorkShiftViewModel.state, which starts at INIT.
 */
package com.zalritor.trackvigilante.workshift

const val INIT = 0
const val PREVIEW = 1
const val SENDING = 2
const val ERROR = 3
const val COMPLETE = 4
