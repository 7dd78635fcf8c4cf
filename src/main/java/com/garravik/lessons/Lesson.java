/*
 * Plain holder for a lesson's name, link and image resource id, plus public static ad network id
 * strings.
 */
package com.garravik.lessons;

public class Lesson {

    public static String MY_LB_AUDIO_ID = "YOUR_LEADBOLT_AUDIO_ID";
    public static String MY_LB_APP_AD_ID = "YOUR_LEADBOLT_SECTION_ID";
    public static String MY_LB_REENGAGEMENT_ID = "YOUR_LEADBOLT_REENGAGEMENT_ID";
    public static String MY_LB_SECTION_ID = "YOUR_LEADBOLT_SECTION_ID";
    public static String APPFIREWORKS_API_KEY = "YOUR_APPFIREWORKS_API_KEY";

    private String nombre;
    private String link;

    private int imageID;
    
    /**
     * Stores the values as given and performs no checks.
     */
    public Lesson(String nombre, String link, int imageID){
        this.nombre = nombre;
        this.link = link;
        this.imageID = imageID;
    }

    public String getNombre(){
        return nombre;
    }

    public String getLink(){
        return link;
    }

    public int getImageID(){
        return imageID;
    }

    
}
