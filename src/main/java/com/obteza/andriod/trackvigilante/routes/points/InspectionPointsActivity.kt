/*
 * Runs the screen for one inspection point: it shows the point's order, series, label and content,
 * captures a photo or a video through VideoCaptureActivity, and sends the observations to
 * InspectionPointsViewModel. The view model's photoFile and videoFile hold the current
 * attachments. Every preview load, delete, cancelled capture and saved-state restore goes through
 * those two fields. An UNCHECKED point is checked in as soon as the screen opens; any other point
 * has its comment, photo and video reloaded from the "routes" preferences. Confirming uploads the
 * detail, writes those values back to the same preference key and closes the screen.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.routes.databinding.ActivityInspectionPointBinding
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import com.obteza.android.trackvigilante.common.util.FilesUtil
import com.obteza.android.trackvigilante.common.widgets.ImageEditorFragment
import java.io.File

class InspectionPointsActivity : BaseActivity() {
    lateinit var binding: ActivityInspectionPointBinding
    lateinit var viewModel: InspectionPointsViewModel

    private lateinit var photoCaptureLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoCaptureLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the file that was current before a capture started, so a cancelled capture can put it
     * back.
     */
    private var previousPhotoFile: File? = null
    private var previousVideoFile: File? = null

    /**
     * The launchers are registered during construction because registerForActivityResult must be
     * called before the activity is STARTED. Their callbacks read viewModel, which exists only
     * after onCreate.
     */
    init {
        photoCaptureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.photoFile = FilesUtil.replace(viewModel.photoFile!!, filesDir)
                showPhotoEditorDialog(viewModel.photoFile!!)
            } else {
                // On cancel, the earlier photo reference comes back, and onResume shows that photo
                // again instead of the unwritten capture path.
                viewModel.photoFile = previousPhotoFile
                Toast.makeText(this, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
            }
        }

        videoCaptureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadVideo()
            } else {
                viewModel.videoFile = previousVideoFile
                Toast.makeText(this, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadImage() {
        binding.tvAddPhoto.visibility = View.GONE
        binding.lImagePreview.visibility = View.VISIBLE
        // decodeFile returns null if the file is missing or cannot be decoded. In that case only a
        // warning and a toast follow, while the preview layout stays visible with no click handler
        // set.
        val bitmap = BitmapFactory.decodeFile(viewModel.photoFile!!.path)
        if (bitmap != null) {
            // Tapping the preview reopens the editor on the current file; deletePhoto removes this
            // listener again.
            binding.ivPhoto.setOnClickListener {
                showPhotoEditorDialog(viewModel.photoFile!!)
            }
            binding.ivPhoto.setImageBitmap(
                FilesUtil.getBitmapPath(viewModel.photoFile!!.path, bitmap)
            )
        } else {
            Log.w("BaseActivity", "Cannot load bitmap image with path '" + viewModel.photoFile!!.path + "'")
            Toast.makeText(
                this,
                "No es posible cargar la imagen con la ruta: " + viewModel.photoFile!!.path,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun loadVideo() {
        binding.tvAddVideo.visibility = View.GONE
        binding.lVideoPreview.visibility = View.VISIBLE
        // Takes one frame of the recorded video as a thumbnail; release frees the retriever's
        // native resources once the bitmap is set.
        val mMMR = MediaMetadataRetriever();
        mMMR.setDataSource(this, Uri.fromFile(viewModel.videoFile!!))
        binding.ivVideo.setImageBitmap(mMMR.getFrameAtTime())
        mMMR.release()
    }

    /**
     * File is Serializable, so both paths survive in the bundle and are read back in onCreate when
     * savedInstanceState is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("photoFile", viewModel.photoFile)
        outState.putSerializable("videoFile", viewModel.videoFile)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInspectionPointBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The session must already hold the selected route and inspection point before this screen
        // opens; every section below reads them.
        val routeDetail = SessionDataSource.selectedInspectionPoint
        binding.tvRouteOrder.text = "Orden: " + routeDetail.order
        binding.tvRouteSerieLabel.text = routeDetail.serie + " - " + routeDetail.label
        binding.tvRoutePointContent.text = routeDetail.content
        binding.tvDeleteImage.setOnClickListener {
            deletePhoto()
        }
        binding.tvDeleteVideo.setOnClickListener {
            binding.tvAddVideo.visibility = View.VISIBLE
            binding.lVideoPreview.visibility = View.GONE
            binding.ivVideo.setImageBitmap(null)
            viewModel.videoFile = null
        }

        // Each capture gets a fresh name under filesDir/files, for example
        // capture_1700000000000.jpeg, so an earlier photo is not overwritten; the folder is
        // created on first use.
        binding.tvAddPhoto.setOnClickListener {
            val directory = filesDir.absolutePath
            val folder = File(directory, "files")
            if (!folder.exists()) {
                folder.mkdir()
            }
            previousPhotoFile = viewModel.photoFile
            viewModel.photoFile =
                File(folder, "capture_" + System.currentTimeMillis() + ".jpeg")

            val fileProvider = Uri.fromFile(viewModel.photoFile!!)
            val takePhotoIntent = Intent(this, VideoCaptureActivity::class.java)
            // The same capture activity serves both buttons. Only the photo request sets this
            // action and a lens extra; the video request below sets a duration limit instead.
            takePhotoIntent.action = "imageCapture"
            takePhotoIntent.putExtra("LENS_FACING_FRONT", 0)
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)

            photoCaptureLauncher.launch(takePhotoIntent)
        }

        binding.tvAddVideo.setOnClickListener {
            previousVideoFile = viewModel.videoFile
            // Unlike photos, videos are written straight into filesDir rather than the files
            // subfolder.
            viewModel.videoFile = File(filesDir, "video_" + System.currentTimeMillis() + ".mp4")

            val fileProvider = Uri.fromFile(viewModel.videoFile)
            val takeVideoIntent = Intent(this, VideoCaptureActivity::class.java)
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30) // seconds
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            videoCaptureLauncher.launch(takeVideoIntent)
        }

        val inspectionPointsViewModelFactory = InspectionPointsViewModelFactory(this)
        viewModel = ViewModelProvider(
            this, inspectionPointsViewModelFactory
        ).get(InspectionPointsViewModel::class.java)
        viewModel.routeId = SessionDataSource.selectedRoute.id
        viewModel.routeDetailId = SessionDataSource.selectedInspectionPoint.id

        // The view model already survives rotation. The bundle restores the two paths when the
        // activity is rebuilt without it.
        if (savedInstanceState != null) {
            viewModel.photoFile = savedInstanceState.getSerializable("photoFile") as File?
            viewModel.videoFile = savedInstanceState.getSerializable("videoFile") as File?
        }

        // An unchecked point starts a check-in, and the loader stays up until the dialog in
        // handleResult is accepted. Any other status means the point was confirmed before, so its
        // stored values are restored.
        if (SessionDataSource.selectedInspectionPoint.status == "UNCHECKED") {
            showLoader("Realizando check-in ...")
            viewModel.checkInResult.observe(this) { handleResult(it) }
            viewModel.checkIn()
        } else {
            // Stored as "comment|photoPath|videoPath"
            val preferenceKey =
                "route" + SessionDataSource.selectedRoute.id + "_point" + SessionDataSource.selectedInspectionPoint.id
            val routePrefs = getSharedPreferences("routes", MODE_PRIVATE)
            // The comment is everything before the last two fields, so a pipe typed in the comment
            // survives. For example, "a|b|/x.jpeg|" splits into four parts, giving comment "a|b",
            // image "/x.jpeg" and video "". The default "||" gives three empty parts.
            val data = routePrefs.getString(preferenceKey, "||")!!.split("|")
            val comment = data.dropLast(2).joinToString("|")
            val image = data[data.size - 2]
            val video = data[data.size - 1]
            if (comment.isNotEmpty()) {
                binding.etObservations.setText(comment)
            }
            if (image.isNotEmpty()) {
                viewModel.photoFile = File(image)
                loadImage()
            }
            if (video.isNotEmpty()) {
                viewModel.videoFile = File(video)
                loadVideo()
            }
        }

        binding.btnConfirm.setOnClickListener {
            // On both success and failure the values are kept in preferences and the screen
            // closes; the toast tells which.
            binding.btnConfirm.isEnabled = false
            // The observer is attached before uploadDetail runs below, so the result reaches it.
            viewModel.uploadResult.observe(this) {
                hideLoader()
                if (!it.isSuccess) {
                    Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show();
                }
                val comments = binding.etObservations.text.toString()
                val photo = viewModel.photoFile?.path ?: ""
                val video = viewModel.videoFile?.path ?: ""
                val preferenceKey =
                    "route" + SessionDataSource.selectedRoute.id + "_point" + SessionDataSource.selectedInspectionPoint.id
                val routePrefs = getSharedPreferences("routes", MODE_PRIVATE)
                // Written in the same comment|photo|video layout that onCreate parses for points
                // that are not UNCHECKED.
                routePrefs.edit().putString(preferenceKey, "$comments|$photo|$video").apply()
                if (it.isSuccess) Toast.makeText(this, "Detalle subido con éxito!", Toast.LENGTH_SHORT).show()

                // Sets expanded to false on the selected route in the session before the screen
                // closes.
                SessionDataSource.selectedRoute.expanded = false
                finish()
            }
            showLoader("Subiendo información, espere por favor ...")
            viewModel.uploadDetail(binding.etObservations.text.toString())
        }
    }

    /**
     * Previews are rebuilt from the view model each time the screen returns, for example after a
     * capture activity or rotation.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.photoFile != null) {
            loadImage()
        }
        if (viewModel.videoFile != null) {
            loadVideo()
        }
    }

    /**
     * Only the reference and the preview are cleared; the image file on disk is left in place.
     */
    private fun deletePhoto() {
        binding.tvAddPhoto.visibility = View.VISIBLE
        binding.lImagePreview.visibility = View.GONE
        binding.ivPhoto.setImageBitmap(null)
        binding.ivPhoto.setOnClickListener(null)
        viewModel.photoFile = null
    }

    /**
     * The session statuses advance whether or not the check-in succeeded; a failure only adds the
     * "stored locally" toast.
     */
    private fun handleResult(checkInResult: Result<String>) {
        if (!checkInResult.isSuccess) {
            Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show();
        }
        SessionDataSource.selectedRoute.status = "IN_PROCESS"
        SessionDataSource.selectedInspectionPoint.status = "CHECK_IN"
        // This runs after the current point is set to CHECK_IN, so that point is skipped when the
        // next unchecked one is found.
        SessionDataSource.selectedRoute.actualPoint = getActualPoint()
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("Información")
        builder.setMessage("Punto de inspección confirmado.")
        builder.setPositiveButton("Aceptar") { dialog, which ->
            hideLoader()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns the index of the first UNCHECKED point, or totalPoints when none is left. For
     * statuses [CHECK_IN, UNCHECKED, UNCHECKED] it returns 1. requireNoNulls throws if the detail
     * list holds a null.
     */
    private fun getActualPoint(): Int {
        for ((index, inspectionPoint) in SessionDataSource.selectedRoute.detail.requireNoNulls().withIndex()) {
            if (inspectionPoint.status == "UNCHECKED") {
                return index
            }
        }
        return SessionDataSource.selectedRoute.totalPoints
    }

    private fun showPhotoEditorDialog(photoFile: File) {
        // The editor reports null when the photo should be dropped, which clears it. Any other
        // value reloads the preview from photoFile.
        val imageEditorDialog = ImageEditorFragment.newInstance(photoFile) {
            if (it != null) {
                loadImage();
            } else {
                deletePhoto();
            }
        }
        imageEditorDialog.show(supportFragmentManager, "imageEditor")
    }
}
