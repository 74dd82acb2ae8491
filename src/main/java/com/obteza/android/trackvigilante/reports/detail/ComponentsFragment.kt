/*
 * Shows one report group's components in a RecyclerView and runs the photo, video, image and
 * signature flows those components ask for. The components view model raises integer LiveData
 * signals, and the observers here launch `VideoCaptureActivity` or open editor and preview dialogs
 * on the child fragment manager. Each dialog callback saves or removes the file on the view model
 * and then refreshes the adapter. Upload results update the adapter and notify the activity-scoped
 * `ReportDetailViewModel`. Capture file paths and the selected component id go into the saved
 * state so a recreated fragment can finish a pending flow.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataComponent
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataGroup
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import com.obteza.android.trackvigilante.common.util.FilesUtil
import com.obteza.android.trackvigilante.common.widgets.ImageEditorFragment
import com.obteza.android.trackvigilante.reports.databinding.FragmentComponentsBinding
import java.io.File

class ComponentsFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; the `binding` getter throws outside that
     * window.
     */
    private var _binding: FragmentComponentsBinding? = null
    /**
     * Scoped to this fragment and holds the pending photo, video, image and selected component
     * between a launch and its result.
     */
    private lateinit var componentsViewModel: ComponentsViewModel
    /**
     * Scoped to the activity, so it is shared with other fragments of the report detail screen.
     */
    private lateinit var viewModel: ReportDetailViewModel
    private val binding: FragmentComponentsBinding
        get() = _binding!!
    /**
     * Registered as a property initializer so registration happens before the fragment is started.
     */
    private val photoCaptureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // Swaps the stored file for what `FilesUtil.replace` returns for it and
                // `filesDir`. If `photoFile` was null it stays null, the `!!` below throws, and
                // the catch shows the retry toast.
                componentsViewModel.photoFile = componentsViewModel.photoFile?.let {
                    FilesUtil.replace(
                            it, requireContext().filesDir
                    )
                }
                showPhotoEditorDialog(componentsViewModel.photoFile!!)
            } catch (e: Exception) {
                // Any exception from the file step or from opening the editor ends up here instead
                // of crashing the result callback.
                Toast.makeText(requireActivity(), "Error de captura, intente de nuevo.", Toast.LENGTH_SHORT).show()
                Log.wtf("ComponentsAdapter", "File error, cause: ", e)
            }
        } else {
            Toast.makeText(context, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
        }
    }

    private val videoCaptureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Set by takeVideo before launch, or restored in onCreate from saved state if the
            // fragment was recreated meanwhile.
            val videoPreviewUri = componentsViewModel.videoFile!!
            showVideoDialog(videoPreviewUri)
        } else {
            Toast.makeText(context, "Captura de video cancelada.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds `filesDir/files/capture_<millis>.jpeg`, stores it on the view model, and asks
     * `VideoCaptureActivity` for a still image through the "imageCapture" action with that file as
     * EXTRA_OUTPUT.
     */
    private fun takePhoto() {
        val baseFolder = requireActivity().filesDir.absolutePath
        val outputDirectory = File(baseFolder, "files")
        // `mkdir` creates only this last level; its parent `filesDir` already exists.
        if (!outputDirectory.exists()) {
            outputDirectory.mkdir()
        }

        // Kept on the view model before launching so the result callback and onSaveInstanceState
        // can find it.
        componentsViewModel.photoFile = File(
                outputDirectory, "capture_" + System.currentTimeMillis() + ".jpeg"
        )
        val photoFile = componentsViewModel.photoFile!!
        val uri = Uri.fromFile(photoFile)
        val takePhotoIntent = Intent(requireActivity(), VideoCaptureActivity::class.java)
        takePhotoIntent.action = "imageCapture"
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        takePhotoIntent.putExtra("LENS_FACING_FRONT", 0)
        photoCaptureLauncher.launch(takePhotoIntent)
    }

    /**
     * Unlike photos, the video goes directly in `filesDir`, and no action is set on the intent.
     * The duration limit is 30 seconds, following the MediaStore extra.
     */
    private fun takeVideo() {
        componentsViewModel.videoFile = File(requireActivity().filesDir, "video_" + System.currentTimeMillis() + ".mp4")
        val videoUri = Uri.fromFile(componentsViewModel.videoFile)
        val takeVideoIntent = Intent(requireActivity(), VideoCaptureActivity::class.java)
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        videoCaptureLauncher.launch(takeVideoIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ComponentsViewModelFactory(requireActivity())
        componentsViewModel = ViewModelProvider(this, factory)[ComponentsViewModel::class.java]
        // Read on every onCreate, so the fragment has to be built through newInstance; a missing
        // argument makes this non-null cast throw.
        componentsViewModel.group = arguments?.getSerializable(ARG_GROUP) as ReportDataGroup

        // Restores the pending file paths when the fragment is recreated from saved state.
        if (savedInstanceState != null) {
            componentsViewModel.photoFile = savedInstanceState.getSerializable("photoFile") as File?
            componentsViewModel.videoFile = savedInstanceState.getSerializable("videoFile") as File?
        }

        val viewModelFactory = ReportDetailViewModelFactory(requireActivity())
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ReportDetailViewModel::class.java]

        // Each signal carries an Int, and only values above zero start the action. The observers
        // are tied to the fragment lifecycle, not the view lifecycle.
        componentsViewModel.takePhoto.observe(this) {
            if (it > 0) takePhoto()
        }

        componentsViewModel.takeVideo.observe(this) {
            if (it > 0) takeVideo()
        }

        // These three handlers expect the matching file to be set already; otherwise the `!!`
        // throws.
        componentsViewModel.editPhoto.observe(this) {
            if (it > 0) showPhotoEditorDialog(componentsViewModel.photoFile!!)
        }

        componentsViewModel.editImage.observe(this) {
            if (it > 0) showImageEditorDialog(componentsViewModel.imageFile!!)
        }

        componentsViewModel.previewVideo.observe(this) {
            if (it > 0) showVideoDialog(componentsViewModel.videoFile!!)
        }

        componentsViewModel.requestSign.observe(this) {
            if (it > 0) showSignImageEditorDialog()
        }

        componentsViewModel.requestReloadView.observe(this) {
            if (it > 0) binding.rvComponents.adapter?.notifyDataSetChanged()
        }

        // Each value pairs a component id with the upload outcome for that component.
        componentsViewModel.detailsUploadResult.observe(this) { checkInValue ->
            updateComponentData(checkInValue)
        }
    }

    /**
     * Marks the component as updated in the adapter. For example, `(5, success("x"))` passes "x",
     * while `(5, failure)` shows the toast and passes "Saved local". It then redraws the list and
     * tells the shared view model.
     */
    private fun updateComponentData(checkInValue: Pair<Int, Result<String>>) {
        val componentId = checkInValue.first
        val checkInResult = checkInValue.second
        if (!checkInResult.isSuccess) {
            Toast.makeText(requireContext(), "Almacenado localmente ...", Toast.LENGTH_LONG).show()
        }
        val uploadData = if (checkInResult.isFailure) null else checkInResult.getOrNull()
        (binding.rvComponents.adapter as ComponentsAdapter).updateComponent(
                componentId, uploadData ?: "Saved local", true
        )
        binding.rvComponents.adapter?.notifyDataSetChanged()
        viewModel.componentUpdate()
    }

    /**
     * Needs `component` to be selected. An existing signature path is reused so the same file is
     * edited again; otherwise a new `signatures/sign_<millis>.jpeg` path is made under `filesDir`.
     */
    private fun showSignImageEditorDialog() {
        val currentComponent = componentsViewModel.component!!
        var signPath = currentComponent.signaturePath
        if (signPath == null) {
            val outputDirectory = File(requireContext().filesDir, "signatures")
            if (!outputDirectory.exists()) {
                outputDirectory.mkdir()
            }

            signPath = File(outputDirectory, "sign_" + System.currentTimeMillis() + ".jpeg").absolutePath
        }

        val signFile = File(signPath)
        // A non-null path from the editor saves that file as the signature, and null removes it.
        val imageEditorFragment = ImageEditorFragment.newInstance(signFile) { it ->
            if (it != null) {
                componentsViewModel.saveSignatureFile(File(it))
            } else {
                componentsViewModel.removeSignatureFile()
            }
            binding.rvComponents.adapter?.notifyDataSetChanged()
        }
        imageEditorFragment.setEmptyCanvas(true)
        imageEditorFragment.show(childFragmentManager, "signImageEditor")
    }

    /**
     * The preview answers with a Boolean: true keeps the video and false removes it.
     */
    private fun showVideoDialog(videoUri: File) {
        val videoPreviewFragment = VideoPreviewFragment.newInstance(videoUri) { it ->
            if (it) {
                componentsViewModel.saveVideoFile()
            } else {
                componentsViewModel.removeVideoFile()
            }
            binding.rvComponents.adapter?.notifyDataSetChanged()
        }
        videoPreviewFragment.show(childFragmentManager, "videoPreview")
    }

    /**
     * A non-null path saves the stored photo and null removes it. The returned path itself is not
     * passed on.
     */
    private fun showPhotoEditorDialog(currentPhotoFile: File) {
        val imageEditorFragment = ImageEditorFragment.newInstance(currentPhotoFile) { imagePath ->
            if (imagePath != null) {
                componentsViewModel.savePhotoFile()
            } else {
                componentsViewModel.removePhotoFile()
            }
            binding.rvComponents.adapter?.notifyDataSetChanged()
        }
        imageEditorFragment.show(childFragmentManager, "imageEditor")
    }

    private fun showImageEditorDialog(currentImageFile: File) {
        val imageEditorFragment = ImageEditorFragment.newInstance(currentImageFile) { imagePath ->
            if (imagePath != null) {
                // Saves the file the editor was opened with, not the path the callback returns.
                componentsViewModel.saveImageFile(currentImageFile)
            } else {
                componentsViewModel.removeImageFile()
            }
            binding.rvComponents.adapter?.notifyDataSetChanged()
        }
        imageEditorFragment.show(childFragmentManager, "imageEditor")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // The adapter gets the view model directly, so list items can raise its signals.
        _binding = FragmentComponentsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val rv = binding.rvComponents
        val adapter = ComponentsAdapter(componentsViewModel)
        rv.setUpWith(adapter)

        // Finds the selected component again by id with a linear scan, where the first match wins.
        // If no component matches, `component` stays null.
        if (savedInstanceState != null) {
            val selectedComponentId = savedInstanceState.getInt("componentId")
            var selectedComponent: ReportDataComponent? = null
            for (component in this.componentsViewModel.group.components) {
                if (component.id == selectedComponentId) {
                    selectedComponent = component
                    break
                }
            }
            this.componentsViewModel.component = selectedComponent
        }

        return root
    }

    /**
     * Redraws the list each time the fragment comes back, picking up changes made while it was
     * away.
     */
    override fun onResume() {
        super.onResume()
        binding.rvComponents.adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("photoFile", componentsViewModel.photoFile)
        outState.putSerializable("videoFile", componentsViewModel.videoFile)
        // Writes 0 when nothing is selected, so on restore a component is found only if one has id
        // 0.
        outState.putInt("componentId", if (componentsViewModel.component != null) componentsViewModel.component!!.id else 0)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be collected; later `binding` access
        // throws.
        _binding = null
    }

    companion object {
        private const val ARG_GROUP = "group"

        /**
         * Puts the group into the arguments as a Serializable under ARG_GROUP, where onCreate
         * reads it back.
         */
        @JvmStatic
        fun newInstance(reportDataGroup: ReportDataGroup) =
                ComponentsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_GROUP, reportDataGroup)
                    }
                }
    }
}
