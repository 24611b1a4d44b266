package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does: from the launcher through the screens. */
class EditorTestSupport {
	/** Writes a JPEG of one colour, with the given EXIF orientation. */
	static File makePhoto(int width, int height, int color, int orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/** Starts the launcher, taps "Pick Photo" and returns the gallery's answer; gives what home starts next. */
	static Intent pickFromHome(Uri picked) {
		Activity home = Robolectric.buildActivity(ManHomeActivity.class).setup().get();
		content(home).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens the editor on a plain photo, as a user does. */
	static EditorActivity openEditor() throws Exception {
		File photo = makePhoto(400, 300, Color.rgb(30, 120, 200), ExifInterface.ORIENTATION_NORMAL);
		Intent editor = pickFromHome(Uri.fromFile(photo));
		return Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
	}

	/** Starts the screen that the activity asked for, lets the user act on it, and hands its result back. */
	static <T extends Activity> void answer(Activity from, Class<T> screen, Consumer<T> action) {
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		idle();
		action.accept(activity);
		shadowOf(from).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view that the activity set as its content. */
	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A finger put down, moved or lifted at x, y of the view. */
	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Runs the background tasks until they post their results. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			idle();
			Thread.sleep(10);
		}
	}

	/** What the view shows, drawn as on screen. */
	static Bitmap draw(View view) {
		idle();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
