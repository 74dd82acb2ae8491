package com.obteza.andriod.trackvigilante.domain.model

/**
 * Data class equality is replaced by the id-only equals below; descripcion is ignored.
 */
data class Category(
    val id: Int,
    val descripcion: String
) {
    // Categories are compared by id only
    override fun equals(other: Any?): Boolean {
        return this.id == (other as Category).id
    }}
