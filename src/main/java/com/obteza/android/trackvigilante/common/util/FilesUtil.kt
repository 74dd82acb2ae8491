package com.obteza.android.trackvigilante.common.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

object FilesUtil {

    /**
     * Moves a captured file into [dir] under the same name and returns the moved file.
     */
    fun replace(file: File, dir: File): File {
        val target = File(dir, file.name)
        if (file.absoluteFile != target.absoluteFile) {
            file.copyTo(target, true)
            file.delete()
        }
        return target
    }

    /**
     * Turns [bitmap], decoded from the image at [path], upright by the file's EXIF orientation.
     */
    fun getBitmapPath(path: String, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun fileToBytes(file: File): ByteArray? {
        return try {
            file.readBytes()
        } catch (ex: IOException) {
            Log.wtf("FilesUtil", "Cannot convert to bytes, cause:", ex)
            null
        }
    }

    fun deleteFiles(dir: File): Boolean = dir.deleteRecursively()
}
