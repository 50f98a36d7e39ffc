/*
 * Application class that only defers to the QuickSDK application base when the process starts.
 */
package com.torvaren;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
