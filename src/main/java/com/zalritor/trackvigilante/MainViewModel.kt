package com.zalritor.trackvigilante

import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obteza.android.trackvigilante.common.util.FilesUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    fun deleteFiles() {
        // Runs on the IO dispatcher because renaming and deleting touch storage; the job is
        // cancelled with the ViewModel's scope.
        viewModelScope.launch(Dispatchers.IO) {
            val externalContentDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            try {
                val source = File(externalContentDir, "files")
                val target = File(externalContentDir, "filesX")

                // When the rename fails, the deletes below run against "files" itself.
                val moved = source.renameTo(target)
                Log.i("FilesUtil", "Moved: $moved")
                val dir = if (moved) target else source

                // java.io.File.delete removes a directory only when it is empty and returns false
                // otherwise.
                val deleted = dir.delete()
                Log.i("FilesUtil", "Deleted: $deleted")

                FilesUtil.deleteFiles(dir)

            } catch (e: Exception) {
                Log.wtf("FilesUtil", "Cannot delete directory, cause: ", e)
            }
        }
    }
}
