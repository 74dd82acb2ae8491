/*
 * Plays a recorded video file in a dialog and asks the user to keep or discard it. Each of the two
 * buttons reports its choice to the listener as true or false and then closes the dialog. Back
 * press and touches outside are disabled, so those buttons are the only way to close it. Both the
 * file and the listener must be set through newInstance before the dialog is created.
 */
package com.obteza.android.trackvigilante.reports.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obteza.android.trackvigilante.reports.databinding.FragmentVideoPreviewDialogBinding;

import java.io.File;

public class VideoPreviewFragment extends DialogFragment {

    private OnPreviewConfirmListener listener;
    private File videoFile;
    private FragmentVideoPreviewDialogBinding binding;
    public interface OnPreviewConfirmListener {
        void onVideoConfirm(boolean confirm);
    }

    public static VideoPreviewFragment newInstance(File video, OnPreviewConfirmListener listener) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        fragment.setVideoFile(video);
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
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = FragmentVideoPreviewDialogBinding.inflate(getLayoutInflater());
        // Null removes the playback controls, and playback starts from 1 ms in.
        binding.vvVideoPreview.setMediaController(null);
        binding.vvVideoPreview.setVideoPath(videoFile.getPath());
        binding.vvVideoPreview.requestFocus();
        binding.vvVideoPreview.seekTo(1);
        binding.vvVideoPreview.start();
        // Confirm reports true and delete reports false; what happens to the file is left to the
        // listener.
        binding.btnVideoConfirm.setOnClickListener(v -> {
            listener.onVideoConfirm(true);
            dismiss();
        });
        binding.btnVideoDelete.setOnClickListener(v -> {
            listener.onVideoConfirm(false);
            dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
