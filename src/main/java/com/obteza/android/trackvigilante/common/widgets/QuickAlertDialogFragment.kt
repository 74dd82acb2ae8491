package com.obteza.android.trackvigilante.common.widgets

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obteza.android.trackvigilante.common.databinding.FragmentQuickAlertDialogBinding
import com.obteza.android.trackvigilante.common.draw.FPathHist
import java.io.File
import java.util.Stack

/**
 * Diálogo de alerta rápida.
 *
 * Un DialogFragment es un fragmento especial que muestra un diálogo sobre la interfaz.
 * Se integra con AlertDialog para mostrar UI personalizada.
 */
class QuickAlertDialogFragment : DialogFragment() {

    /**
     * Bind al layout del fragmento, usando ViewBinding para acceder a las vistas sin findViewById.
     */
    private var binding: FragmentQuickAlertDialogBinding? = null

    /**
     * Listener que se llama cuando el usuario termina la edición.
     */
    var listener: OnImageEditListener? = null

    var isEmptyCanvas: Boolean = false

    /**
     * "Traces" es un stack de dibujos guardados (FPathHist).
     */
    private var traces: Stack<FPathHist>? = null

    companion object {
        /** TAG para logs, útil en depuración. */
        private const val TAG = "ImageEditorFragment"

        @JvmStatic
        fun newInstance(imageFile: File?, listener: OnImageEditListener?): QuickAlertDialogFragment {
            val fragment = QuickAlertDialogFragment()
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Receives the path as a string once editing finishes.
     */
    interface OnImageEditListener {
        fun onEditComplete(path: String)
    }

    var countDownTimer: CountDownTimer? = null

    /**
     * Each new dialog starts with an empty trace stack, so earlier traces are never carried over
     * when the dialog is created again.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        /** Inicializa el stack de trazos. */
        traces = Stack()
        // Inflated here, not in onCreateView, because the view is handed to the AlertDialog built
        // below.
        binding = FragmentQuickAlertDialogBinding.inflate(layoutInflater)

        // Creamos un AlertDialog usando el Builder de AndroidX
        val builder = AlertDialog.Builder(requireActivity())

        // Desactiva la opción de cancelar con botón "Atrás"
        builder.setCancelable(false)

        // Asigna la vista inflada con ViewBinding
        builder.setView(binding!!.root)

        // Construye el diálogo
        val dialog = builder.create().apply {
            // Aseguramos que no se pueda cancelar desde afuera ni con el botón "Atrás"
            setCancelable(false)
            // Touching outside must not close the dialog either. This setting only exists on the
            // created dialog, not on the builder.
            setCanceledOnTouchOutside(false)
        }

        return dialog
    }

}
