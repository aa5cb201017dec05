package com.leicurl.share.android.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the application's package; 0 when there is no such resource.
 */
public class RR {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int string(Context context, String name) {
		return get(context, name, "string");
	}

	public static int raw(Context context, String name) {
		return get(context, name, "raw");
	}

	public static int layout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return get(context, name, "id");
	}
}
