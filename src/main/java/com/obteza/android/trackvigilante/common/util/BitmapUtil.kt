package com.obteza.android.trackvigilante.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {

    /**
     * Writes the bitmap as JPEG over the file; gives its path, or null when it cannot be written.
     */
    fun saveImage(bitmap: Bitmap, file: File): String? {
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (ex: Exception) {
            Log.wtf("BitmapUtil", "Cannot save image ${file.path}, cause: ", ex)
            null
        }
    }

    fun loadImageFromFile(file: File): Bitmap = BitmapFactory.decodeFile(file.absolutePath)
}
