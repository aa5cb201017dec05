package com.drateno.sdk.olgame;

import android.app.Activity;

import com.dradavex.singingmonsters.full.App;
import com.drateno.sdk.olgame.adapter.ChannelAdapterFactory;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's tests: MyApplication has run Yodo1Interface.init; a plain activity; SDK config values
 * (held by OlGameSdkConfigUtils) and the chosen channel changed for one test, then restored.
 */
public final class Sdk {
	private static final Map<String, String> saved = new HashMap<String, String>();
	private static Object factory;

	private Sdk() {
	}

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	public static void config(String key, String value) throws Exception {
		OlGameSdkConfigUtils.getInstance().getBasicConfigValue(key);
		Properties config = (Properties) field(OlGameSdkConfigUtils.class, "mConfig").get(OlGameSdkConfigUtils.getInstance());
		if (!saved.containsKey(key)) {
			saved.put(key, config.getProperty(key));
		}
		config.setProperty(key, value);
	}

	/** The channel is chosen again, as at the first start, until restore(). */
	public static void newChannel() throws Exception {
		Field f = field(ChannelAdapterFactory.class, "mInstance");
		if (factory == null) {
			factory = f.get(null);
		}
		f.set(null, null);
	}

	public static void restore() throws Exception {
		Properties config = (Properties) field(OlGameSdkConfigUtils.class, "mConfig").get(OlGameSdkConfigUtils.getInstance());
		for (Map.Entry<String, String> e : saved.entrySet()) {
			config.setProperty(e.getKey(), e.getValue());
		}
		saved.clear();
		if (factory != null) {
			field(ChannelAdapterFactory.class, "mInstance").set(null, factory);
			factory = null;
		}
	}

	/** The next answer, waiting up to 10 s while running posted UI work. */
	public static <T> T await(BlockingQueue<T> answers) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			T got = answers.poll(20, TimeUnit.MILLISECONDS);
			if (got != null) {
				return got;
			}
			ShadowLooper.idleMainLooper();
		}
		throw new AssertionError("no answer");
	}

	/** Requests the stand-in server has had on paths starting with prefix. */
	public static int sent(String prefix) {
		int n = 0;
		for (String request : App.server().requests()) {
			if (request.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	private static Field field(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
