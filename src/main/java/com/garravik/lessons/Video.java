package com.garravik.lessons;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.avid.excel2007.R;

import java.io.File;

public class Video {

    //STRING NOMBRE: Es el nombre del video, el cual se ve en la lista que aparece cuando se
    //comienza a cargar el tutorial.
    private String name;

    //STRING TIEMPO: cadena de caracteres para guardar la duración del video en la lista
    //de videos.
    private String time = "Download";

    //DOS ENTEROS: Dos números enteros para guardar la cantidad de minutos y segundos
    //de la duración del video.
    private int minutos;
    private int segundos;

    //BOOLEAN EXISTE: Determina si el video ya existe para guardarse todos sus datos, o si
    //todavía no se ha comenzado a cargar.
    private boolean exist = false;

    //ENTERO IMAGEN: Guardará el número del recurso que es imagen de la play.
    private int image = R.drawable.todownload;
    private int previsualizacion;

    private String address;

    //URI PARA CREAR EL VIDEOVIEW: La dirección del video.
    private Uri uri;

    private Activity activity;

    private String fileName;

    /**
     * The duration is read immediately. If the player cannot open the uri, time stays "Download"
     * and exist stays false.
     */
    private Video(String nombre, Uri uri, Context context) {
        this.name = nombre;
        this.uri = uri;

        MediaPlayer mp = MediaPlayer.create(context, uri);
        readData(mp);
    }

    public Video(String nombre, String address, String fileName, Activity activity) {
        this.name = nombre;
        this.address = address;
        this.fileName = fileName;
        this.activity = activity;

        // The duration is read only when the file already exists in app-private storage. Otherwise
        // the video stays in its not-downloaded state.
        String path = activity.getFileStreamPath(fileName).getAbsolutePath();

        File file = new File(path);
        if (file.exists()) {
            uri = Uri.fromFile(file);
            MediaPlayer mp = MediaPlayer.create(this.activity, uri);
            readData(mp);
        }
    }

    public Video(String nombre, String address, String fileName, Activity activity, int previsualizacion) {

        this(nombre, address, fileName, activity);
        // Set after delegation. Once exist is true, getImageID returns this value.
        this.previsualizacion = previsualizacion;
    }

    /**
     * Any failure while downloading or reading resets time to "Download" and shows a message. The
     * finally block then picks the preview image if a duration was ever read, or the to-download
     * icon if not.
     */
    public void download() {
        VideoDownloader descarga = new VideoDownloader(this.activity);
        try {
            descarga.downloadFile(this.address, this.fileName);

            File f = descarga.loadFile(this.fileName);
            uri = Uri.fromFile(f);

            MediaPlayer mp = MediaPlayer.create(this.activity, uri);
            readData(mp);
        } catch (Exception e) {
            this.setTime("Download");
            descarga.showMessage("An unexpected error happened while downloading");
            Log.w("Video.download()", e);
        } finally {

            if (this.exist) {
                setImageID(previsualizacion);
            } else {
                setImageID(R.drawable.todownload);
            }
        }
    }


    //CONSTRUCTOR UNO: Para cargar video desde los recursos de la carpeta raw.
    public Video(String name, int resource, Context context) {

        this(name, Uri.parse("android.resource://" + context.getPackageName()
                + "/" + resource), context);
    }

    public Video(String name, int resource, Context context, int previsualizacion) {

        this(name, resource, context);
        this.previsualizacion = previsualizacion;
    }

    //CONSTRUCTOR DOS: Para cargar video cuando está en la memoria externa o almacenam.
    //FILE file -> NAME - URI - MP

    public Video(String name, File file, Context context) {

        this(name, Uri.fromFile(file), context);
    }

    public Video(String name, File file, Context context, int previsualizacion) {

        this(name, file, context);
        this.previsualizacion = previsualizacion;
    }

    //METODO PARA CAPTURAR LA DURACIÓN DEL VIDEO
    public void readData(MediaPlayer mp) {

        int milisegundos, segundostotal;

        // MediaPlayer.create returns null when the media cannot be opened; in that case no field
        // changes.
        if (mp != null) {
            milisegundos = mp.getDuration();
            // Example: 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown as "2:05".
            segundostotal = milisegundos / 1000;
            minutos = segundostotal / 60;
            segundos = segundostotal - (minutos * 60);
            // The player is needed only for its duration, so it is released right away.
            mp.release();

            this.time = minutos + ":" + (segundos < 10 ? "0" : "") + segundos;
            this.exist = true;
        }
    }

    //METODOS PARA DEVOLVER EL VALOR
    public String getNombre() {
        return this.name;
    }

    public int getMinutos() {
        return this.minutos;
    }

    public int getSegundos() {
        return this.segundos;
    }

    public int getImageID() {
        // Once exist is true the preview id wins, and values passed to setImageID are no longer
        // returned.
        return (exist ? previsualizacion : image);
    }

    public void setImageID(int imagen) {
        this.image = imagen;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * True once any duration read succeeded, including from a bundled resource or an already
     * present file.
     */
    public boolean isDownloaded() {
        return exist;
    }
}
