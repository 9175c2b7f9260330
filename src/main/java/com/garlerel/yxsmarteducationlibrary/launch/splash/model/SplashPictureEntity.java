package com.garlerel.yxsmarteducationlibrary.launch.splash.model;

/**
 * The splash picture the server offers (inquireSplashPictureActionGlobal). It is kept as JSON in
 * the preferences, with filePath set once the picture is downloaded.
 */
public class SplashPictureEntity {

    /**
     * First day the picture is shown, "yyyy-MM-dd".
     */
    public String startDate;
    /**
     * Last day the picture is shown, "yyyy-MM-dd".
     */
    public String endDate;
    /**
     * Local path of the downloaded picture.
     */
    public String filePath;
    /**
     * File uuid of the picture on the file server, also its local file name.
     */
    public String uuid;

    public SplashPictureEntity() {
    }
}
