/*
 * Shows one non-cancelable loading dialog at a time; hideLoadingDialog dismisses it and cancels
 * any progress timer. The progress variant ticks on a daemon Timer and posts each tick to the UI
 * thread. The posted code checks that sTimer is still its own timer, so ticks queued after
 * hideLoadingDialog are dropped.
 */
package com.leicurl.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.drateno.sdk.olgame.callback.Yodo1ProgressListener;
import com.leicurl.share.android.utils.RR;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The SDK's loading dialog (layout drateno_4_olgame_loading_common): a spinning image and a hint.
 * Call on the UI thread.
 */
public class UIUtils {

	private static Dialog sDialog;
	private static Timer sTimer;

	public static void showLoadingDialog(Activity activity) {
		show(activity);
	}

	/**
	 * Shows the dialog for timing ms with "wait N%" as hint; the listener gets each percent shown,
	 * and at 100 the dialog closes.
	 */
	public static void showProgressLoadingDialog(final Activity activity, final long timing,
			final Yodo1ProgressListener listener) {
		final TextView hint = show(activity);
		if (hint == null) {
			return;
		}
		final long start = System.currentTimeMillis();
		final Timer timer = new Timer(true);
		sTimer = timer;
		// The period is timing/100 but at least 50 ms, e.g. 3000 ms gives 50 ms and 10000 ms gives
		// 100 ms.
		timer.schedule(new TimerTask() {
			public void run() {
				long pass = System.currentTimeMillis() - start;
				// When timing is 0, pass >= timing holds on the first tick, so the division is
				// never reached; with timing 3000 and pass 1500, progress is 50.
				final int progress = pass >= timing ? 100 : (int) (pass * 100 / timing);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (sTimer != timer) {
							return;
						}
						hint.setText(activity.getString(RR.string(activity, "drateno_string_dialog_tips_wait"))
								+ " " + progress + "%");
						if (listener != null) {
							listener.onProgress(progress);
						}
						// This runs after the listener call, so the listener sees 100 before the
						// dialog closes.
						if (progress >= 100) {
							hideLoadingDialog();
						}
					}
				});
				if (progress >= 100) {
					timer.cancel();
				}
			}
		}, 0, Math.max(50, timing / 100));
	}

	public static void hideLoadingDialog() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
		if (sTimer != null) {
			sTimer.cancel();
			sTimer = null;
		}
	}

	/** Returns the hint view of a newly shown dialog, null when none was shown. */
	private static TextView show(Activity activity) {
		// Returning null here keeps a second call from stacking another dialog over one that is
		// showing.
		if (activity.isFinishing() || (sDialog != null && sDialog.isShowing())) {
			return null;
		}
		View v = LayoutInflater.from(activity).inflate(
				RR.layout(activity, "drateno_4_olgame_loading_common"), null);
		Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		Window w = dialog.getWindow();
		// requestFeature has to come before setContentView; the window rejects it once content is
		// added.
		w.requestFeature(Window.FEATURE_NO_TITLE);
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(v);
		// Turns around the view's own center at constant speed, one turn per 2000 ms, forever.
		Animation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setInterpolator(new LinearInterpolator());
		spin.setRepeatCount(Animation.INFINITE);
		spin.setDuration(2000);
		v.findViewById(RR.id(activity, "drateno_4_olgame_loading_anim_common")).startAnimation(spin);
		dialog.show();
		sDialog = dialog;
		return (TextView) v.findViewById(RR.id(activity, "drateno_4_olgame_loading_hint"));
	}
}
