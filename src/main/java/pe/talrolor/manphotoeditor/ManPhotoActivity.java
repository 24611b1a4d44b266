package pe.talrolor.manphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the accessories of the asset folder named by the extra "type"; a tap returns its uri as "tt".
 */
public class ManPhotoActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra("type");
		ArrayList<String> paths = new ArrayList<String>();
		try {
			// An IOException leaves the list empty, so the grid shows no tiles.
			for (String name : getAssets().list(type)) {
				paths.add("assets://" + type + "/" + name);
			}
		} catch (IOException e) {
		}
		RecyclerView grid = new RecyclerView(this);
		grid.setLayoutManager(new GridLayoutManager(this, 3));
		grid.setAdapter(new StickerAdapter(this, paths, ImageLoader.getInstance()) {
			@Override
			void onTileClick(int position) {
				setResult(RESULT_OK, new Intent().putExtra("tt", paths.get(position)));
				finish();
			}
		});
		setContentView(grid);
	}
}
