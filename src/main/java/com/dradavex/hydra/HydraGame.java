/*
 * Holds the one game instance that GetInstance() hands out and two streaming 16-bit PCM AudioTrack
 * outputs, one for sounds and one for music. init() sets the instance, and both tracks are built
 * from the config's sample rate and mono or stereo choice. Events go to the configured surface's
 * queue. Device, package and locale facts are read from the config's context or the system. The
 * pause, resume and quit calls do nothing before init() has made the tracks or after quitSound()
 * has nulled them.
 */
package com.dradavex.hydra;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.dradavex.util.DeviceUuidFactory;

import java.util.Locale;

/**
 * Base of the game's library class. init() makes the instance GetInstance() answers and opens the
 * sound and music outputs in the format the config gives; events run on the surface's GL thread.
 */
public class HydraGame {
	/**
	 * Set only by init(). GetInstance() returns null until then, and after a second init() it
	 * returns the later instance.
	 */
	private static HydraGame mGame;

	protected final HydraConfig mConfig;
	private AudioTrack mSounds;
	private AudioTrack mMusic;

	public HydraGame(HydraConfig config) {
		mConfig = config;
	}

	public static HydraGame GetInstance() {
		return mGame;
	}

	public void init() {
		mGame = this;
		// Each call builds a separate track, so sounds and music can be paused, resumed and
		// released apart.
		mSounds = openAudio();
		mMusic = openAudio();
	}

	private AudioTrack openAudio() {
		int channels = mConfig.audioStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		// The size query and the track use the same rate, channel mask and 16-bit encoding, so the
		// buffer fits the stream's frame layout.
		int size = AudioTrack.getMinBufferSize(mConfig.audioSampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
		return new AudioTrack(AudioManager.STREAM_MUSIC, mConfig.audioSampleRate, channels,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
	}

	public Activity getActivity() {
		return mConfig.activity;
	}

	/**
	 * Without a surface the runnable is logged and dropped, never run. With a surface it runs
	 * later on the surface's GL thread, not on the caller's.
	 */
	public void queueEvent(Runnable r) {
		if (mConfig.surface != null) {
			mConfig.surface.queueEvent(r);
		} else {
			Log.w(mConfig.APP_TAG, "HydraGame: No surface set, Runnable will be dropped");
		}
	}

	/**
	 * A missing, non-public or non-boolean field reads as false.
	 */
	public boolean getStaticBooleanField(Class<?> c, String name) {
		try {
			// getField finds only public fields, inherited ones included. getBoolean(null) works
			// only for a static field, so an instance field throws and also reads as false.
			return c.getField(name).getBoolean(null);
		} catch (Exception e) {
			return false;
		}
	}

	public void pauseAllSounds() {
		if (mSounds != null) mSounds.pause();
	}

	public void resumeAllSounds() {
		if (mSounds != null) mSounds.play();
	}

	public void pauseMusic() {
		if (mMusic != null) mMusic.pause();
	}

	public void resumeMusic() {
		if (mMusic != null) mMusic.play();
	}

	/**
	 * Nulling the fields after release turns later pause and resume calls into no-ops, and only
	 * another init() brings sound back.
	 */
	public void quitSound() {
		if (mSounds != null) mSounds.release();
		if (mMusic != null) mMusic.release();
		mSounds = null;
		mMusic = null;
	}

	/**
	 * Runs in native code, so its library must be loaded before the first call.
	 */
	public native void keyUp(int keyCode);

	public String getApkPath() {
		return mConfig.context.getApplicationInfo().sourceDir;
	}

	public String getMACAddress() {
		return DeviceUuidFactory.getMacAddress(mConfig.context);
	}

	/**
	 * The manifest's versionName, "" when it cannot be read.
	 */
	public String getVersion() {
		try {
			Context c = mConfig.context;
			String v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			return v == null ? "" : v;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isKindleFire() {
		// The manufacturer and the model must both match exactly, so any other model name from the
		// same maker gives false.
		return "Amazon".equals(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
	}

	/**
	 * Read from the default locale at call time, e.g. "en" here and "US" from
	 * GetCurrentLocaleCountry; either can be empty.
	 */
	public static String GetCurrentLocaleLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String GetCurrentLocaleCountry() {
		return Locale.getDefault().getCountry();
	}
}
