/*
 * Data class wrapping one Boolean, compared by that value.
 */
package com.obteza.andriod.trackvigilante.domain.model

data class ValidSession (
    val value: Boolean
)
