package com.quicksdk;

import android.app.Application;

/** Stands in for the QuickSDK's application class. */
public class QuickSdkApplication extends Application {
}
