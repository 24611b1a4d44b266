/*
 * Robolectric tests that open the editor on a generated photo, add accessories through
 * ManPhotoActivity and check the pixels each StickerView draws. The first test checks that a new
 * sticker is centred with its red delete handle, that a palette tile tints it, and that adding
 * another leaves only the newest in edit mode. It also checks that a down on the delete handle
 * removes that sticker. The second drags the upper sticker, shows that a touch outside it reaches
 * the one below, and scales that one by 1.5 with its handle.
 */
package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pe.talrolor.manphotoeditor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.talrolor.manphotoeditor.sticker.widget.StickerView;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {
	/** Taps the tool button and picks the first item that ManPhotoActivity lists for it. */
	static StickerView addAccessory(EditorActivity editor, int button, final String type) {
		editor.findViewById(button).performClick();
		answer(editor, ManPhotoActivity.class, photos -> {
			assertEquals(type, photos.getIntent().getStringExtra("type"));
			RecyclerView grid = (RecyclerView) content(photos);
			// Each accessory folder is expected to hold exactly two assets in the test build.
			assertEquals(2, grid.getAdapter().getItemCount());
			grid.getChildAt(0).performClick();
		});
		RelativeLayout root = editor.findViewById(R.id.rl_content_root);
		// The newest sticker is the last child of the content root.
		return (StickerView) root.getChildAt(root.getChildCount() - 1);
	}

	static int pixel(View view, float x, float y) {
		return draw(view).getPixel((int) x, (int) y);
	}

	@Test
	public void accessoryIsAddedRecolouredAndDeleted() throws Exception {
		EditorActivity editor = openEditor();
		RelativeLayout root = editor.findViewById(R.id.rl_content_root);
		StickerView mustache = addAccessory(editor, R.id.mustache, "Mustche");
		Bitmap art = mustache.getBitmap();
		float left = (root.getWidth() - art.getWidth()) / 2f, top = (root.getHeight() - art.getHeight()) / 2f;
		// Red at the centred top-left corner is the delete handle, so the sticker is centred and
		// in edit mode; the pixel 60 px inside matches the art itself.
		assertEquals(Color.RED, pixel(mustache, left, top));
		assertEquals(art.getPixel(60, 60), pixel(mustache, left + 60, top + 60));

		RecyclerView palette = editor.findViewById(R.id.my_recycler_hair);
		assertEquals(View.VISIBLE, palette.getVisibility());
		palette.getChildAt(3).performClick();
		// The tint covers the art's opaque pixels, so the art pixel at 60, 60 becomes exactly
		// palette colour 3.
		assertEquals(Color.parseColor(editor.colorPalette[3]), pixel(mustache, left + 60, top + 60));

		StickerView cap = addAccessory(editor, R.id.cap, "Cap");
		assertEquals(2, root.getChildCount());
		// Once the cap is added, the mustache no longer draws its red handle, so only the newest
		// sticker is in edit mode.
		assertEquals(Color.TRANSPARENT, pixel(mustache, left, top));
		assertEquals(Color.RED, pixel(cap, left, top));

		// Both stickers share this corner; the cap is on top and gets the down first, so its
		// delete handle removes it.
		touch(root, MotionEvent.ACTION_DOWN, left, top);
		assertEquals(1, root.getChildCount());
		assertEquals(mustache, root.getChildAt(0));
	}

	@Test
	public void touchesMoveScaleAndReachTheStickerBelow() throws Exception {
		EditorActivity editor = openEditor();
		RelativeLayout root = editor.findViewById(R.id.rl_content_root);
		StickerView hair = addAccessory(editor, R.id.hairstyle, "Hair");
		StickerView tie = addAccessory(editor, R.id.tie, "Tie");
		// 120 is the size assumed for both accessory bitmaps, so left and top are where they sit
		// when centred.
		float left = (root.getWidth() - 120) / 2f, top = (root.getHeight() - 120) / 2f;

		// A drag on the upper sticker moves it.
		touch(root, MotionEvent.ACTION_DOWN, left + 60, top + 60);
		// A drag of 100 right and 40 up, so the art pixel at 60, 60 now shows at left + 160, top +
		// 20.
		touch(root, MotionEvent.ACTION_MOVE, left + 160, top + 20);
		touch(root, MotionEvent.ACTION_UP, left + 160, top + 20);
		assertEquals(tie.getBitmap().getPixel(60, 60), pixel(tie, left + 160, top + 20));
		assertEquals(Color.TRANSPARENT, pixel(tie, left + 60, top + 60));

		// A touch outside it goes on to the sticker below, which is selected.
		touch(root, MotionEvent.ACTION_DOWN, left + 10, top + 60);
		touch(root, MotionEvent.ACTION_UP, left + 10, top + 60);
		assertEquals(Color.RED, pixel(hair, left, top));
		assertNotEquals(Color.RED, pixel(tie, left + 100, top - 40));

		// Its scale handle, dragged outward, scales it about its centre: 1.5 times here.
		touch(root, MotionEvent.ACTION_DOWN, left + 120, top + 120);
		touch(root, MotionEvent.ACTION_MOVE, left + 150, top + 150);
		touch(root, MotionEvent.ACTION_UP, left + 150, top + 150);
		assertEquals(Color.RED, pixel(hair, left - 30, top - 30));
		assertTrue(Color.alpha(pixel(hair, left - 10, top + 60)) > 0);
	}
}
