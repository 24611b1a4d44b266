/*
 * Shows the editor's colorPalette as a row of plain 40 dp squares, one per entry, each filled with
 * its parsed colour. A tap hands the tile's current adapter position to the editor's
 * applyColorFilter, so it receives an index into that same array, not the colour itself.
 */
package pe.talrolor.manphotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** The colour palette of the accessories: a tap on tile i tints the active sticker with colorPalette[i]. */
public class HairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final EditorActivity editor;

	public HairAdapter(Context context) {
		editor = (EditorActivity) context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View tile = new View(editor);
		int size = Utils.dpToPx(40);
		tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tile) {
		};
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.applyColorFilter(holder.getAdapterPosition());
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Color.parseColor throws IllegalArgumentException for text it cannot parse, so each
		// palette entry must be a form such as "#RRGGBB".
		holder.itemView.setBackgroundColor(Color.parseColor(editor.colorPalette[position]));
	}

	@Override
	public int getItemCount() {
		return editor.colorPalette.length;
	}
}
