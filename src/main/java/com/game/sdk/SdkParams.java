package com.game.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK params (productCode, productKey, screenOrientation), read from the application's
 * meta-data in the manifest.
 */
public class SdkParams {
	public static String getSdkParamValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// aapt stores values that look like numbers as numbers.
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
