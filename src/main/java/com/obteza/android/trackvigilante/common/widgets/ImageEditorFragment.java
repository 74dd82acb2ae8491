/*
 * Shows a non-cancelable dialog where the user draws over a photo loaded from imageFile, or over a
 * blank white canvas when emptyCanvas is set, choosing black, white or red strokes. Each trace the
 * canvas reports is pushed on the traces stack, so the undo button can remove traces newest first.
 * Save writes the canvas bitmap to imageFile and passes its path to the listener, while delete
 * passes null. The file, listener and emptyCanvas flag are read when the dialog is built, so they
 * must be set before it is shown.
 */
package com.obteza.android.trackvigilante.common.widgets;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obteza.android.trackvigilante.common.R;
import com.obteza.android.trackvigilante.common.databinding.FragmentImageEditorDialogBinding;
import com.obteza.android.trackvigilante.common.draw.DrawingCanvasListener;
import com.obteza.android.trackvigilante.common.draw.FPathHist;
import com.obteza.android.trackvigilante.common.util.BitmapUtil;

import java.io.File;
import java.util.Stack;

public class ImageEditorFragment extends DialogFragment {

    private static final String TAG = "ImageEditorFragment";

    private FragmentImageEditorDialogBinding binding;

    private File imageFile;
    private OnImageEditListener listener;

    /**
     * When true the background is plain white, the color buttons are hidden and saving needs at
     * least one trace.
     */
    private boolean emptyCanvas = false;

    /**
     * Drawing history in the order the canvas reported it; it is recreated in onCreateDialog, so
     * every new dialog starts with no traces to undo.
     */
    private Stack<FPathHist> traces;

    /**
     * Keeps the file and listener in fields rather than in the arguments bundle; setEmptyCanvas,
     * if needed, must be called on the result before the dialog is created.
     */
    public static ImageEditorFragment newInstance(File imageFile, OnImageEditListener listener) {
        ImageEditorFragment fragment = new ImageEditorFragment();
        fragment.setImageFile(imageFile);
        fragment.setListener(listener);
        return fragment;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setListener(OnImageEditListener listener) {
        this.listener = listener;
    }

    public void setEmptyCanvas(boolean emptyCanvas) {
        this.emptyCanvas = emptyCanvas;
    }

    public boolean isEmptyCanvas() {
        return emptyCanvas;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        traces = new Stack<>();
        binding = FragmentImageEditorDialogBinding.inflate(getLayoutInflater());

        binding.ivImageEdit.setDrawingSignerListener(new DrawingCanvasListener() {
            @Override
            public void onNewTrace(FPathHist trace) {
                binding.ivEditUndo.setVisibility(View.VISIBLE);
                traces.add(trace);
            }
        });

        // The undo button is visible only while the stack holds traces, which keeps pop() from
        // running on an empty Stack; after the last pop it is hidden again.
        binding.ivEditUndo.setOnClickListener(v -> {
            binding.ivImageEdit.removeTrace(traces.pop());
            if (traces.isEmpty()) binding.ivEditUndo.setVisibility(View.GONE);
        });

        // Each color button highlights itself with bg_round, clears the other two and then changes
        // the stroke color, so exactly one button looks selected.
        binding.btnEditBlack.setOnClickListener(v -> {
            binding.btnEditBlack.setBackgroundResource(R.drawable.bg_round);
            binding.btnEditRed.setBackgroundColor(Color.TRANSPARENT);
            binding.btnEditWhite.setBackgroundColor(Color.TRANSPARENT);
            changeColor(Color.BLACK);
        });

        binding.btnEditWhite.setOnClickListener(v -> {
            binding.btnEditBlack.setBackgroundColor(Color.TRANSPARENT);
            binding.btnEditRed.setBackgroundColor(Color.TRANSPARENT);
            binding.btnEditWhite.setBackgroundResource(R.drawable.bg_round);
            changeColor(Color.WHITE);
        });

        binding.btnEditRed.setOnClickListener(v -> {
            binding.btnEditBlack.setBackgroundColor(Color.TRANSPARENT);
            binding.btnEditRed.setBackgroundResource(R.drawable.bg_round);
            binding.btnEditWhite.setBackgroundColor(Color.TRANSPARENT);
            changeColor(Color.RED);
        });

        // A null path tells the listener the image was discarded; listener is not null-checked
        // here, so it must be set.
        binding.btnEditDelete.setOnClickListener(v -> {
            listener.onEditComplete(null);
            dismiss();
        });

        binding.btnEditSave.setOnClickListener(v -> {
            // A photo can be saved with no traces, but a blank canvas needs at least one:
            // emptyCanvas=false always saves, emptyCanvas=true with an empty stack only shows the
            // toast.
            if (!emptyCanvas || !traces.isEmpty()) {
                String filePath = BitmapUtil.INSTANCE.saveImage(binding.ivImageEdit.getCanvasBitmap(), imageFile);
                // A null path counts as a failed write; the dialog stays open so the user can try
                // again.
                if (filePath == null) {
                    Toast.makeText(requireContext(), "Error al guardar imagen!", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onEditComplete(filePath);
                    dismiss();
                }
            } else {
                Toast.makeText(requireContext(), "No hay trazado para guardar!", Toast.LENGTH_SHORT).show();
            }
        });

        // Undo starts hidden and appears with the first trace.
        binding.ivEditUndo.setVisibility(View.GONE);

        if (emptyCanvas) {
            binding.llPaintButtons.setVisibility(View.GONE);
            binding.ivImageEdit.setImageDrawable(new ColorDrawable(Color.WHITE));
        } else if (imageFile != null) {
            Bitmap loadedImage = BitmapUtil.INSTANCE.loadImageFromFile(imageFile);
            int byteCount = loadedImage.getByteCount();
            logEvent("photo_size", "byte count: " + byteCount);
            // Images whose decoded size is above this byte count are scaled so their longer side
            // becomes 1920 pixels, keeping the aspect ratio.
            if (byteCount > 8294400) {
                int maxDimension = 1920;
                int originalWidth = loadedImage.getWidth();
                int originalHeight = loadedImage.getHeight();
                float ratio = (float) originalWidth / originalHeight;
                int newWidth;
                int newHeight;
                // For 4000x3000 the ratio is 1.333, so the result is 1920x1440; for 3000x4000 the
                // ratio is 0.75, giving 1440x1920; a square image takes the else branch and
                // becomes 1920x1920.
                if (originalWidth > originalHeight) {
                    newWidth = maxDimension;
                    newHeight = (int) (newWidth / ratio);
                } else {
                    newHeight = maxDimension;
                    newWidth = (int) (newHeight * ratio);
                }
                Bitmap resizedImage = Bitmap.createScaledBitmap(loadedImage, newWidth, newHeight, true);
                binding.ivImageEdit.setImageBitmap(resizedImage);
            } else {
                binding.ivImageEdit.setImageBitmap(loadedImage);
            }
        } else {
            // Neither a blank canvas nor a file was given, so the view is left without an image.
            Log.d(TAG, "Image file is null!!");
        }

        // Cancel is turned off on both the builder and the dialog, and outside touches are
        // ignored, so the dialog is closed by the delete button or by a successful save.
        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(requireActivity());
        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setView(binding.getRoot());

        final AlertDialog loadingDialog = materialAlertDialogBuilder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }

    /**
     * Sends an analytics event named track_event whose bundle holds the message under the key
     * eventName.
     */
    private void logEvent(String eventName, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(eventName, message);
        FirebaseAnalytics.getInstance(requireContext()).logEvent("track_event", bundle);
    }

    /**
     * Receives the saved file path, or null when the user chose delete.
     */
    public interface OnImageEditListener {
        void onEditComplete(String filePath);
    }

    /* Canvas custom color */
    private void changeColor(int color) {
        binding.ivImageEdit.setColor(color);
    }
}
