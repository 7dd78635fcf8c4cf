package com.garravik.lessons;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Wraps download and lookup of files kept in this app's private data folder, reporting progress
 * through toasts on the given activity.
 */
public class VideoDownloader {
    
    public VideoDownloader(Activity activity){
        this.activity = activity;
    }
    
    private Activity activity;

    /** Method to show message in a toast
     */
    public void showMessage(final String message){

         // Toasts must be shown on the UI thread, and downloadFile is called from a background
         // thread, so the toast is posted through runOnUiThread.
         Runnable show_toast = new Runnable() {

            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        };


        activity.runOnUiThread(show_toast);

    }
    
    /** Method to check if the file exist.
     */
    public File loadFile(String filename){

        // Returns null when the file is absent, so callers must check for null before using the
        // result.
        File file = null;
        
        //Get the absolute path to the file. Its saved in the private data folder of this app.
        String inputFileName = activity.getFileStreamPath(filename).getAbsolutePath();
        
        file = new File(inputFileName);
        
        //Check if file exist
        if(file.exists())
            return file;
        else
            return null;
    }
    
    /** Method to download a video from the internet and save it in a private folder
     */
     public void downloadFile(String url, String filename) {
         
         // This runs before the connection is opened, so the user sees it even when the URL is
         // malformed.
         showMessage("Start downloading");
        
         URL input = null;
         InputStream in = null;
         BufferedInputStream buff = null;
         FileOutputStream fos = null;
        
         try {
             // Get input stream from the server
             input = new URL(url);
             in = input.openConnection().getInputStream();
             buff = new BufferedInputStream(in);
            
             // Create a buffer to hold the data coming from the server
             ByteArrayOutputStream buffer = new ByteArrayOutputStream();

             int onechar = 0;
             // The whole response is gathered in memory before anything is written, so a failed
             // read never leaves a partial file behind. The cost is that memory use grows with the
             // size of the video.
             byte[] data = new byte[50];

             // read returns the number of bytes actually filled, which can be fewer than 50, so
             // only that many are written.
             while ( (onechar = buff.read(data,0,data.length)) != -1)
                 buffer.write(data,0,onechar);

            
             // Create the file in the local folder
             // This file is create in the private data folder for this application on the device
             fos = activity.openFileOutput(filename, Context.MODE_PRIVATE);
             fos.write(buffer.toByteArray());
            
             // Show completed
             showMessage("Video downloaded");

         } catch (MalformedURLException e)  {

             // A malformed URL ends the method with no message to the user, unlike an IOException.
             return;
         } catch (IOException e)  {

             showMessage("Check your internet connection");
             return;
            
         } finally {
             // Each close has its own try, so a failure closing one stream does not stop the
             // others from being closed.
             try {
                 if (fos != null)
                     fos.close();//Close the file
             } catch (IOException e){

             }
             try {
                 if (buff != null)
                     buff.close();//Close the buffer
             } catch (IOException e) {

             }
             try {
                 if (in != null)
                     in.close();//Close the data stream (network connection)
             } catch (IOException e) {

             }
         }
     }
}
