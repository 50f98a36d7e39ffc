// Stand-in for QuickSDK's application class: the SDK's own process setup is not rebuilt here.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
