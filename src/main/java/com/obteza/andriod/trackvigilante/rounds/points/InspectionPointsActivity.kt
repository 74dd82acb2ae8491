/*
 * Shows one inspection point of the selected round and lets the user attach one photo and one
 * video through VideoCaptureActivity, then uploads the observations through
 * InspectionPointsViewModel. onCreate fills the header from SessionDataSource and wires the
 * buttons. It then either checks the point in, when its status is "UNCHECKED", or restores the
 * comment and media paths from the "rounds" shared preferences. The photo and video files live on
 * the view model, are kept in the instance-state bundle, and are redrawn as previews on each
 * onResume. Confirming waits for uploadResult, writes the detail back to preferences and closes
 * the screen.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.rounds.databinding.ActivityRoundInspectionPointBinding
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import com.obteza.android.trackvigilante.common.util.FilesUtil
import com.obteza.android.trackvigilante.common.widgets.ImageEditorFragment
import java.io.File

class InspectionPointsActivity : BaseActivity() {

    lateinit var binding: ActivityRoundInspectionPointBinding
    lateinit var viewModel: InspectionPointsViewModel
    /**
     * Holds the attachment that was current before a capture starts, so a capture that returns
     * without RESULT_OK puts the earlier file back.
     */
    private var previousPhotoFile: File? = null
    private var previousVideoFile: File? = null

    private val photoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // On success the captured file goes through FilesUtil.replace with filesDir, and
                // the returned file becomes the current photo before the editor opens on it.
                viewModel.photoFile = FilesUtil.replace(viewModel.photoFile!!, filesDir)
                showPhotoEditorDialog(viewModel.photoFile!!)
            } else {
                viewModel.photoFile = previousPhotoFile
                Toast.makeText(this, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
            }
        }

    private val videoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The target path was already set on the view model when the capture was launched,
                // so loadVideo reads that file.
                loadVideo()
            } else {
                viewModel.videoFile = previousVideoFile
                Toast.makeText(this, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
            }
        }

    private fun loadImage() {
        binding.tvAddPhoto.visibility = View.GONE
        binding.lImagePreview.visibility = View.VISIBLE

        // decodeFile returns null when the path is missing or not a decodable image, which leads
        // to the warning branch below.
        val imgBitmap = BitmapFactory.decodeFile(viewModel.photoFile!!.path)

        if (imgBitmap != null) {
            // The tap-to-edit listener is set only when the bitmap decoded, so a broken file gives
            // no editor entry point.
            binding.ivPhoto.setOnClickListener {
                showPhotoEditorDialog(viewModel.photoFile!!)
            }
            binding.ivPhoto.setImageBitmap(
                FilesUtil.getBitmapPath(
                    viewModel.photoFile!!.path,
                    imgBitmap
                )
            )
        } else {
            Log.w("BaseActivity", "Cannot load bitmap image with path '${viewModel.photoFile!!.path}'")
            Toast.makeText(
                this,
                "No es posible cargar la imagen con la ruta: " + viewModel.photoFile!!.path,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun loadVideo() {
        binding.tvAddVideo.visibility = View.GONE
        binding.lVideoPreview.visibility = View.VISIBLE

        // The finally block releases the retriever even when setDataSource throws for a missing or
        // unreadable file.
        val mMMR = MediaMetadataRetriever()
        try {
            mMMR.setDataSource(this, Uri.fromFile(viewModel.videoFile!!))

            binding.ivVideo.setImageBitmap(mMMR.getFrameAtTime())
        } finally {
            mMMR.release()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // File is Serializable, so both paths survive recreation; onCreate reads them back only
        // after the view model exists.
        outState.putSerializable("photoFile", viewModel.photoFile)
        outState.putSerializable("videoFile", viewModel.videoFile)

        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoundInspectionPointBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Assumes the selected point and round were set in SessionDataSource before this screen
        // started.
        val inspectionPoint = SessionDataSource.selectedInspectionPoint

        binding.tvRoundOrder.text = "Orden: ${inspectionPoint.order}"
        binding.tvRoundSerieLabel.text = "${inspectionPoint.serie} - ${inspectionPoint.label}"
        binding.tvRoundPointContent.text = inspectionPoint.content

        binding.tvDeleteImage.setOnClickListener {
            deletePhoto()
        }

        binding.tvDeleteVideo.setOnClickListener {
            viewModel.videoFile = null
            binding.tvAddVideo.visibility = View.VISIBLE
            binding.lVideoPreview.visibility = View.GONE
            binding.ivVideo.setImageBitmap(null)
        }

        binding.tvAddPhoto.setOnClickListener {
            // Photos go into a "files" subfolder of filesDir, while videos are written directly
            // into filesDir.
            val photosDir = File(filesDir.absolutePath, "files")
            if (photosDir.exists().not()) {
                photosDir.mkdir();
            }

            // Snapshot taken before the new timestamped target replaces the current photo, so a
            // cancelled capture can restore it.
            previousPhotoFile = viewModel.photoFile
            viewModel.photoFile =
                File(photosDir, "capture_" + System.currentTimeMillis() + ".jpeg")

            val fileProvider = Uri.fromFile(viewModel.photoFile!!)
            val takePhotoIntent = Intent(this, VideoCaptureActivity::class.java)
            // The same capture activity serves both media types; only the photo request sets this
            // action string and the lens extra.
            takePhotoIntent.action = "imageCapture"
            takePhotoIntent.putExtra("LENS_FACING_FRONT", 0)
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            photoCaptureLauncher.launch(takePhotoIntent)
        }

        binding.tvAddVideo.setOnClickListener {
            previousVideoFile = viewModel.videoFile
            viewModel.videoFile =
                File(filesDir, "video_" + System.currentTimeMillis() + ".mp4")

            val fileProvider = Uri.fromFile(viewModel.videoFile)
            val takeVideoIntent = Intent(this, VideoCaptureActivity::class.java)
            // Passes 30 as the MediaStore duration limit, along with the target file URI.
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            videoCaptureLauncher.launch(takeVideoIntent)
        }

        // The click listeners above only touch viewModel when clicked, so creating it after wiring
        // them still works.
        val factory = InspectionPointsViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory)
            .get(InspectionPointsViewModel::class.java)

        viewModel.roundId = SessionDataSource.selectedRound.id
        viewModel.roundDetailId = SessionDataSource.selectedInspectionPoint.id

        // For points that are not "UNCHECKED", non-empty paths read from preferences below
        // overwrite these restored values.
        if (savedInstanceState != null) {
            viewModel.photoFile = savedInstanceState.getSerializable("photoFile") as File?
            viewModel.videoFile = savedInstanceState.getSerializable("videoFile") as File?
        }

        // handleResult changes the status to "CHECK_IN", so a point is checked in only once and
        // later visits read saved data instead.
        if (SessionDataSource.selectedInspectionPoint.status == "UNCHECKED") {
            showLoader("Realizando check-in ...")
            viewModel.checkInResult.observe(this, this::handleResult)
            viewModel.checkIn()
        } else {
            // Saved detail is stored as "comment|imagePath|videoPath"
            val points = getSharedPreferences("rounds", Context.MODE_PRIVATE)
            // Example: round 5, point 12 gives "round5_point12"; the key written on confirm must
            // match it exactly.
            val roundPoint = "round" + SessionDataSource.selectedRound.id + "_point" + SessionDataSource.selectedInspectionPoint.id
            // The stored value is "comment|imagePath|videoPath", and the "||" default splits into
            // three empty strings, so a point with nothing saved leaves every field blank. The last
            // two parts are the paths, and everything before them is the comment.
            val detail = points.getString(roundPoint, "||")!!
            // Example: "ok|a|/p.jpeg|" splits into four parts, giving comment "ok|a", image
            // "/p.jpeg" and an empty video.
            val tmpData = detail.split("|")
            val comment = tmpData.dropLast(2).joinToString("|")
            val image = tmpData[tmpData.size - 2]
            val video = tmpData[tmpData.size - 1]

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
            // Disabling the button stops further taps from adding observers or starting more
            // uploads; it is never re-enabled because the screen finishes.
            binding.btnConfirm.isEnabled = false
            // The observer is attached before uploadDetail runs, and it saves and finishes on both
            // success and failure.
            viewModel.uploadResult.observe(this) { result ->
                hideLoader()
                if (result.isSuccess.not()) {
                    // A failed upload still falls through to the local save and finish below.
                    Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show()
                }

                val comment = binding.etObservations.text.toString()
                // A missing attachment is stored as an empty string, which the reading code in
                // onCreate treats as nothing attached.
                val image = viewModel.photoFile?.path ?: ""
                val video = viewModel.videoFile?.path ?: ""

                val preferences = getSharedPreferences("rounds", Context.MODE_PRIVATE)
                preferences.edit().apply {
                    // Example: comment "x", a photo at "/d/files/capture_1.jpeg" and no video
                    // store "x|/d/files/capture_1.jpeg|".
                    putString("round${SessionDataSource.selectedRound.id}_point${SessionDataSource.selectedInspectionPoint.id}", "$comment|$image|$video")
                }.apply()

                if (result.isSuccess) Toast.makeText(this, "Detalle subido con éxito!", Toast.LENGTH_SHORT).show()
                // Collapses the round in the session before returning to the previous screen.
                SessionDataSource.selectedRound.expanded = false
                finish()

            }
            showLoader("Subiendo información, espere por favor ...")
            viewModel.uploadDetail(binding.etObservations.text.toString())
        }

    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after returning from a capture and after recreation, so previews are
        // rebuilt from the view model each time.
        if (viewModel.photoFile != null) {
            loadImage()
        }

        if (viewModel.videoFile != null) {
            loadVideo()
        }
    }

    private fun deletePhoto() {
        // Only the reference and the preview are cleared; the file on disk is left in place.
        viewModel.photoFile = null
        binding.tvAddPhoto.visibility = View.VISIBLE
        binding.lImagePreview.visibility = View.GONE
        binding.ivPhoto.setImageBitmap(null)
        binding.ivPhoto.setOnClickListener(null)
    }

    private fun handleResult(checkInResult: Result<String?>) {
        // Even when check-in fails, the session statuses are still advanced locally below.
        if (checkInResult.isSuccess.not()) {
            Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show()
        }
        SessionDataSource.selectedRound.status = "IN_PROCESS"
        SessionDataSource.selectedInspectionPoint.status = "CHECK_IN"
        SessionDataSource.selectedRound.actualPoint = getActualPoint()
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("Información")
            .setMessage("Punto de inspección confirmado.")
            .setPositiveButton("Aceptar") { _, _ ->
                hideLoader()
            }.create().show()
    }

    private fun getActualPoint(): Int {
        // Example: statuses [CHECK_IN, UNCHECKED, UNCHECKED] return 1; when none is "UNCHECKED",
        // totalPoints is returned.
        SessionDataSource.selectedRound.detail.forEachIndexed { index, inspectionPoint ->
            if (inspectionPoint.status == "UNCHECKED") {
                return index
            }
        }
        return SessionDataSource.selectedRound.totalPoints
    }

    private fun showPhotoEditorDialog(photoFile: File) {
        val editorFragment = ImageEditorFragment.newInstance(photoFile) {
            // A non-null editor result reloads the preview from viewModel.photoFile, while null
            // removes the photo entirely.
            if (it != null) {
                loadImage()
            } else {
                deletePhoto()
            }
        }
        editorFragment.show(supportFragmentManager, "imageEditor")
    }
}
