// Stand-in for QuickSDK's channel facts: one fixed channel.
package com.quicksdk;

public class Extend {

    public static final int CHANNEL_TYPE = 0;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
