/*
 * Checks that the editor's effect and bokeh bars change the preview. Each check goes through tap,
 * which opens a bar by its button, clicks a tile in the shared RecyclerView
 * R.id.my_recycler_effect, and waits until the ImageView R.id.img shows the very bitmap held in a
 * named editor field. preview and filter read the shown bitmap and the private filter field of the
 * editor's GPUImage, so the tests can compare objects with assertSame. The bokeh test depends on
 * its order of taps: the overlay is blended onto whichever of baseBitmap or filteredBitmap was
 * current before it.
 */
package pe.talrolor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pe.talrolor.manphotoeditor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	/**
	 * Reads the bitmap behind the preview ImageView; it assumes the drawable is a BitmapDrawable
	 * and throws ClassCastException otherwise.
	 */
	static Bitmap preview(EditorActivity editor) {
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img)).getDrawable()).getBitmap();
	}

	/**
	 * ReflectionHelpers reads the field by name even though it is private, so the filter last set
	 * on GPUImage can be checked.
	 */
	static Object filter(EditorActivity editor) {
		return ReflectionHelpers.getField(editor.gpuImage, "filter");
	}

	/** Shows the bar of the button and taps its tile i; waits until the preview shows the bitmap that came back. */
	static void tap(EditorActivity editor, int button, int tile, String result) throws Exception {
		editor.findViewById(button).performClick();
		idle();
		Bitmap before = preview(editor);
		((RecyclerView) editor.findViewById(R.id.my_recycler_effect)).getChildAt(tile).performClick();
		// Requiring a change from before stops a repeat tap from passing at once while the field
		// still holds the previous result.
		waitFor(() -> preview(editor) != before && preview(editor) == ReflectionHelpers.getField(editor, result));
		assertSame(ReflectionHelpers.getField(editor, result), preview(editor));
	}

	@Test
	public void effectTilesSetTheirFiltersAndShowTheResult() throws Exception {
		EditorActivity editor = openEditor();
		editor.findViewById(R.id.effect).performClick();
		idle();
		RecyclerView bar = editor.findViewById(R.id.my_recycler_effect);
		// The effect bar has 14 tiles, and each tile's label is child 1 of its LinearLayout.
		assertEquals(14, bar.getAdapter().getItemCount());
		assertEquals("Vintage", ((TextView) ((LinearLayout) bar.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("Warm", ((TextView) ((LinearLayout) bar.getChildAt(1)).getChildAt(1)).getText().toString());

		tap(editor, R.id.effect, 1, "filteredBitmap");
		// The filter in use is the same object as the entry at the tile's index in gpuFilters, so
		// tile 1 maps to gpuFilters.get(1).
		assertSame(editor.gpuFilters.get(1), filter(editor));
		tap(editor, R.id.effect, 3, "filteredBitmap");
		assertSame(editor.gpuFilters.get(3), filter(editor));
	}

	@Test
	public void bokehOverlaysBlendOntoThePhotoOrTheEffect() throws Exception {
		EditorActivity editor = openEditor();
		editor.findViewById(R.id.bokeh).performClick();
		idle();
		assertEquals(3, ((RecyclerView) editor.findViewById(R.id.my_recycler_effect)).getAdapter().getItemCount());

		tap(editor, R.id.bokeh, 1, "overlayBitmap");
		GPUImageScreenBlendFilter blend = (GPUImageScreenBlendFilter) filter(editor);
		// Tile 1's overlay is reddish at (60, 60): red above 200 and blue below 60.
		int overlay = blend.getBitmap().getPixel(60, 60);
		assertTrue(Color.red(overlay) > 200 && Color.blue(overlay) < 60);
		// With no effect chosen, the overlay leaves currentBitmap as the untouched baseBitmap.
		assertSame(editor.baseBitmap, editor.currentBitmap);

		// Tile 0 puts the plain photo back before an effect is picked, so the next overlay starts
		// from the effect.
		tap(editor, R.id.bokeh, 0, "baseBitmap");
		tap(editor, R.id.effect, 2, "filteredBitmap");
		tap(editor, R.id.bokeh, 2, "overlayBitmap");
		assertSame(editor.filteredBitmap, editor.currentBitmap);
		assertTrue(Color.blue(((GPUImageScreenBlendFilter) filter(editor)).getBitmap().getPixel(60, 60)) > 200);
	}
}
