/*
 * Checks the exit prompt shown for the telecom3c channel: Yodo1Interface.exit opens an
 * AlertDialog, a button is clicked, and the listener's statuses are collected in order.
 * Sdk.newChannel makes the factory choose the channel again from the changed config, and
 * Sdk.restore in tearDown undoes both changes.
 */
package com.drateno.sdk.olgame.utills;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateno.sdk.olgame.Sdk;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener.ExitStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Yodo1ExitDialogTest {
	private final List<ExitStatus> got = new ArrayList<ExitStatus>();
	private final Yodo1OlGameExitListener listener = new Yodo1OlGameExitListener() {
		public void exitCallback(ExitStatus status) {
			got.add(status);
		}
	};

	@After
	public void tearDown() throws Exception {
		Sdk.restore();
	}

	private AlertDialog exitAndClick(Activity activity, int button) {
		Yodo1Interface.exit(activity, listener);
		// ShadowAlertDialog keeps the last alert dialog shown, which here is the exit prompt.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs work the click posted, so the listener has been called
		// before the dialog is returned.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void telecomExitPromptAnswersExitOrCancel() throws Exception {
		Sdk.config("ChannelName", "telecom3c");
		Sdk.newChannel();
		Activity activity = Sdk.activity();
		AlertDialog dialog = exitAndClick(activity, DialogInterface.BUTTON_POSITIVE);
		// The positive button carries the platform's OK text.
		assertEquals(activity.getString(android.R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		exitAndClick(activity, DialogInterface.BUTTON_NEGATIVE);
		// The positive button gave SUCCESS and the negative one CANCEL, one status per click.
		assertEquals("[SUCCESS, CANCEL]", got.toString());
	}
}
