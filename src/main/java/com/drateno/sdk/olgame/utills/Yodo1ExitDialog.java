/*
 * Builds and shows the exit prompt on the UI thread, so callers may be on any thread, and sends
 * the pressed button's answer through answer. The message and button texts are string resources
 * looked up by name.
 */
package com.drateno.sdk.olgame.utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.leicurl.share.android.utils.RR;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;

/**
 * The SDK's own exit prompt: yes answers SUCCESS, no answers CANCEL (a null listener hears nothing).
 */
public class Yodo1ExitDialog {

	public static void dialog(final Activity activity, final Yodo1OlGameExitListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The prompt is not cancelable, so back presses and outside taps do nothing and
				// the listener hears only from a button.
				new AlertDialog.Builder(activity)
						.setMessage(RR.string(activity, "drateno_string_dialog_exit_message"))
						.setCancelable(false)
						.setPositiveButton(RR.string(activity, "drateno_string_dialog_btn_yes"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								answer(listener, Yodo1OlGameExitListener.ExitStatus.SUCCESS);
							}
						})
						.setNegativeButton(RR.string(activity, "drateno_string_dialog_btn_no"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								answer(listener, Yodo1OlGameExitListener.ExitStatus.CANCEL);
							}
						}).show();
			}
		});
	}

	/**
	 * Both buttons pass through here, so a null listener is checked in one place.
	 */
	private static void answer(Yodo1OlGameExitListener listener, Yodo1OlGameExitListener.ExitStatus status) {
		if (listener != null) {
			listener.exitCallback(status);
		}
	}
}
