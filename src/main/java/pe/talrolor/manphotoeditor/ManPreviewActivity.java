/*
 * Decodes the image file named by the "imagePath" extra with both required sizes set to the screen
 * width, so it is halved only while both sides stay at least that wide, and shows it scaled to
 * fit.
 */
package pe.talrolor.manphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/** Shows the saved image at the extra "imagePath", fitted to the screen. */
public class ManPreviewActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView preview = new ImageView(this);
		preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int screenWidth = Utils.getScreenWidth(this);
		preview.setImageBitmap(Utils.decodeScaledBitmap(getIntent().getStringExtra("imagePath"), screenWidth, screenWidth));
		setContentView(preview);
	}
}
