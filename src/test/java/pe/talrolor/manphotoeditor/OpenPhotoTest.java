/*
 * Checks how EditorActivity opens from the home screen's pick. A 400 by 200 red photo tagged
 * ROTATE_90 must be shown upright as 200 by 400 and sized to the screen. An empty pick must finish
 * the editor and start ManHomeActivity, and the ad slot, which gets no ad here, must stay empty
 * without stopping the editor.
 */
package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {
	@Test
	public void pickedPhotoIsShownUprightAndFitted() throws Exception {
		// The EXIF rotation makes the upright result swap width and height.
		File photo = EditorTestSupport.makePhoto(400, 200, Color.RED, ExifInterface.ORIENTATION_ROTATE_90);
		Intent started = EditorTestSupport.pickFromHome(Uri.fromFile(photo));
		assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());

		// setup runs create, start and resume, so the layout params set while opening are already
		// in place for the checks below.
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, started).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(400, shown.getHeight());
		// (100, 200) is the centre of the 200 by 400 upright bitmap.
		int red = shown.getPixel(100, 200);
		assertTrue(Color.red(red) > 200 && Color.green(red) < 60);

		// Upright it is taller than wide: the height fills the screen width less the margin.
		int maxSize = Utils.getScreenWidth(editor) - Utils.dpToPx(10);
		FrameLayout.LayoutParams fitted = (FrameLayout.LayoutParams) editor.findViewById(R.id.flEditor2).getLayoutParams();
		assertEquals(maxSize, fitted.height);
		// The width keeps the 200:400 upright aspect, so it is half of maxSize; with a maxSize of
		// 1000 it is 200 * 1000 / 400 = 500.
		assertEquals(200 * maxSize / 400, fitted.width);
		// The content frame's height is set to the full screen width.
		assertEquals(Utils.getScreenWidth(editor), editor.findViewById(R.id.framContent).getLayoutParams().height);
		// Opening the editor also leaves the save folder on disk.
		assertTrue(new File(Utils.saveFolderPath).isDirectory());
	}

	@Test
	public void noPhotoGoesBackHome() {
		Intent started = EditorTestSupport.pickFromHome(null);
		// An activity that finishes in onCreate is not started: only create runs, as on a device.
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, started).create().get();
		assertTrue(editor.isFinishing());
		assertEquals(ManHomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adServesNothingAndEditorRunsOn() throws Exception {
		EditorActivity editor = EditorTestSupport.openEditor();
		// The placeholder gets no child, yet the hairstyle button still shows, so the editor went
		// on.
		assertEquals(0, ((FrameLayout) editor.findViewById(R.id.fl_adplaceholder)).getChildCount());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.hairstyle).getVisibility());
	}
}
