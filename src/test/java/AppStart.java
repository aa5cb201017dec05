import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.dradavex.singingmonsters.full.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dradavex.singingmonsters.full.App;
import com.dradavex.singingmonsters.full.Engine;

/**
 * The app's start under Robolectric, its host here (README: the start command). Not a test: the
 * plain test run does not pick this name up. It launches the app, does the GL host's part, and
 * prints what the engine was told and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		App.launch();
		App.firstFrame(1280, 720);
		Thread.sleep(300);
		System.out.println("=== The engine was told:");
		for (String call : Engine.calls()) {
			System.out.println("  " + call);
		}
		System.out.println("=== On screen:");
		assertNotNull(MyActivity.mMainLayout);
		print(MyActivity.mMainLayout.getRootView(), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
