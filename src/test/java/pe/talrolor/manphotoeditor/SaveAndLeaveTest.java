/*
 * Checks saving and leaving the editor. A save writes a PNG named MHSC- plus digits into
 * Utils.saveFolderPath, which saved() lists. The test first deletes old matches so that index 0 is
 * the new file, then checks its pixels, the media scanner and the preview intent. A save aimed at
 * a subfolder that is not there must keep the editor open and show a toast. The back button leaves
 * at once, while the back key needs two presses within 1.5 seconds.
 */
package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.talrolor.manphotoeditor.EditorTestSupport.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveAndLeaveTest {
	static File[] saved() {
		return new File(Utils.saveFolderPath).listFiles((dir, name) -> name.matches("MHSC-\\d+\\.png"));
	}

	@Test
	public void saveWritesThePhotoWithItsStickerAndPreviewsIt() throws Exception {
		EditorActivity editor = openEditor();
		// A mustache and a "Hi" text sticker are added so the saved image has layers over the
		// photo.
		AccessoriesTest.addAccessory(editor, R.id.mustache, "Mustche");
		editor.findViewById(R.id.text).performClick();
		answer(editor, EditTextActivity.class, form -> {
			form.editText.setText("Hi");
			((ViewGroup) content(form)).getChildAt(3).performClick();
		});
		// listFiles gives no set order, so old matches are removed to make saved()[0] the file
		// from this save.
		for (File old : saved()) {
			old.delete();
		}

		editor.findViewById(R.id.btnSave).performClick();
		// The editor finishes when the save succeeds, so this wait also waits for the file.
		waitFor(editor::isFinishing);
		File file = saved()[0];
		Bitmap image = BitmapFactory.decodeFile(file.getPath());
		int w = image.getWidth(), h = image.getHeight();
		// Pixels at a corner and at the centre are both checked, so the file must hold the photo
		// and what was drawn over its middle.
		assertEquals(Color.rgb(30, 120, 200), image.getPixel(w - 5, h - 5), 0x0a0a0a);
		assertEquals(Color.rgb(0x1a, 0x1a, 0x1a), image.getPixel(w / 2, h / 2));
		// The written path must have been handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));

		// The next started intent carries the file path as imagePath, and a ManPreviewActivity
		// built from it must show pixels equal to the decoded file.
		Intent preview = shadowOf(editor).getNextStartedActivity();
		assertEquals(file.getPath(), preview.getStringExtra("imagePath"));
		ImageView shown = (ImageView) content(Robolectric.buildActivity(ManPreviewActivity.class, preview).setup().get());
		assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(image));

		// There is a 2 ms pause before the second save, which must add a second matching file
		// rather than replace the first.
		Thread.sleep(2);
		editor.findViewById(R.id.btnSave).performClick();
		waitFor(() -> saved().length == 2);
		assertEquals(2, saved().length);
	}

	@Test
	public void aFailedSaveKeepsTheEditorOpenAndSaysSo() throws Exception {
		EditorActivity editor = openEditor();
		String folder = Utils.saveFolderPath;
		// The target becomes a subfolder named missing under the real folder, so the write fails.
		Utils.saveFolderPath = folder + "/missing";
		try {
			editor.findViewById(R.id.btnSave).performClick();
			// The wait stops on either outcome, so the test ends whether the save fails or
			// succeeds.
			waitFor(() -> ShadowToast.getLatestToast() != null || editor.isFinishing());
		} finally {
			// Utils.saveFolderPath is static and shared with other tests, so it is restored even
			// if the click throws.
			Utils.saveFolderPath = folder;
		}
		assertFalse(editor.isFinishing());
		assertEquals("Could not save your photo!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonGoesHome() throws Exception {
		EditorActivity editor = openEditor();
		editor.findViewById(R.id.btnBack).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(ManHomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Sends a full press, down then up, as a hardware back key would.
	 */
	static void pressBack(EditorActivity editor) {
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyTwiceWithinOneAndAHalfSecondsGoesHome() throws Exception {
		EditorActivity editor = openEditor();
		pressBack(editor);
		assertEquals("Please Tap BACK Again To Go Home!", ShadowToast.getTextOfLatestToast());
		// 1600 ms is past the 1.5 s window, so the next press counts as a first press again and
		// does not finish the editor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		pressBack(editor);
		assertFalse(editor.isFinishing());

		// This press comes within the window of the one before, so the editor finishes and starts
		// ManHomeActivity.
		pressBack(editor);
		assertTrue(editor.isFinishing());
		assertEquals(ManHomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}
}
