/*
 * Splash screen on a white background through the QuickSDK splash base class; when the splash ends
 * it starts MainActivity and finishes itself.
 */
package com.torvaren;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        /**
         * 跳转到游戏的主Activity
         */
        Intent intent = new Intent(this, MainActivity.class);
        // finish() below removes the splash from the back stack, so Back from the game does not
        // return here.
        startActivity(intent);
        Log.d("Egret Activity", "闪屏结束后，跳转到游戏界面");
        /**
         * 结束闪屏Activity
         */
        finish();
    }
}
