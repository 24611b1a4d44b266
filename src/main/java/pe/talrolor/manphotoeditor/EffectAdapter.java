/*
 * Feeds a RecyclerView of effect tiles built in code, each a vertical LinearLayout of a 72 dp
 * image over a label. Every tile shows the same picked photo, loaded from Utils.selectedImageUri
 * through the image loader. Its label is the effect's simple class name with "FilterEffect"
 * removed, so SepiaFilterEffect shows as "Sepia". A tap passes the holder's current adapter
 * position to the editor's applyEffectAt.
 */
package pe.talrolor.manphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** One tile per effect, the photo's thumbnail over the effect's name; a tap on tile i applies effect i. */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final ImageLoader imageLoader;
	private final EditorActivity editor;
	private final ArrayList<GPUImageFilter> filters;

	public EffectAdapter(ImageLoader imageLoader, Context context, ArrayList<GPUImageFilter> filters) {
		this.imageLoader = imageLoader;
		// The context must be the EditorActivity; any other context throws ClassCastException
		// here.
		this.editor = (EditorActivity) context;
		this.filters = filters;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout tile = new LinearLayout(editor);
		tile.setOrientation(LinearLayout.VERTICAL);
		int size = Utils.dpToPx(72);
		tile.addView(new ImageView(editor), size, size);
		tile.addView(new TextView(editor));
		final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tile) {
		};
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the tap happens, not at bind time, so a recycled
				// holder reports the row it shows now.
				editor.applyEffectAt(holder.getAdapterPosition());
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LinearLayout tile = (LinearLayout) holder.itemView;
		// String.valueOf turns a null uri into the text "null" instead of throwing.
		imageLoader.displayImage(String.valueOf(Utils.selectedImageUri), (ImageView) tile.getChildAt(0));
		((TextView) tile.getChildAt(1)).setText(filters.get(position).getClass().getSimpleName().replace("FilterEffect", ""));
	}

	@Override
	public int getItemCount() {
		return filters.size();
	}
}
