package com.minoVan.TIPS2021;

/**
 * Holds the address LauncherActivity downloads the app JSON from at startup; the system property
 * app.base.url points it elsewhere.
 */
public class Config {

    //TODO: Provide App JSON base URL.
    public static final String APP_BASE_URL= System.getProperty("app.base.url", "https://raw.githubusercontent.com/sample-dev/sample-repo/master/app.json");

}
