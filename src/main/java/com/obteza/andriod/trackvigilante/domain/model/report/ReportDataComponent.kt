/*
 * Describes one report form field mapped from JSON with Gson, with added local state for saving,
 * captured media paths and an edited value; isMedia flags the types whose file getMediaFile
 * returns.
 */
package com.obteza.andriod.trackvigilante.domain.model.report

import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.Serializable

data class ReportDataComponent(
    val id: Int,
    @SerializedName("nombre") val name : String,
    @SerializedName("tipo") val type : String,
    @SerializedName("valor") var value : String?,
    @SerializedName("placehold") val placeholder : String,
    @SerializedName("default") val defaultValue : String?,
    @SerializedName("estatus") var status : String,
    @SerializedName("lista") val listOptions : Array<String>?,
    @SerializedName("requirido") val required : Boolean,
    @SerializedName("imagen") val imageUri : String?,
    @SerializedName("video") val videoUri : String?,
):Serializable{
    var saved: Boolean=false
    var saving: Boolean = false
    var photoPath: String? = null
    var videoPath: String? = null
    var signaturePath: String? = null
    var imageLocalPath: String? = null
    var newValue: String = ""

    fun currentValue(): String {
        return newValue ?: value ?: defaultValue ?: ""
    }

    /**
     * True only for the _signing and _image types.
     */
    fun isMedia(): Boolean{
        return type == "_signing" || type == "_image"
    }

    /**
     * Uses signaturePath for _signing and imageLocalPath for any other type; that path must be set
     * beforehand, since !! throws on null.
     */
    fun getMediaFile(): File{
        if(type == "_signing"){
            return File(signaturePath!!)
        }else{
            return File(imageLocalPath!!)
        }
    }


}
