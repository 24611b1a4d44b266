package pe.talrolor.manphotoeditor;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The bokeh overlay tiles; a tap on tile i blends overlay i onto the photo (tile 0: none). */
public class BokehAdapter extends StickerAdapter {
	public BokehAdapter(Context context, ArrayList<String> paths, ImageLoader imageLoader) {
		super(context, paths, imageLoader);
	}

	@Override
	void onTileClick(int position) {
		((EditorActivity) context).applyOverlayAt(position);
	}
}
