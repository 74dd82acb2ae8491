/*
 * Shows a captured image from a file URI and lets the user confirm it, which ends the host
 * activity with RESULT_OK, or retake it through VideoCaptureActivity.
 */
package com.obteza.android.trackvigilante.common.camera

import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.net.toFile
import androidx.fragment.app.Fragment

import com.obteza.android.trackvigilante.common.R

import java.io.File

class ImagePreviewFragment: Fragment() {

    private var fileUri: Uri? = null
    private lateinit var ivCapturePreview: ImageView


    companion object{

        /**
         * The URI is kept in a field rather than in arguments, so it survives recreation only
         * through onSaveInstanceState.
         */
        fun newInstance(fileUri: Uri): Fragment {
            return ImagePreviewFragment().apply { this.fileUri = fileUri }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // toFile accepts only file-scheme URIs, and the URI must already be set; the File is
        // stored because it is Serializable.
        outState.putSerializable("fileUri", fileUri!!.toFile())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the URI before onViewCreated loads it into the ImageView.
        if (savedInstanceState != null) {
            val uriFile = savedInstanceState.getSerializable("fileUri")
            fileUri = Uri.fromFile(uriFile as File)
        }
        val rootView = inflater.inflate(R.layout.fragment_image_preview, container, false)
        ivCapturePreview = rootView.findViewById(R.id.iv_capture_preview)
        rootView.findViewById<View>(R.id.btn_confirm_capture).setOnClickListener {
            requireActivity().setResult(RESULT_OK)
            requireActivity().finish()
        }
        // The cast requires the host to be VideoCaptureActivity.
        rootView.findViewById<View>(R.id.btn_capture_again).setOnClickListener {
            (requireActivity() as VideoCaptureActivity).showImageCaptureFragment()
        }
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivCapturePreview.setImageURI(fileUri)
    }
}
