/*
 * Finds the launcher activity from the manifest through the package manager, brings it through
 * full start-up with Robolectric, then walks its view tree and prints what a user would see. Only
 * visible views are printed. List rows are made by calling the adapter directly, so every row
 * prints, not only those that would fit on screen.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the manifest's launcher activity under Robolectric, the app's host
 * here, and prints what its screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
		// next line then throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the screen is in the
		// state it reaches after launch.
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + launcher.getName());
		print(screen.getWindow().getDecorView(), "");
	}

	// Prints the visible texts, ad banners and list rows, indented by depth.
	private static void print(View view, String indent) {
		// A hidden or gone view hides its whole subtree, so the walk stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdView) {
			System.out.println(indent + "[banner ad]");
		} else if (view instanceof ListView) {
			ListAdapter rows = ((ListView) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				// Rows are inflated fresh rather than taken from the ListView's children, and each
				// prints with its index as a prefix.
				print(rows.getView(i, null, (ListView) view), indent + "  row " + i + ": ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
