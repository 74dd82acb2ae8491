/*
 * A value object of five strings (cuerpo, emisor, archivo, id, fecha) that can travel in Intents
 * and Bundles through Parcelable. It has no setters, and its fields are written and read back in
 * one fixed order.
 */
package com.zalritor.trackvigilante;

import android.os.Parcel;
import android.os.Parcelable;

public class MyNotificationData implements Parcelable {
    private String cuerpo;
    private String emisor;
    private String archivo;
    private String id;
    private String fecha;

    // Constructor con todos los campos
    public MyNotificationData(String cuerpo, String emisor, String archivo, String id, String fecha) {
        this.cuerpo = cuerpo;
        this.emisor = emisor;
        this.archivo = archivo;
        this.id = id;
        this.fecha = fecha;
    }

    // Constructor usado por CREATOR para recrear el objeto desde el Parcel
    protected MyNotificationData(Parcel in) {
        // Reads in the exact order writeToParcel writes; swapping two lines would silently move
        // values between fields.
        cuerpo = in.readString();
        emisor = in.readString();
        archivo = in.readString();
        id = in.readString();
        fecha = in.readString();
    }

    // Implementación del CREATOR
    public static final Creator<MyNotificationData> CREATOR = new Creator<MyNotificationData>() {
        @Override
        public MyNotificationData createFromParcel(Parcel in) {
            return new MyNotificationData(in);
        }

        @Override
        public MyNotificationData[] newArray(int size) {
            // Lets the framework allocate typed arrays when unparceling lists of this class.
            return new MyNotificationData[size];
        }
    };

    // Getters
    public String getCuerpo() {
        return cuerpo;
    }

    public String getEmisor() {
        return emisor;
    }

    public String getArchivo() {
        return archivo;
    }

    public String getId() {
        return id;
    }

    public String getFecha() {
        return fecha;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are stored in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeString also accepts null, which reads
        // back as null.
        dest.writeString(cuerpo);
        dest.writeString(emisor);
        dest.writeString(archivo);
        dest.writeString(id);
        dest.writeString(fecha);
    }
}
