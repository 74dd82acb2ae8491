/*
 * Shows a non-cancelable dialog for sending a quick alert. The user picks an alert type in a
 * spinner that opens on its own, can attach a photo and a video captured through
 * VideoCaptureActivity, and confirms by sliding. Capture results are checked in
 * ImageEditorFragment or QuickVideoPreviewFragment, whose callbacks save or remove the file on the
 * view model and swap each placeholder icon for a preview. Sliding shows a loader overlay and
 * calls createAlert; the alertStateResult observer then hides the loader, shows a toast and
 * dismisses. The view model is set up in onCreate, which runs before onCreateDialog, so the
 * dialog's listeners can use it.
 */
package com.obteza.andriod.trackvigilante.domain.alerts

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chinalwb.slidetoconfirmlib.ISlideListener
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.databinding.FragmentQuickAlertBinding
import com.obteza.android.trackvigilante.common.LoaderView
import com.obteza.android.trackvigilante.common.R
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import com.obteza.android.trackvigilante.common.util.FilesUtil
import com.obteza.android.trackvigilante.common.widgets.ImageEditorFragment
import com.obteza.android.trackvigilante.common.widgets.QuickVideoPreviewFragment
import java.io.File

class QuickAlertFragment : DialogFragment(), ISlideListener {

    interface OnImageEditListener {
        fun onEditComplete(path: String)
    }

    private var listener: OnImageEditListener? = null
    /**
     * Created in onCreateDialog. Editor and preview callbacks reach it through safe calls, while
     * the setup code and the loader methods use it with !!.
     */
    private var binding: FragmentQuickAlertBinding? = null
    private lateinit var viewModel: QuickAlertViewModel

    /**
     * Lazy because requireContext only works once the fragment is attached, not while its fields
     * are set up.
     */
    private val prefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("Usuario", Context.MODE_PRIVATE)
    }

    /**
     * Registered while fields are set up, because launchers must be registered before the fragment
     * is created. On success the capture file is passed through FilesUtil.replace with filesDir
     * and the returned file becomes photoFile before the editor opens. Any exception shows a retry
     * toast and is logged.
     */
    private val photoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                try {
                    viewModel.photoFile =
                        FilesUtil.replace(viewModel.photoFile!!, requireContext().filesDir)
                    showPhotoEditorDialog(viewModel.photoFile!!)
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "Error de captura, intente de nuevo.",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.wtf(TAG, "File error, cause: ", e)
                }
            } else {
                Toast.makeText(context, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * Assumes videoFile was set by the video click handler just before the launch.
     */
    private val videoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                showVideoDialog(viewModel.videoFile!!)
            } else {
                Toast.makeText(context, "Captura de video cancelada.", Toast.LENGTH_SHORT).show()
            }
        }

    fun setListener(listener: OnImageEditListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentQuickAlertBinding.inflate(layoutInflater)

        // Copies the stored token into the session, or null when none is saved.
        SessionDataSource.accessToken = prefs.getString("token_acceso", null)

        // Spinner positions match the indices of SessionDataSource.alerts, which onItemSelected
        // depends on.
        val options = SessionDataSource.alerts.map { it.name }.toTypedArray()

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            options
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding!!.spAlertSelected.adapter = adapter

        binding!!.spAlertSelected.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The initial selection also reports position 0, so the first alert is chosen
                // without user input. With an empty list nothing is selected and this never runs.
                viewModel.selectedAlert = SessionDataSource.alerts[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Posted so the click runs after the spinner is attached, which opens the dropdown as soon
        // as the dialog appears.
        binding!!.spAlertSelected.post {
            binding!!.spAlertSelected.performClick()
        }

        binding!!.stcSendAlert.setSlideListener(this)

        binding!!.ivComponentPhoto.setOnClickListener {
            // Photos go in filesDir/files, created on demand, with a name such as
            // capture_<millis>.jpeg.
            val folderName = "files"
            val folderPath = requireContext().filesDir.absolutePath
            val folder = File(folderPath, folderName)
            if (!folder.exists()) {
                folder.mkdir()
            }
            viewModel.photoFile =
                File(folder, "capture_" + System.currentTimeMillis() + ".jpeg")
            val fileProvider = Uri.fromFile(viewModel.photoFile!!)
            val takePhotoIntent =
                Intent(requireContext(), VideoCaptureActivity::class.java)
            takePhotoIntent.action = "imageCapture"
            takePhotoIntent.putExtra("LENS_FACING_FRONT", 0)
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            photoCaptureLauncher.launch(takePhotoIntent)
        }

        binding!!.ivComponentVideo.setOnClickListener {
            // Videos go directly in filesDir, and EXTRA_DURATION_LIMIT asks for 30 seconds at
            // most.
            viewModel.videoFile =
                File(
                    requireContext().filesDir,
                    "video_" + System.currentTimeMillis() + ".mp4"
                )
            val fileProvider = Uri.fromFile(viewModel.videoFile)
            val takeVideoIntent =
                Intent(requireContext(), VideoCaptureActivity::class.java)
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            videoCaptureLauncher.launch(takeVideoIntent)
        }

        // The preview is only visible after a photo was kept, so photoFile is set when it is
        // tapped.
        binding!!.ivComponentPhotoImage.setOnClickListener {
            showPhotoEditorDialog(viewModel.photoFile!!)
        }

        binding!!.ivComponentVideoImage.setOnClickListener {
            showVideoDialog(viewModel.videoFile!!)
        }

        val builder =
            AlertDialog.Builder(requireActivity())

        builder.setTitle("Seleccione una alerta")
        builder.setIcon(R.drawable.logo_icon)
        // Back and outside touches are blocked on both the builder and the dialog, so only the
        // result observer closes it.
        builder.setCancelable(false)
        builder.setView(binding!!.root)

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = QuickAlertViewModelFactory(requireContext())
        // Scoped to this fragment, and the factory needs a Context.
        viewModel = ViewModelProvider(this, factory).get(QuickAlertViewModel::class.java)

        // Observed with the fragment's lifecycle. Success and failure both dismiss the dialog; a
        // failure only changes the toast to a pending message.
        viewModel.alertStateResult.observe(this, Observer { result ->
            hideLoader()
            if (result.isSuccess) {
                Toast.makeText(requireContext(), "Alerta enviada", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Alerta pendiente de envío...",
                    Toast.LENGTH_SHORT
                ).show()
            }
            dismiss()
        })
    }

    /**
     * A null path from the editor means the photo was discarded, so the file is removed and the
     * camera icon returns.
     */
    private fun showPhotoEditorDialog(photoFile: File) {
        val imageEditorFragment = ImageEditorFragment.newInstance(photoFile) { path ->
            if (path != null) {
                viewModel.savePhotoFile()
                // Clearing the URI first makes the ImageView reload even when the new URI equals
                // the old one.
                binding?.ivComponentPhotoImage?.setImageURI(null)
                binding?.ivComponentPhotoImage?.setImageURI(Uri.fromFile(File(path)))
                binding?.ivComponentPhoto?.visibility = View.GONE
                binding?.ivComponentPhotoImage?.visibility = View.VISIBLE
            } else {
                viewModel.removePhotoFile()
                binding?.ivComponentPhoto?.visibility = View.VISIBLE
                binding?.ivComponentPhotoImage?.visibility = View.GONE
            }
        }
        imageEditorFragment.show(childFragmentManager, "imageEditor")
    }

    /**
     * On confirmation the thumbnail is built from viewModel.videoPath, not from the videoFile
     * argument.
     */
    private fun showVideoDialog(videoFile: File) {
        val videoPreviewFragment = QuickVideoPreviewFragment.newInstance(videoFile) { isConfirmed ->
            if (isConfirmed) {
                viewModel.saveVideoFile()
                var videoThumbnail = ThumbnailUtils.createVideoThumbnail(
                    viewModel.videoPath!!,
                    MediaStore.Video.Thumbnails.MICRO_KIND
                )
                binding?.ivComponentVideoImage?.setImageURI(null)
                binding?.ivComponentVideoImage?.setImageBitmap(videoThumbnail)
                binding?.ivComponentVideo?.visibility = View.GONE
                binding?.ivComponentVideoImage?.visibility = View.VISIBLE
            } else {
                viewModel.removeVideoFile()
                binding?.ivComponentVideo?.visibility = View.VISIBLE
                binding?.ivComponentVideoImage?.visibility = View.GONE
            }
        }
        videoPreviewFragment.show(childFragmentManager, "videoPreview")
    }

    override fun onSlideStart() {
        // Acciones cuando se inicia el slide.
    }

    override fun onSlideDone() {
        showLoader("Espere por favor ...")
        // An empty or blank description is sent as "-".
        val description =
            binding!!.etAlertDescription.text.toString().trim().ifEmpty { "-" }
        viewModel.createAlert(description)
    }

    /**
     * Reuses a single lazy LoaderView. It is attached full-size to the window's root view only
     * when it has no parent, so repeated calls just update its text.
     */
    fun showLoader(text: String = "") {
        loaderView.showText(text)
        if (loaderView.parent == null) {
            val rootView = binding!!.root.rootView as ViewGroup
            rootView.addView(
                loaderView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun hideLoader() {
        // Removes every LoaderView found among the root view's children, not only the one added by
        // showLoader.
        val rootView = binding!!.root.rootView as ViewGroup
        rootView.children.forEach { view ->
            if (view is LoaderView) {
                rootView.removeView(view)
            }
        }
    }

    private val loaderView: LoaderView by lazy {
        LoaderView(requireContext())
    }

    override fun onSlideMove(percent: Float) {
    }

    override fun onSlideCancel() {
        // Acciones cuando se cancela el slide.
    }

    companion object {
        /**
         * The log tag used by the photo capture error handler.
         */
        private const val TAG = "ImageEditorFragment"

        @JvmStatic
        fun newInstance(listener: OnImageEditListener?): QuickAlertFragment {
            val fragment = QuickAlertFragment()
            fragment.setListener(listener)
            return fragment
        }
    }
}
