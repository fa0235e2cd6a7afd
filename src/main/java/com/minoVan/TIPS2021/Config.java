package com.minoVan.TIPS2021;

/**
 * Holds the address LauncherActivity downloads the app JSON from at startup.
 */
public class Config {

    //TODO: Provide App JSON base URL.
    public static final String APP_BASE_URL= "https://raw.githubusercontent.com/sample-dev/sample-repo/master/app.json";

}
