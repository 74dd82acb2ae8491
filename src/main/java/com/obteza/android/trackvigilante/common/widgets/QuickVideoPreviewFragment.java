/*
 * Shows a non-cancelable dialog that plays a video file without a media controller and lets the
 * user keep or discard it. The chosen answer goes to the listener as true for confirm and false
 * for delete, and the dialog then closes. The file path is kept both in a field and in the
 * arguments bundle, and onCreateDialog rebuilds the file from the bundle when the field is null.
 */
package com.obteza.android.trackvigilante.common.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obteza.android.trackvigilante.common.databinding.FragmentQuickVideoPreviewDialogBinding;

import java.io.File;

public class QuickVideoPreviewFragment extends DialogFragment {

    private FragmentQuickVideoPreviewDialogBinding binding;

    private static final String ARG_VIDEO_PATH = "video_path";

    private File videoFile;
    private OnPreviewConfirmListener listener;

    /**
     * A null videoFile leaves the fragment without arguments, so onCreateDialog has no path to
     * fall back on.
     */
    public static QuickVideoPreviewFragment newInstance(File videoFile, OnPreviewConfirmListener listener) {
        QuickVideoPreviewFragment fragment = new QuickVideoPreviewFragment();
        if (videoFile != null) {
            Bundle args = new Bundle();
            args.putString(ARG_VIDEO_PATH, videoFile.getPath());
            fragment.setArguments(args);
        }
        fragment.setVideoFile(videoFile);
        fragment.setListener(listener);
        return fragment;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public void setListener(OnPreviewConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /* Ocultar el controlador del video */

        binding = FragmentQuickVideoPreviewDialogBinding.inflate(getLayoutInflater());

        binding.vvVideoPreview.setMediaController(null);
        // videoFile must be set, or restored from the arguments, before getPath() is called on
        // it here.
        if (videoFile == null && getArguments() != null) {
            videoFile = new File(getArguments().getString(ARG_VIDEO_PATH));
        }
        // Playback begins right after the view is set up, starting 1 ms into the video.
        binding.vvVideoPreview.setVideoPath(videoFile.getPath());
        binding.vvVideoPreview.requestFocus();
        binding.vvVideoPreview.seekTo(1);
        binding.vvVideoPreview.start();

        /* Confirmamos */
        binding.btnVideoConfirm.setOnClickListener(v -> {
            // The listener is optional here: without one the button still closes the dialog.
            if (listener != null) {
                listener.onVideoConfirm(true);
            }
            dismiss();
        });

        /* Eliminamos */
        binding.btnVideoDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoConfirm(false);
            }
            dismiss();
        });

        // Cancel is turned off and outside touches are ignored, so the confirm and delete buttons
        // are what close this dialog.
        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(getActivity());
        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setView(binding.getRoot());

        final AlertDialog loadingDialog = materialAlertDialogBuilder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }

    /**
     * Called with true to keep the video and false to discard it.
     */
    public interface OnPreviewConfirmListener {
        void onVideoConfirm(boolean save);
    }
}
