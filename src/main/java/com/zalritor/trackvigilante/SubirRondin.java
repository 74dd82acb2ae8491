/*
 * Uploads one round record to a server as a single multipart/form-data POST: three text fields,
 * then an optional image and an optional video, each read from an already-open FileInputStream.
 * The constructor stores the URL, names, ids, comment, token and callback. doStart then takes the
 * two streams and runs the whole request synchronously on the calling thread through thirdTry,
 * which writes the parts with sendFormField and sendFile. The result comes back only through the
 * callback: onUploadSuccess with the response body decoded as UTF-8, or onUploadError with the
 * caught exception.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SubirRondin {


    /**
     * Multipart delimiter, assigned in thirdTry before any part is written. sendFormField and
     * sendFile read it, so it must stay the same string that thirdTry puts in the Content-Type
     * header.
     */
    String boundary;

    FileInputStream fileInputStreamImg = null;
    FileInputStream fileInputStreamVideo = null;

    URL connectUrl;


    String uriImg;
    String nombreImg;
    String uriVideo;
    String nombreVideo;
    String id_rondin;
    String id_rondin_detalle;
    String comentario;
    String token;
    Context context;

    String responseString;
    byte[] dataToServer;
    /**
     * Receives the outcome of thirdTry on the same thread that called doStart.
     */
    UploadCallback callback;


    //Constructor, recibe los parametros necesarios para realizar el POST
    SubirRondin(String urlString,String uriImg, String nombreImg, String uriVideo, String nombreVideo, String id_rondin, String id_rondin_detalle, String comentario,String token,Context contexto, UploadCallback callback)
    {
        this.callback = callback;
        try
        {
            // If the string is not a valid URL, the exception is only logged and connectUrl stays
            // null.
            connectUrl = new URL(urlString);
            Log.e("connect", String.valueOf(connectUrl));
        }
        catch(Exception ex)
        {
            Log.i("URL FORMATION","MALFORMATED URL");
        }


        this.uriImg = uriImg;
        this.nombreImg = nombreImg;
        this.uriVideo =uriVideo;
        this.nombreVideo=nombreVideo;
        this.id_rondin=id_rondin;
        this.id_rondin_detalle=id_rondin_detalle;
        this.comentario=comentario;
        this.token=token;
        this.context=contexto;
    }

    //Método que inicia el envio de datos
    void doStart(FileInputStream imgFile, FileInputStream videoFile)
    {
        Log.e("connect start", "!!!");

        // The streams are kept in fields because thirdTry takes no arguments. A null stream, or
        // one with nothing available, makes sendFile skip that part entirely.
        fileInputStreamImg=imgFile;
        fileInputStreamVideo=videoFile;
        thirdTry();
    }

    void thirdTry()
    {

            Log.e("connect filename", nombreImg);
            Log.e("connect filename", nombreVideo);

            String lineEnd = "\r\n";
            String twoHyphens = "--";

            boundary = "*****";


            HttpURLConnection conn = null;
            DataOutputStream dos = null;
            InputStream is = null;
            try {

                conn = (HttpURLConnection) connectUrl.openConnection();

                conn.setDoInput(true);

                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // Sends the body in 1024-byte chunks as it is written, so the total length need
                // not be known beforehand. This must be set before getOutputStream opens the
                // connection.
                conn.setChunkedStreamingMode(1024);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                // The boundary here has to match the delimiter lines in the body. For example,
                // boundary ***** gives part lines --***** and the closing line --*****--.
                conn.setRequestProperty("Content-Type","multipart/form-data; charset=utf-8; boundary=" + this.boundary);
                conn.setRequestProperty("Authorization", "Bearer="+this.token);
                dos = new DataOutputStream(conn.getOutputStream());

                // Text fields go first, in this fixed order, then the image part, then the video
                // part. Each helper opens its own part with a delimiter line.
                sendFormField(dos, "id_rondin", this.id_rondin);
                sendFormField(dos, "id_rondin_detalle", this.id_rondin_detalle);
                sendFormField(dos, "comentario", this.comentario);


                sendFile(dos, fileInputStreamImg, this.nombreImg, "imagen");


                sendFile(dos, fileInputStreamVideo, this.nombreVideo, "video");


                // The two extra hyphens after the boundary mark the end of the last part, as the
                // multipart format requires.
                dos.writeBytes(twoHyphens + this.boundary + twoHyphens + lineEnd); // Ends the data body
                dos.flush();

                Log.e("Comentario!!", this.comentario);

                is = conn.getInputStream();
                int ch;
                StringBuffer b = new StringBuffer();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();


                Log.e("connect b buffer", String.valueOf(b));

                // Bytes are collected first and decoded once at the end, so multi-byte UTF-8
                // characters are never split by the decoding.
                while ((ch = is.read()) != -1) {
                    bytes.write(ch);
                }
                b.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));

                String s = b.toString();
                callback.onUploadSuccess(s);
                dos.close();

            }
            catch (MalformedURLException ex) {
                Log.e("connect", "malformed");
                callback.onUploadError(ex);
            } catch (IOException ioe) {
                Log.e("connect", ioe.getMessage());
                callback.onUploadError(ioe);
            } finally {
                // Runs on success and on error alike. It hands both streams to
                // SubirComponente.cerrar and releases the connection if one was opened.
                SubirComponente.cerrar(dos);
                SubirComponente.cerrar(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
    }






    /**
     * Writes one file part named fieldName. Nothing at all is written when the stream is null or
     * reports no available bytes, so the server then gets no such field.
     */
    private void sendFile(DataOutputStream dos, FileInputStream fileInputStream, String existingFileName, String fieldName) throws IOException {

        if (fileInputStream == null || fileInputStream.available() <= 0) {
            // No hay nada que enviar, simplemente salir
            return;
        }

        String lineEnd = "\r\n";
        String twoHyphens = "--";
        int bytesAvailable = fileInputStream.available();
        int maxBufferSize = 1024;
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        // The part header is written only after this first read returns data, so a stream that
        // yields nothing adds no empty part.
        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        Log.e("bytesss", String.valueOf(bytesRead));
        if (bytesRead > 0) {
            dos.writeBytes(twoHyphens + this.boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + existingFileName + "\"" + lineEnd);
            dos.writeBytes(lineEnd);

            // Each pass asks for at most 1024 bytes, sized by available(). For a 2500-byte file
            // the reads return 1024, 1024 and 452. Then available() is 0, the read asks for 0
            // bytes and returns 0, and the loop ends.
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            dos.writeBytes(lineEnd); // Línea vacía para separar las partes en la solicitud
        }
    }

    // Método auxiliar para enviar campos de formulario de texto
    private void sendFormField(DataOutputStream dos, String fieldName, String value) throws IOException {
        String lineEnd = "\r\n";
        String twoHyphens = "--";

        // value must not be null. It is written as UTF-8 bytes, while the header lines go through
        // writeBytes, which keeps only the low byte of each char, so field names must be ASCII.
        byte[] datosUtf8 = value.getBytes(StandardCharsets.UTF_8);
        dos.writeBytes(twoHyphens + this.boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"" + lineEnd);
        dos.writeBytes(lineEnd);
        dos.write(datosUtf8);
        dos.writeBytes(lineEnd);
    }
};
