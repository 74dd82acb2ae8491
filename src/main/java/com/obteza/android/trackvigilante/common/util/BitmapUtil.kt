package com.obteza.android.trackvigilante.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    /** Writes [bitmap] over [file] as JPEG; its path, or null when it could not be written. */
    fun saveImage(bitmap: Bitmap, file: File): String? = try {
        val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        if (written) file.absolutePath else null
    } catch (e: IOException) {
        null
    }

    fun loadImageFromFile(file: File): Bitmap = BitmapFactory.decodeFile(file.absolutePath)
}
