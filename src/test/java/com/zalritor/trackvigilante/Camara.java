package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The host's part for the older screens' tests: the camera app, and waiting for the stand-in server. */
final class Camara {
    private Camara() {}

    /** One device storage for the whole run (FileProvider keeps its roots for the process), holding Pictures. */
    private static Path almacenamiento;

    /** The device's storage, and the app's FileProvider, which Robolectric does not create from the manifest. */
    static void proveedor() throws Exception {
        if (almacenamiento == null) almacenamiento = Files.createTempDirectory("almacenamiento");
        ShadowEnvironment.setExternalStorageDirectory(almacenamiento);
        ShadowEnvironment.setExternalStoragePublicDirectory(almacenamiento);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.zalritor.trackvigilante", PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    /** Answers the screen's last ACTION_IMAGE_CAPTURE as a camera app does: a JPEG written to EXTRA_OUTPUT. */
    static void tomarFoto(Activity pantalla) throws Exception {
        Intent pedido = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.getAction());
        Uri salida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ParcelFileDescriptor pfd = pantalla.getContentResolver().openFileDescriptor(salida, "w");
        try (OutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(pantalla).receiveResult(pedido, Activity.RESULT_OK, null);
    }

    /** Runs the main looper until the condition holds (the screens post their work to other threads). */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(25);
        }
        assertTrue(condicion.getAsBoolean());
    }

    /** The view with this id in the row at this position of a list, once the list has laid it out. */
    static View fila(Activity pantalla, int lista, int posicion, int id) throws InterruptedException {
        RecyclerView recycler = pantalla.findViewById(lista);
        esperar(() -> recycler.findViewHolderForAdapterPosition(posicion) != null);
        return recycler.findViewHolderForAdapterPosition(posicion).itemView.findViewById(id);
    }
}
