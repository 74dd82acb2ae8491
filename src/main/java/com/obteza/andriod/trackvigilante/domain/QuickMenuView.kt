/*
 * Inflates a menu of shortcut buttons and sends every tap through one onClick handler. Each known
 * button id is mapped to an Intent, which is started at the end. The alerts button instead shows a
 * QuickAlertFragment dialog and yields null, so no activity starts; unknown ids also yield null.
 */
package com.obteza.andriod.trackvigilante.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.obteza.android.trackvigilante.common.R
import com.obteza.andriod.trackvigilante.domain.alerts.QuickAlertFragment

class QuickMenuView(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr), View.OnClickListener {

    private val containerView: View

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the layout to this view, and inflate then returns this
        // view itself.
        containerView = inflater.inflate(R.layout.quick_menu_layout, this)

        containerView.findViewById<View>(R.id.btn_mensajes).setOnClickListener(this)
        containerView.findViewById<View>(R.id.btn_telefono).setOnClickListener(this)
        containerView.findViewById<View>(R.id.btn_informes).setOnClickListener(this)
        containerView.findViewById<View>(R.id.btn_instrucciones).setOnClickListener(this)
        containerView.findViewById<View>(R.id.btn_alertas).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        val intent: Intent? = when(v?.id) {
            // The target class is looked up by name at runtime, so Class.forName throws
            // ClassNotFoundException if that class is not in the app.
            R.id.btn_mensajes ->
                Intent(
                    context,
                    Class.forName("com.zalritor.trackvigilante.MensajesPrincipal")
                )

            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            R.id.btn_telefono ->
                Intent(Intent.ACTION_DIAL).also {
                    it.data = Uri.parse("tel:5550100000")
                }

            R.id.btn_informes ->
                Intent(context, Class.forName("com.obteza.android.trackvigilante.reports.ReportsActivity"))

            R.id.btn_alertas -> {
                val alertFragment =
                    QuickAlertFragment.newInstance(object : QuickAlertFragment.OnImageEditListener {
                        override fun onEditComplete(path: String) {
                            Toast.makeText(context, "Complete", Toast.LENGTH_SHORT).show()
                        }
                    })

                // The view must sit in a FragmentActivity, or this cast throws ClassCastException.
                alertFragment.show(
                    (context as FragmentActivity).supportFragmentManager,
                    "alertFragment"
                )
                null
            }

            else ->
                null
        }

        // Only a non-null intent is started, so the alerts and unknown branches start no activity.
        intent?.also {
            context.startActivity(it)
        }

    }
}
