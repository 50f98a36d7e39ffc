// Stand-in for QuickSDK's signed-in user.
package com.quicksdk.entity;

public class UserInfo {

    private final String uid;

    public UserInfo(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }
}
