/*
 * Holds process-wide static state shared by the screens: the picked image uri, several bitmaps and
 * a save folder under the public Pictures directory. It also has helpers for sampled decoding,
 * screen width, dp-to-pixel conversion and telling the media store about added or removed files.
 */
package pe.talrolor.manphotoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class Utils {
	/**
	 * Set by the home screen before it starts the editor; read by the effect tiles.
	 */
	public static Uri selectedImageUri;
	public static Bitmap stickerBitmap, activeStickerBitmap, savedBitmap;
	public static String saveFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ManPhotoEditor";

	/**
	 * Decodes the image halving it while it stays at least reqWidth by reqHeight.
	 */
	public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// For example, a 4000 by 3000 image asked at 1080 by 1080 tries 2 (2000 by 1500, both
		// large enough), then 4 (1000 by 750, too small), so inSampleSize stays 2.
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(int dp) {
		// Uses the system display metrics, so no Context is needed; 12 dp at density 1.5 rounds to
		// 18 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/** Tells the media store of a new file, so the gallery shows it. */
	public static void addToGallery(Context context, File file, String mimeType) {
		MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, new String[] {mimeType}, null);
	}

	/** Tells the media store that the file is going away. */
	public static void removeFromGallery(Context context, File file, String mimeType) {
		context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DATA + "=?", new String[] {file.getAbsolutePath()});
	}
}
