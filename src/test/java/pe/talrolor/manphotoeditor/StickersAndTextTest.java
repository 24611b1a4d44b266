/*
 * Checks that stickers and text end up as child views of the editor's R.id.rl_content_root. The
 * sticker bar's two tiles each add a StickerView whose bitmap matches the asset named by its path
 * in stickerAssetPaths, in tap order. The text form, answered in EditTextActivity, adds a
 * StickerTextView. Its first child is a TextView with the chosen text, colour and font, touching
 * it moves it by the finger's offset, and its second child removes it.
 */
package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static pe.talrolor.manphotoeditor.AccessoriesTest.pixel;
import static pe.talrolor.manphotoeditor.EditorTestSupport.*;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.talrolor.manphotoeditor.sticker.widget.StickerView;
import pe.talrolor.manphotoeditor.text.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class StickersAndTextTest {
	@Test
	public void stickerTilesAddStickers() throws Exception {
		EditorActivity editor = openEditor();
		editor.findViewById(R.id.sticker).performClick();
		idle();
		RecyclerView bar = editor.findViewById(R.id.my_recycler_sticker);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(2, bar.getAdapter().getItemCount());
		bar.getChildAt(0).performClick();
		bar.getChildAt(1).performClick();

		RelativeLayout root = editor.findViewById(R.id.rl_content_root);
		assertEquals(2, root.getChildCount());
		for (int i = 0; i < 2; i++) {
			String asset = EditorActivity.stickerAssetPaths.get(i).substring("assets://".length());
			int art = BitmapFactory.decodeStream(editor.getAssets().open(asset)).getPixel(60, 90);
			// Each sticker view holds the art of the tile tapped at the same index.
			assertEquals(art, ((StickerView) root.getChildAt(i)).getBitmap().getPixel(60, 90));
		}
		// With a 1080-pixel-wide root, left is (1080 - 120) / 2 = 480.
		float left = (root.getWidth() - 120) / 2f, top = (root.getHeight() - 120) / 2f;
		assertNotEquals(Color.RED, pixel(root.getChildAt(0), left, top));
		// Only the second sticker is red at that point, so the two views draw differently there.
		assertEquals(Color.RED, pixel(root.getChildAt(1), left, top));
	}

	@Test
	public void textIsAddedInFontAndColourMovedAndDeleted() throws Exception {
		EditorActivity editor = openEditor();
		editor.findViewById(R.id.text).performClick();
		answer(editor, EditTextActivity.class, form -> {
			form.editText.setText("Hello");
			form.fontSpinner.setSelection(1);
			// Child 2 of the form's layout holds the colour choices, and its child 2 gives the red
			// asserted below; child 3 sends the text back.
			ViewGroup layout = (ViewGroup) content(form);
			((ViewGroup) layout.getChildAt(2)).getChildAt(2).performClick();
			layout.getChildAt(3).performClick();
		});

		RelativeLayout root = editor.findViewById(R.id.rl_content_root);
		StickerTextView sticker = (StickerTextView) root.getChildAt(0);
		TextView text = (TextView) sticker.getChildAt(0);
		assertEquals("Hello", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		// Spinner position 1 matches the second file listed in assets/fonts, and assertSame
		// expects the very same Typeface object.
		String font = editor.getAssets().list("fonts")[1];
		assertSame(Typeface.createFromAsset(editor.getAssets(), "fonts/" + font), text.getTypeface());

		// A press at (10, 10) then a move to (40, 30) drags by (30, 20), so from 0 the sticker
		// lands at x 30 and y 20.
		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
		assertEquals(30f, sticker.getX(), 0.01f);
		assertEquals(20f, sticker.getY(), 0.01f);

		// Child 1 of the sticker is its delete control, and clicking it leaves root with no
		// children.
		sticker.getChildAt(1).performClick();
		assertEquals(0, root.getChildCount());
	}
}
