/*
 * Renders each component of the view model's report group as one form row and picks the input
 * widget from the component's type string. onBindViewHolder first calls ViewHolder.bind, which
 * hides every widget and detaches old listeners, then shows one widget and wires listeners that
 * write the user's input into component.newValue. The adapter then sets the send, progress and
 * check indicators and routes the row's media clicks to view model requests. Send validates the
 * value for the component's type, swaps the button for a progress bar and calls uploadDetails.
 * updateComponent later records the outcome on the model object only, so the row shows it on its
 * next bind.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataComponent
import com.obteza.android.trackvigilante.common.LocationDataSource
import com.obteza.android.trackvigilante.common.util.BitmapUtil
import com.obteza.android.trackvigilante.reports.R
import com.obteza.android.trackvigilante.reports.databinding.ComponentItemViewBinding
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File

class ComponentsAdapter(val viewModel: ComponentsViewModel) : RecyclerView.Adapter<ComponentsAdapter.ViewHolder>() {

    /**
     * Same list the view model holds: adapter positions index into it, and updateComponent finds
     * entries in it by id, so changes made through either side are seen by both.
     */
    private val components = viewModel.group.components

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_item_view, parent, false)
        return ViewHolder(view, viewModel)
    }

    override fun getItemCount(): Int {
        return components.size
    }

    /**
     * bind runs first because it resets the row's widgets; the indicator and listener code below
     * then overrides that reset state for this component.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val component = components[position]
        holder.bind(position, component)

        // The saving flag keeps the progress bar in place of the send button across rebinds while
        // an upload is still running.
        if (component.saving) {
            holder.binding.btnComponentSend.visibility = View.GONE
            holder.binding.pbComponentSave.visibility = View.VISIBLE
        } else {
            holder.binding.btnComponentSend.visibility = View.VISIBLE
            holder.binding.pbComponentSave.visibility = View.GONE
        }

        // A row is marked done either after a successful save in this session or when the
        // component already arrived with status "CHECK_IN".
        if (component.saved || component.status == "CHECK_IN") {
            holder.binding.ivComponentCheck.visibility = View.VISIBLE
        } else {
            holder.binding.ivComponentCheck.visibility = View.GONE
        }

        // Listeners are replaced on every bind because holders are recycled; each lambda captures
        // this position's component, so a click never acts on a row's previous component.
        holder.binding.ivComponentPhoto.setOnClickListener {
            viewModel.requestTakePhoto(component)
        }
        holder.binding.ivComponentVideo.setOnClickListener {
            viewModel.requestTakeVideo(component)
        }
        holder.binding.ivComponentPhotoImage.setOnClickListener {
            viewModel.requestEditPhoto(component)
        }
        holder.binding.ivComponentVideoImage.setOnClickListener {
            viewModel.requestPreviewVideo(component)
        }
        holder.binding.btnComponentSign.setOnClickListener {
            viewModel.requestSign(component)
        }
        val componentImagePath = component.imageLocalPath
        if (componentImagePath != null) {
            val componentImageFile = File(componentImagePath)
            // Only a row with a local image file is clickable for editing; the else branch clears
            // the listener a recycled row may still carry from another component.
            holder.binding.ivComponent.setOnClickListener {
                viewModel.requestEditImage(component)
            }
        } else {
            holder.binding.ivComponent.setOnClickListener(null)
        }

        component.videoPath?.let {
            // MICRO_KIND asks for the smallest video thumbnail, which is enough for the small
            // preview view that replaces the capture icon.
            val thumb = ThumbnailUtils.createVideoThumbnail(it, MediaStore.Video.Thumbnails.MICRO_KIND)
            holder.binding.ivComponentVideoImage.setImageURI(null)
            holder.binding.ivComponentVideoImage.setImageBitmap(thumb)

            holder.binding.ivComponentVideo.visibility = View.GONE
            holder.binding.ivComponentVideoImage.visibility = View.VISIBLE
        } ?: run {
            holder.binding.ivComponentVideo.visibility = View.VISIBLE
            holder.binding.ivComponentVideoImage.visibility = View.GONE
        }
        component.photoPath?.let {
            // ImageView skips a URI equal to its current one, so clearing it first makes it
            // re-read the file even when the path is unchanged.
            holder.binding.ivComponentPhotoImage.setImageURI(null)
            holder.binding.ivComponentPhotoImage.setImageURI(Uri.fromFile(File(it)))
            holder.binding.ivComponentPhoto.visibility = View.GONE
            holder.binding.ivComponentPhotoImage.visibility = View.VISIBLE
        } ?: run {
            holder.binding.ivComponentPhoto.visibility = View.VISIBLE
            holder.binding.ivComponentPhotoImage.visibility = View.GONE
        }

        holder.binding.btnComponentSend.setOnClickListener {
            // Invalid values never reach the view model; the user only gets a short toast and the
            // row keeps its send button.
            if (isComponentValueValid(component)) {
                sendUpdate(holder.binding, component)
            } else {
                Toast.makeText(holder.view.context, "Registre un valor antes de continuar.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Text-like types pass only on a non-empty newValue, so the value must have been typed, picked
     * or seeded during a bind in this session. For text fields bind seeds it by calling setText
     * after attaching the watcher. Media-backed types check their file path instead. "_span" is
     * display-only, and any type not listed is rejected.
     */
    private fun isComponentValueValid(component: ReportDataComponent): Boolean {
        return when (component.type) {
            "_radio", "_input", "_datepicker", "_time", "_input_mail", "_paragraph",
            "_list", "_number", "_gps" -> !TextUtils.isEmpty(component.newValue)
            "_checkbutton", "_slider" -> !TextUtils.isEmpty(component.currentValue())
            "_span" -> true
            "_image" -> component.imageLocalPath != null
            "_signing" -> component.signaturePath != null
            else -> false
        }
    }

    /**
     * Hides the button right away so it cannot be tapped twice while uploadDetails is running.
     */
    private fun sendUpdate(binding: ComponentItemViewBinding, component: ReportDataComponent) {
        binding.btnComponentSend.visibility = View.GONE
        binding.pbComponentSave.visibility = View.VISIBLE
        viewModel.uploadDetails(component)
    }

    /**
     * An id that matches no component does nothing, because firstOrNull returns null and the safe
     * calls skip both assignments. A failure clears saving with saved false, so the next bind
     * shows the send button again.
     */
    fun updateComponent(componentId: Int, result: String, success: Boolean) {
        Log.d("ComponentsAdapter", "CheckIn result for component $componentId is $result")
        val component = components.firstOrNull { it.id == componentId }
        component?.saving = false
        component?.saved = success
    }

    class ViewHolder(val view: View, val viewModel: ComponentsViewModel) : RecyclerView.ViewHolder(view) {
        /**
         * Reassigned on every bind; the text watcher, the pickers and loadImage read it at event
         * time, so they act on whichever component the row currently shows.
         */
        lateinit var component: ReportDataComponent
        lateinit var binding: ComponentItemViewBinding
        /**
         * Picasso holds targets weakly, so this field keeps the anonymous target reachable until
         * its callback fires.
         */
        private var imageTarget: Target? = null

        fun bind(position: Int, component: ReportDataComponent) {

            this.component = component
            // The binding is re-created from the same root view on each bind and refers to the
            // same child views.
            binding = ComponentItemViewBinding.bind(view)

            binding.pbComponentSave.visibility = if (component.saving) View.VISIBLE else View.GONE

            // Labels are numbered from 1: position 0 with name "Peso" shows "#1: Peso".
            val labelText = "#${position + 1}: ${component.name}"
            binding.tvComponentLabel.text = labelText
            binding.tilComponent.hint = component.placeholder
            // Must run before the listeners below are attached, so that clearing the text and
            // unchecking widgets cannot write stale values into the newly bound component.
            reset(binding)
            // Switch and checkbox both store the strings "true" or "false", which is the format
            // the "_slider" and "_checkbutton" branches read back with toBoolean.
            binding.swComponent.setOnCheckedChangeListener { buttonView, isChecked ->
                component.newValue = isChecked.toString()
            }
            binding.cbComponent.setOnCheckedChangeListener { buttonView, isChecked ->
                component.newValue = isChecked.toString()
            }
            binding.rgComponent.setOnCheckedChangeListener { group, checkedId ->
                val viewIdx: Int = binding.rgComponent.checkedRadioButtonId
                // checkedRadioButtonId is -1 when the group has been cleared, and that case leaves
                // newValue unchanged.
                if (viewIdx != -1) {
                    val rbOption1: RadioButton = binding.rgComponent.findViewById(viewIdx)
                    component.newValue = rbOption1.text.toString()
                }
            }
            // Attached before the type branch calls setText, so for text-type rows the current
            // value is copied into newValue at bind time.
            binding.tilComponent.editText!!.addTextChangedListener(textWatcher)
            binding.spComponent.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the placeholder entry
                    if (position != 0) {
                        val data: String = binding.spComponent.selectedItem.toString()
                        component.newValue = data
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            // Exactly one widget set is made visible per known type; an unrecognised type leaves
            // the row with only its label and the media controls.
            when (component.type) {
                "_input" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    binding.tilComponent.editText!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
                    binding.tilComponent.editText!!.setText(component.currentValue())
                }
                "_number" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    binding.tilComponent.editText!!.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                    binding.tilComponent.editText!!.setText(component.currentValue())
                }
                "_input_mail" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    binding.tilComponent.editText!!.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    binding.tilComponent.editText!!.setText(component.currentValue())

                }
                "_paragraph" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    // reset sets lines back to 1, so a recycled paragraph row does not keep its
                    // five-line height.
                    binding.tilComponent.editText!!.setLines(5)
                    binding.tilComponent.editText!!.setText(component.currentValue())
                }
                "_datepicker" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    // Returning true consumes every touch, so the keyboard never opens; the picker
                    // opens only when the finger lifts.
                    binding.tilComponent.editText!!.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            showDatePicker()
                        }
                        true
                    }
                    binding.tilComponent.editText!!.setText(component.currentValue())
                }
                "_time" -> {
                    binding.tilComponent.visibility = View.VISIBLE
                    binding.tilComponent.editText!!.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            showTimePicker()
                        }
                        true
                    }
                    binding.tilComponent.editText!!.setText(component.currentValue())
                }
                "_span" -> {
                    binding.tvComponent.visibility = View.VISIBLE
                    // Shows defaultValue if it is present, otherwise falls back to the placeholder
                    // text.
                    binding.tvComponent.text = component.defaultValue ?: component.placeholder
                }
                "_checkbutton" -> {
                    binding.cbComponent.text = component.name
                    binding.cbComponent.visibility = View.VISIBLE
                    // An unanswered checkbox is shown checked and seeded as "true". A stored value
                    // other than "true", ignoring case, reads as unchecked.
                    if (TextUtils.isEmpty(component.currentValue())) {
                        binding.cbComponent.isChecked = true
                        component.newValue = true.toString()
                    } else
                        binding.cbComponent.isChecked = component.currentValue().toBoolean()
                }
                "_slider" -> {
                    binding.swComponent.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(component.currentValue())) {
                        binding.swComponent.isChecked = true
                        component.newValue = true.toString()
                    } else
                        binding.swComponent.isChecked = component.currentValue().toBoolean()
                }
                "_gps" -> {
                    // The coordinates are read when the row is bound and stored straight into
                    // newValue, so every rebind refreshes them from LocationDataSource.
                    val gpsText = "Latitud: " + LocationDataSource.latitude + "\n" +
                            "Longitud: " + LocationDataSource.longitude
                    component.newValue = gpsText

                    binding.tvComponent.visibility = View.VISIBLE
                    binding.tvComponent.text = gpsText
                }
                "_radio" -> {
                    // Buttons are rebuilt on every bind. A button whose text equals currentValue()
                    // starts checked, and adding it to the group fires the listener set above.
                    binding.rgComponent.removeAllViews()
                    component.listOptions?.forEach {
                        val rbOption = RadioButton(itemView.context)
                        rbOption.text = it
                        rbOption.isChecked = it == component.currentValue()
                        binding.rgComponent.addView(rbOption, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    binding.rgComponent.visibility = View.VISIBLE
                }
                "_list" -> {
                    binding.spComponent.visibility = View.VISIBLE
                    // The placeholder sits at index 0, so option i is shown at spinner position
                    // i+1. With options ["A","B"] and current value "B", the loop below calls
                    // setSelection(2).
                    val options = arrayOf(" -- Seleccione --")
                    // listOptions is required for "_list"; a null list makes the !! throw during
                    // bind.
                    val values : Array<String> = (options + component.listOptions!!) as Array<String>
                    val arrayAdapter: ArrayAdapter<*> = ArrayAdapter<Any?>(itemView.context, android.R.layout.simple_spinner_item, values)
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spComponent.adapter = arrayAdapter
                    component.listOptions?.forEachIndexed { index, listOption ->
                        if (listOption == component.currentValue()) {
                            binding.spComponent.setSelection(index + 1)
                        }
                    }
                }
                "_image" -> {
                    binding.ivComponent.visibility = View.VISIBLE
                    // A local copy wins. Otherwise defaultValue is treated as a path on the server
                    // and downloaded.
                    val filePath = component.imageLocalPath
                    filePath?.let {
                        val file = File(filePath)
                        binding.ivComponent.setImageURI(null)
                        binding.ivComponent.setImageURI(Uri.fromFile(file))
                    } ?: kotlin.run { loadImage(component.defaultValue) }
                }
                "_signing" -> {
                    binding.btnComponentSign.visibility = View.VISIBLE
                    // The signature preview appears only once a signature file exists; otherwise
                    // it is hidden and cleared so a recycled row shows no other component's
                    // signature.
                    val filePath = component.signaturePath
                    filePath?.let {
                        binding.ivComponentSignature.visibility = View.VISIBLE
                        binding.ivComponentSignature.setImageURI(null)
                        val file = File(filePath)
                        binding.ivComponentSignature.setImageURI(Uri.fromFile(file))
                    } ?: kotlin.run {
                        binding.ivComponentSignature.visibility = View.GONE
                        binding.ivComponentSignature.setImageURI(null)
                    }

                }
            }
        }

        /**
         * The load skips Picasso's memory cache for both reading and storing, so every bind
         * without a local copy fetches the image again.
         */
        private fun loadImage(imageUri: String?) {
            // The row may be bound to another component before the image arrives.
            val component = this.component
            Picasso.get().load("${com.obteza.android.trackvigilante.common.Config.BASE_URL}$imageUri")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        // The file name depends on report id and component id: report 7, component
                        // 3 gives "report_7_component_3_image.jpeg". Saving it and setting
                        // imageLocalPath makes the next bind use the local file, and
                        // requestReloadView triggers that bind.
                        val name = "report_${SessionDataSource.selectedReport.report.id}_component_${component.id}_image.jpeg"
                        val imageFile = File(view.context.filesDir, name)
                        val fullImagePath = BitmapUtil.saveImage(bitmap, imageFile)

                        component.imageLocalPath = fullImagePath
                        Log.d("ComponentsAdapter", "Image loaded and saved in: ${name}")
                        viewModel.requestReloadView()
                    }

                    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                        // On failure imageLocalPath stays null, so the next bind of this component
                        // tries the download again.
                        Log.wtf("ComponentsAdapter", "Cannot load image $imageUri, cause: ", e)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }.also { imageTarget = it })
        }

        private fun showDatePicker() {
            // The picker is seeded from defaultValue first, then value, then newValue, and finally
            // an empty string when none of them is set.
            val currentValue = component.defaultValue ?: component.value ?: component.newValue ?:""
            val newFragment = DatePickerFragment.newInstance(currentValue) { _, year, month, day ->
                // +1 because January is zero
                var newMonth = "${month + 1}"
                var newDay = "$day"
                // Month and day are zero-padded to two digits: month index 2 and day 5 give
                // "-03-05".
                if (month + 1 <= 9) {
                    newMonth = "0$newMonth"
                }
                if (day <= 9) {
                    newDay = "0$newDay"
                }
                val selectedDate = "$year" + "-$newMonth" + "-$newDay"
                component.newValue = selectedDate
                binding.tilComponent.editText!!.setText(component.newValue)
            }
            // The item view's context must be an AppCompatActivity, or the cast throws when the
            // picker opens.
            newFragment.show((itemView.context as AppCompatActivity).supportFragmentManager, "datePicker")
        }

        private fun showTimePicker() {
            val currentValue = component.defaultValue ?: component.value ?: component.newValue ?:""
            // Converts the 24-hour result to 12-hour text: hour 0 and minute 5 give "12:05 am", 12
            // and 0 give "12:00 pm", and 13 and 30 give "01:30 pm".
            val newFragment = TimePickerFragment.newInstance(currentValue) {_, hourOfDay, minute ->
                var hour = hourOfDay
                var amPm = "am"
                if (hourOfDay == 0) {
                    hour = 12
                } else if (hourOfDay == 12) {
                    amPm = "pm"
                } else if (hourOfDay > 12) {
                    hour -= 12
                    amPm = "pm"
                }

                var newMinute = "$minute"
                if (minute <= 9) {
                    newMinute = "0$newMinute"
                }

                var newHour = "$hour"
                if (hour <= 9) {
                    newHour = "0$newHour"
                }
                val time = "$newHour:$newMinute $amPm"
                component.newValue = time
                binding.tilComponent.editText!!.setText(component.newValue)
            }
            newFragment.show((itemView.context as AppCompatActivity).supportFragmentManager, "datePicker")
        }

        /**
         * Puts the row back to a neutral state before it is bound to another component. The picker
         * touch listener is removed so a text row does not keep opening a picker.
         */
        private fun reset(binding: ComponentItemViewBinding) {
            binding.btnComponentSign.visibility = View.GONE
            binding.tvComponent.visibility = View.GONE
            binding.ivComponent.visibility = View.GONE
            binding.rgComponent.visibility = View.GONE
            binding.spComponent.visibility = View.GONE
            binding.swComponent.visibility = View.GONE
            binding.cbComponent.visibility = View.GONE
            binding.tilComponent.visibility = View.GONE
            binding.ivComponentSignature.visibility = View.GONE

            binding.rgComponent.setOnCheckedChangeListener(null)
            binding.tilComponent.editText!!.setOnTouchListener(null)
            // The watcher is removed before the text is cleared, so the empty string is not
            // written into any component's newValue.
            binding.tilComponent.editText!!.removeTextChangedListener(textWatcher)
            binding.tilComponent.editText!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
            binding.tilComponent.editText!!.setLines(1)
            binding.tilComponent.editText!!.setText("")
        }

        /**
         * One watcher instance per holder, because removeTextChangedListener only detaches the
         * exact object that was added.
         */
        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val newValue = s.toString()
                Log.d("ComponentsAdapter", "Component: ${component.name} new value is: $newValue");
                component.newValue = newValue
            }
        }
    }
}

const val TAG = "ComponentsAdapter"
/**
 * Attaches the adapter with a vertical LinearLayoutManager, so the components are listed top to
 * bottom in list order.
 */
fun RecyclerView.setUpWith(simpleAdapter: ComponentsAdapter){
    adapter = simpleAdapter
    layoutManager = LinearLayoutManager(context)
}
