package com.drateno.sdk.olgame.utills;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/** The properties in raw resource rawId; what was read before an error when reading fails. */
	public static Properties getPropertiesFromRaw(Context context, int rawId) {
		Properties properties = new Properties();
		InputStream in = context.getResources().openRawResource(rawId);
		try {
			properties.load(in);
		} catch (IOException e) {
			YLog.e("PropertiesUtils", "cannot read raw resource " + rawId + ": " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return properties;
	}
}
