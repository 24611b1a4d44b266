/*
 * Adapter over a list of image uris: each row is a 72 dp square ImageView that the image loader
 * fills on bind. The holder's click listener calls the adapter's onTileClick with the current
 * position. By default that adds the uri as a sticker to the editor; subclasses change only this
 * hook.
 */
package pe.talrolor.manphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** One thumbnail tile per image uri; a tap on tile i adds that sticker to the editor. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.TileHolder> {
	/**
	 * Package-visible so subclasses can reach the screen and the uris from their tap handlers.
	 */
	final Context context;
	final ArrayList<String> paths;
	private final ImageLoader imageLoader;

	public StickerAdapter(Context context, ArrayList<String> paths, ImageLoader imageLoader) {
		this.context = context;
		this.paths = paths;
		this.imageLoader = imageLoader;
	}

	/**
	 * This default needs the context to be an EditorActivity; the cast throws otherwise.
	 */
	void onTileClick(int position) {
		((EditorActivity) context).addSticker(paths.get(position));
	}

	@Override
	public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView tile = new ImageView(context);
		int size = Utils.dpToPx(72);
		tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		return new TileHolder(tile);
	}

	@Override
	public void onBindViewHolder(TileHolder holder, int position) {
		imageLoader.displayImage(paths.get(position), (ImageView) holder.itemView);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	/** A tile that reports its tap to the adapter that made it. */
	class TileHolder extends RecyclerView.ViewHolder {
		TileHolder(View tile) {
			super(tile);
			tile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As an inner class, the holder calls onTileClick on the adapter that created
					// it, with the position read at tap time.
					onTileClick(getAdapterPosition());
				}
			});
		}
	}
}
