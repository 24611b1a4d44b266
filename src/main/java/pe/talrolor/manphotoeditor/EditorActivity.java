/*
 * Lets the user decorate a chosen photo with accessory and asset stickers, text, GPU colour
 * effects and a screen-blended bokeh overlay, then saves the composed frame as a PNG. onCreate
 * decodes the photo from Utils.selectedImageUri, rotates it by its EXIF tag, sizes the editing
 * frame and wires the buttons and ads. onStart rebuilds the asset lists, adapters and filters.
 * Effect and overlay choices run in AsyncTasks that share the bitmap fields and the selectedEffect
 * and selectedOverlay indices, so an overlay is re-applied after each new effect. SaveImageTask
 * captures editorLayer on a worker thread and then opens the preview screen.
 */
package pe.talrolor.manphotoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import pe.talrolor.manphotoeditor.filter.BlurFilterEffect;
import pe.talrolor.manphotoeditor.filter.ColorFilterEffect;
import pe.talrolor.manphotoeditor.filter.CoolFilterEffect;
import pe.talrolor.manphotoeditor.filter.DramaFilterEffect;
import pe.talrolor.manphotoeditor.filter.FadeFilterEffect;
import pe.talrolor.manphotoeditor.filter.LomoFilterEffect;
import pe.talrolor.manphotoeditor.filter.MonoFilterEffect;
import pe.talrolor.manphotoeditor.filter.RetroFilterEffect;
import pe.talrolor.manphotoeditor.filter.SepiaFilterEffect;
import pe.talrolor.manphotoeditor.filter.SharpenFilterEffect;
import pe.talrolor.manphotoeditor.filter.SunsetFilterEffect;
import pe.talrolor.manphotoeditor.filter.VignetteFilterEffect;
import pe.talrolor.manphotoeditor.filter.VintageFilterEffect;
import pe.talrolor.manphotoeditor.filter.WarmFilterEffect;
import pe.talrolor.manphotoeditor.sticker.widget.StickerView;
import pe.talrolor.manphotoeditor.text.StickerTextView;
import pe.talrolor.manphotoeditor.view.MobTextView;

/**
 * Receives clicks from the tool buttons registered in onCreate; onClick dispatches on the view id.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * imageWidth and imageHeight are the fitted size given to editorLayer in onCreate; maxSize is
	 * the screen width minus a 10dp margin.
	 */
	int imageWidth=0,imageHeight=0,maxSize=0;
	/**
	 * itemSize is a fifth of the screen width and gives the side of each square tool tile in
	 * onStart.
	 */
	int screenWidth=0, itemSize=0;

	Button saveButton, backButton;
	/**
	 * The destination the interstitial's onAdClosed listener starts; onBackPressed sets it before
	 * calling showAdThen.
	 */
	Intent pendingIntent;

	private Animation showAnimation, hideAnimation;
	private RelativeLayout contentRoot;
	/**
	 * Image stickers in the order they were added; onTop moves one to the end and onDeleteClick
	 * removes it.
	 */
	private ArrayList<View> stickerViews;
	/**
	 * The sticker in edit mode; it is null until the first sticker is added, and applyColorFilter
	 * and onEdit dereference it.
	 */
	private StickerView activeSticker;
	public static ArrayList<String> stickerAssetPaths= new ArrayList<String>();

	private DisplayImageOptions displayOptions;

	/**
	 * Holds only the most recently added text sticker; the save button and preview touches hide
	 * the controls of this one.
	 */
	StickerTextView textOverlay;

	/**
	 * Set by saveImage and set to null when the write fails; SaveImageTask.onPostExecute branches
	 * on it.
	 */
	String savedImagePath;

	String photoPath;
	ArrayList<GPUImageFilter> gpuFilters;
	EffectAdapter effectAdapter;
	HairAdapter hairAdapter;
	StickerAdapter stickerAdapter;

	/**
	 * baseBitmap is the decoded, rotated photo that every effect starts from; filteredBitmap is
	 * the last effect output, overlayBitmap the last blend output, currentBitmap the input picked
	 * for the next GPU pass, and overlayPhoto the loaded bokeh image.
	 */
	Bitmap baseBitmap, currentBitmap, overlayPhoto, filteredBitmap, overlayBitmap;

	/**
	 * Hex colour strings that applyColorFilter indexes by position, so a position must lie in 0 to
	 * 29 for these 30 entries.
	 */
	public String colorPalette[] = new String[] {"#BCEE68", "#FF8000", "#F0E68C",
			"#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9",
			"#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040", "#D02090",
			"#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961", "#7D9EC0",
			"#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE",
			"#7171C6", "#C1FFC1", "#B7A69E"};

	ImageView previewImage;
	/**
	 * editorLayer is the frame saveImage captures, so only what lies inside its bounds is saved;
	 * contentFrame is the square container around it.
	 */
	FrameLayout editorLayer, contentFrame;

	BokehAdapter bokehAdapter;
	/**
	 * Static list of bokeh URIs; entry 0 is the none image, which applyOverlayAt treats as "no
	 * overlay".
	 */
	public static ArrayList<String> bokehOverlayPaths= new ArrayList<String>();
	ImageLoader imageLoader;
	public int count=0;
	/**
	 * -1 means no overlay chosen yet; applyEffectAt checks it to decide whether to blend again.
	 */
	int selectedOverlay=-1;
	/**
	 * -1 means no effect chosen yet; applyOverlayAt then blends onto baseBitmap instead of
	 * filteredBitmap.
	 */
	int selectedEffect=-1;

	RecyclerView hairRecycler;
	RecyclerView stickerRecycler;
	RecyclerView effectRecycler;
	InterstitialAd interstitialAd;
	EditorHelper helper;

	/**
	 * One GPUImage serves both the effect and the overlay tasks; each task sets its filter just
	 * before rendering with it.
	 */
	GPUImage gpuImage;
	ProgressDialog progressDialog;

	/**
	 * Registers each asset view of the inflated ad layout with the ad view, fills them from the
	 * ad, and hides the optional price, store and rating slots when the ad lacks them.
	 */
	private void populateAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));
		adView.setMediaView(adView.findViewById(R.id.appinstall_media));

		((MobTextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((MobTextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		// INVISIBLE rather than GONE keeps the slot's space, so the rest of the ad layout does not
		// shift.
		if (nativeAppInstallAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
		}

		if (nativeAppInstallAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
		}

		if (nativeAppInstallAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar)adView.getStarRatingView())
			.setRating(nativeAppInstallAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		// Attaches the ad to its view only after all asset views are registered and filled.
		adView.setNativeAd(nativeAppInstallAd);
	}
	// Add a text sticker to the root  layout.  
	private void addTextSticker(String theText,String theFont,Integer theColor) {  
		StickerTextView textSticker = new StickerTextView(this);  
		// Earlier text stickers stay in contentRoot, but the save and touch handlers only reach
		// the one stored here.
		textOverlay=textSticker;
		textSticker.setText(theText);
		textSticker.setFontType(theFont);
		textSticker.setTextColor(theColor);
		
		
		contentRoot.addView(textSticker);  
	}  


	/**
	 * Makes the given sticker view the one being edited and takes the
	 * previous one out of edit mode.
	 */
	private void setActiveSticker(final StickerView stickerView) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		activeSticker = stickerView;
		// stickerView must not be null, since it is dereferenced right after being stored.
		activeSticker.setInEdit(true);	
	}



	/**
	 * Maps the EXIF orientation tag to clockwise degrees for Matrix.postRotate. A missing tag
	 * reads as ORIENTATION_NORMAL and gives 0; flipped or transposed values, and a file that
	 * cannot be read, give -1, and onCreate then leaves the bitmap unrotated.
	 */
	private int getExifRotation(String image) {
		try {
			ExifInterface exif = new ExifInterface(image);
			// We only recognize a subset of orientation tag values.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			case ExifInterface.ORIENTATION_NORMAL:
				return 0;
			default:
				return -1;
			}
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Creates the two-input filter through its public no-argument constructor and sets
	 * overlayPhoto as its second input; any failure to instantiate prints the trace and returns
	 * null.
	 */
	private static GPUImageFilter createBlendFilter(Context ctx, Class<? extends GPUImageTwoInputFilter> filterClass, Bitmap overlayPhoto) {
		try {
			GPUImageTwoInputFilter gpuImageFilter = filterClass.newInstance();
			gpuImageFilter.setBitmap(overlayPhoto);
			return gpuImageFilter;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * When an interstitial is ready it is shown and navigation happens later in its onAdClosed
	 * listener via pendingIntent; otherwise the intent starts at once. Callers therefore set
	 * pendingIntent to the same intent first.
	 */
	private void showAdThen(final Intent intent) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Wraps Utils.stickerBitmap in a new StickerView over contentRoot, tracks it in stickerViews
	 * and makes it the active sticker. Callers must load Utils.stickerBitmap first, as addSticker
	 * and onActivityResult do.
	 */
	private void addStickerView() {
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(Utils.stickerBitmap);
		stickerView.setOperationListener(new StickerView.StickerOperationListener() {
			@Override
			public void onDeleteClick() {
				stickerViews.remove(stickerView);
				contentRoot.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// Moves edit mode to the touched sticker and publishes its bitmap through
				// Utils.activeStickerBitmap; activeSticker is already non-null because
				// addStickerView set it.
				activeSticker.setInEdit(false);
				activeSticker = stickerView;
				activeSticker.setInEdit(true);
				Utils.activeStickerBitmap = activeSticker.getBitmap();
			}

			@Override
			public void onTop(StickerView stickerView) {
				int currentIndex = stickerViews.indexOf(stickerView);
				// A sticker already last in the list needs no move.
				if (currentIndex == stickerViews.size() - 1) {
					return;
				}
				lastMovedIndex = currentIndex;

				// remove(int) returns the element, which add then appends, so only the list order
				// changes; contentRoot's child order is not touched here.
				stickerViews.add(stickerViews.remove(currentIndex));
			}
		});

		// FILL_PARENT is the older name of MATCH_PARENT; each sticker view covers the whole root
		// so its bitmap can be dragged anywhere over it.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		contentRoot.addView(stickerView, layoutParams);
		stickerViews.add(stickerView);

		setActiveSticker(stickerView);
	}

	private void loadAnimations() {
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.view_show);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide);
	}

	/**
	 * Rebuilds bokehOverlayPaths from the count of files in assets/bokeh, not their names: entry 0
	 * is none.png, then overlay_pic1.jpg up to overlay_picN.jpg with N one less than the count.
	 * For 5 files the list is none.png and overlay_pic1 to overlay_pic4. An empty folder adds
	 * none.png and then throws ArrayIndexOutOfBoundsException at fileNames[0], which onStart's
	 * catch absorbs.
	 */
	private void loadBokehList() throws IOException {
		AssetManager assetManager = getAssets();
		String[] fileNames = assetManager.list("bokeh");
		// removeAll of the list itself empties it; the list is static and this runs on each
		// onStart, so without it entries would repeat.
		bokehOverlayPaths.removeAll(bokehOverlayPaths);
		bokehOverlayPaths.add("assets://bokeh/none.png");
		fileNames[0]="assets://bokeh/none.png";

		int k=1;
		for (int i = 1; i < fileNames.length; i++) {
			bokehOverlayPaths.add("assets://bokeh/overlay_pic"+k+".jpg");
			fileNames[k]="assets://bokeh/overlay_pic"+k+".jpg";
			k++;
		}
	}

	private synchronized AdRequest buildAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * Rebuilds stickerAssetPaths from every file name under "strickers" in the assets, in the
	 * order AssetManager.list returns them.
	 */
	private void loadStickerList() throws IOException {
		AssetManager assetManager = getAssets();
		String[] fileNames = assetManager.list("strickers");
		stickerAssetPaths.removeAll(stickerAssetPaths);

		for (int i = 0; i < fileNames.length; i++) {
			stickerAssetPaths.add("assets://strickers/"+fileNames[i]);
		}
	}

	/**
	 * Initializes the shared ImageLoader with a weak-reference memory cache and default options
	 * that cache in memory and on disk, decode as RGB_565 and fade in over 400 ms. loadImageSync
	 * calls in this class depend on this init, which onCreate runs before any picker result or
	 * onStart.
	 */
	private void initImageLoader() {
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400))
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(displayOptions)
		.build();

		imageLoader =ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * Runs on SaveImageTask's worker thread. Captures editorLayer's drawing cache, which holds the
	 * photo plus any stickers and text inside its bounds, takes a bitmap of the view's size from
	 * it and writes it as a PNG named MHSC-<millis>.png under Utils.saveFolderPath.
	 */
	private void saveImage() {
		editorLayer.setDrawingCacheEnabled(true);
		editorLayer.buildDrawingCache();
		baseBitmap =editorLayer.getDrawingCache();
		// The scaled bitmap is taken before the cache is disabled and destroyed below.
		baseBitmap= Bitmap.createScaledBitmap(baseBitmap, editorLayer.getWidth(),
				editorLayer.getHeight(), true);
		editorLayer.setDrawingCacheEnabled(false);
		// The capture also replaces baseBitmap, so any effect applied afterwards starts from the
		// composite.
		Utils.savedBitmap=baseBitmap;
		savedImagePath = Utils.saveFolderPath + "/MHSC-" + System.currentTimeMillis() + ".png";

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(savedImagePath);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e){
			// Nothing was saved: onPostExecute keeps the editor open and says so.
			savedImagePath = null;
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		} finally{
			editorLayer.destroyDrawingCache();
		}
	}





	/**
	 * Shows the non-cancelable dialog, saves on a worker thread, then on the main thread either
	 * toasts the failure or clears temp files, registers the PNG with the gallery and replaces
	 * this screen with ManPreviewActivity, passing the path as "imagePath". onPostExecute reads
	 * savedImagePath, not the Boolean result.
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... param) {
			saveImage();
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (savedImagePath == null) {
				Toast.makeText(EditorActivity.this, "Could not save your photo!", Toast.LENGTH_SHORT).show();
				return;
			}
			clearTempFiles();

			Utils.addToGallery(EditorActivity.this, new File(savedImagePath), "image/*");
			Intent intent = new Intent(getApplicationContext(), ManPreviewActivity.class);
			intent.putExtra("imagePath", savedImagePath);
			finish();
			startActivity(intent);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	/**
	 * Returns null for a null uri, which makes onCreate send the user home. When the query gives
	 * no cursor or no row, the uri's own path is used.
	 */
	public String getRealPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		// Asks the content resolver for the MediaStore DATA column, which holds a file path for
		// media-store URIs.
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor != null) {
			try {
				// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
				// the finally block still closes the cursor.
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					return cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	/**
	 * Decodes the sticker synchronously, blocking the caller until done; a null result adds
	 * nothing and shows a toast.
	 */
	public void addSticker(String filePath) 
	{    
		Utils.stickerBitmap = imageLoader.loadImageSync(filePath);
		if(Utils.stickerBitmap!=null)
		{
			addStickerView();
		}
		else
			Toast.makeText(this, "Try Again to select Your Sticker!", Toast.LENGTH_SHORT).show();


	}

	/**
	 * Tints the active sticker with colorPalette[position] and redraws it; a sticker must have
	 * been added first, since activeSticker starts null.
	 */
	public void applyColorFilter(int position){
		activeSticker.setFilter(colorPalette[position]);
		activeSticker.invalidate();
	}

	/**
	 * Always filters baseBitmap, never a previously filtered result, so effects do not stack.
	 * selectedEffect records the chosen effect index here.
	 */
	public void applyEffectAt(final int index) {
		currentBitmap = baseBitmap;		
		selectedEffect=index;

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {   
			@Override 
			protected Void doInBackground(Void... arg0) 
			{ 
				// index follows the order loadEffectFilters adds filters, so 0 is the vintage
				// filter and 13 the sharpen filter.
				gpuImage.setFilter(gpuFilters.get(index));
				// Renders offscreen through the shared GPUImage, leaving baseBitmap itself
				// unchanged.
				filteredBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
				return null; 
			} 
			protected void onPostExecute(Void result) 
			{
				// Re-apply the chosen bokeh overlay on top of the new effect
				if(selectedOverlay==-1)
					previewImage.setImageBitmap(filteredBitmap);
				else
					applyOverlayAt(selectedOverlay);
				super.onPostExecute(result); 
			} 
		};
		task.execute();        
	}

	/**
	 * The overlay goes on filteredBitmap once any effect has been chosen, otherwise on baseBitmap.
	 * selectedOverlay records the chosen overlay index here.
	 */
	public void applyOverlayAt(final int index) {
		// For example, with effect 2 chosen earlier and overlay 3 picked now, overlay_pic3 is
		// blended onto the cool-filtered bitmap, not onto the raw photo.
		currentBitmap = selectedEffect==-1? baseBitmap : filteredBitmap;
		selectedOverlay=index;
		// Index 0 is the none entry, so the unblended input is shown at once with no task.
		if(index==0)
			previewImage.setImageBitmap(currentBitmap);
		else{
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {   
				@Override 
				protected Void doInBackground(Void... arg0) 
				{ 
					// Decodes the overlay synchronously, which is acceptable here because
					// doInBackground runs off the main thread.
					overlayPhoto = imageLoader.loadImageSync(bokehOverlayPaths.get(index));
					// Screen blend computes 1-(1-a)(1-b) per channel, so bright bokeh spots
					// lighten the photo and black areas leave it unchanged.
					gpuImage.setFilter(createBlendFilter(EditorActivity.this, GPUImageScreenBlendFilter.class, overlayPhoto));
					overlayBitmap = gpuImage.getBitmapWithFilterApplied(currentBitmap);
					return null; 
				} 
				protected void onPostExecute(Void result) 
				{ 
					super.onPostExecute(result); 

					previewImage.setImageBitmap(overlayBitmap);
				} 
			};
			task.execute();   
		}     
	}  

	/**
	 * Fills the list in a fixed order that defines effect indices 0 to 13, then builds a new
	 * EffectAdapter over it and attaches it to effectRecycler. Because this runs from onStart,
	 * effectRecycler shows the effect list after each return to this screen, even if bokeh was
	 * open before.
	 */
	void loadEffectFilters() {
		// Called on every onStart, so start from an empty list
		gpuFilters.clear();
		gpuFilters.add(new VintageFilterEffect(getApplicationContext()));
		gpuFilters.add(new WarmFilterEffect(getApplicationContext()));
		gpuFilters.add(new CoolFilterEffect(getApplicationContext()));
		gpuFilters.add(new FadeFilterEffect(getApplicationContext()));
		gpuFilters.add(new MonoFilterEffect(getApplicationContext()));
		gpuFilters.add(new RetroFilterEffect(getApplicationContext()));
		gpuFilters.add(new SunsetFilterEffect(getApplicationContext()));
		gpuFilters.add(new LomoFilterEffect(getApplicationContext()));
		gpuFilters.add(new DramaFilterEffect(getApplicationContext()));
		gpuFilters.add(new ColorFilterEffect(getApplicationContext()));
		gpuFilters.add(new SepiaFilterEffect(getApplicationContext()));
		gpuFilters.add(new VignetteFilterEffect(getApplicationContext()));
		gpuFilters.add(new BlurFilterEffect(getApplicationContext()));
		gpuFilters.add(new SharpenFilterEffect(getApplicationContext()));

		effectAdapter = new EffectAdapter(imageLoader, this, gpuFilters);
		effectRecycler.setAdapter(effectAdapter);
	}

	/**
	 * Deletes each entry of <saveFolderPath>/temp, removing it from the gallery first; nothing
	 * happens when the folder is absent, and a null listing from an I/O error is skipped.
	 */
	void clearTempFiles() {
		String filePath = Utils.saveFolderPath + "/temp";
		File parentDir = new File(filePath);
		if (parentDir.isDirectory()) {
			File[] files = parentDir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].exists()) {
						Utils.removeFromGallery(this, files[i],"image/*");
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * Handles the two picker results. Code 12 from ManPhotoActivity returns an asset path under
	 * "tt" that becomes a new sticker and shows a fresh HairAdapter; code 22 from EditTextActivity
	 * returns text, font and colour. A code-12 image that fails to load falls through to the
	 * toast, and cancelled results do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 12) {
				// Assumes a RESULT_OK intent carries its extras; a null data or bundle would throw
				// here.
				Bundle extra = data.getExtras();
				Utils.stickerBitmap = imageLoader.loadImageSync(extra.getString("tt"));
				if (Utils.stickerBitmap != null) {
					addStickerView();
					Utils.activeStickerBitmap = Utils.stickerBitmap;

					hairRecycler.setVisibility(View.VISIBLE);
					hairRecycler.removeAllViews();               
					hairAdapter = new HairAdapter(this);
					hairRecycler.setAdapter(hairAdapter);
					return;
				}
			}
			else if(requestCode==22)
			{
				Bundle textExtra = data.getExtras();
				addTextSticker(textExtra.getString("text"), textExtra.getString("font"), textExtra.getInt("color"));
				return;
			}

			Toast.makeText(this, "Try Again to select Your Hair!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set by the first back tap and cleared by the Runnable posted 1500 ms later.
	 */
	boolean backPressedOnce=false;
	@Override
	public void onBackPressed() {
		// A second tap within 1.5 seconds goes back home
		if(backPressedOnce)
		{
			// super.onBackPressed finishes this screen; CLEAR_TOP then brings an existing home
			// activity forward and drops anything above it.
			super.onBackPressed();
			clearTempFiles();
			Intent i = new Intent(this, ManHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			// pendingIntent must be set before showAdThen, because if the ad is shown the close
			// listener starts this intent.
			pendingIntent=i;
			showAdThen(pendingIntent);
		}
		else
		{
			backPressedOnce=true;
			Toast.makeText(this, "Please Tap BACK Again To Go Home!", Toast.LENGTH_SHORT).show();
			// new Handler() binds to the main looper here, so the reset runs on the UI thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backPressedOnce=false;
				}
			}, 1500);
		}
	}

	/**
	 * The seven accessory buttons share one flow: show the hair list, hide the other lists, clear
	 * its views and open ManPhotoActivity with a category in "type" under request code 12. Sticker
	 * only toggles lists, effect and bokeh swap adapters on the shared effectRecycler, and text
	 * opens EditTextActivity with code 22.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {        
		case R.id.hairstyle:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();  
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Hair");
			startActivityForResult(intent,12);
			return;
		case R.id.mustache:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Mustche");
			startActivityForResult(intent,12);
			return;
		case R.id.tie:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Tie");
			startActivityForResult(intent,12);
			return;
		case R.id.cap:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Cap");
			startActivityForResult(intent,12);
			return;
		case R.id.sunglass:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Sunglass");
			startActivityForResult(intent,12);
			return;
		case R.id.beard:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Beard");
			startActivityForResult(intent,12);
			return;
		case R.id.turban:   
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.VISIBLE);
			stickerRecycler.setVisibility(View.GONE);
			hairRecycler.removeAllViews();
			intent = new Intent(this, ManPhotoActivity.class);
			intent.putExtra("type", "Turban");
			startActivityForResult(intent,12);
			return;
		case R.id.sticker:
			effectRecycler.setVisibility(View.GONE);
			hairRecycler.setVisibility(View.GONE);
			stickerRecycler.setVisibility(View.VISIBLE);
			return;
		case R.id.effect:
			// Effect and bokeh share effectRecycler, so each tap reinstalls its own adapter before
			// showing it.
			effectRecycler.removeAllViews();            
			effectRecycler.setAdapter(effectAdapter);
			effectRecycler.setVisibility(View.VISIBLE);
			hairRecycler.setVisibility(View.GONE);
			stickerRecycler.setVisibility(View.GONE);
			return;
		case R.id.text:
			intent = new Intent(this, EditTextActivity.class);
			startActivityForResult(intent,22);
			return;
		case R.id.bokeh:
			effectRecycler.removeAllViews();            
			effectRecycler.setAdapter(bokehAdapter);
			effectRecycler.setVisibility(View.VISIBLE);
			hairRecycler.setVisibility(View.GONE);
			stickerRecycler.setVisibility(View.GONE);
			return;
		default:
			return;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);
		// The native ad unit id comes from a string resource; a loaded ad is inflated and replaces
		// whatever the placeholder frame held.
		final AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nt));
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
				FrameLayout frameLayout =
						findViewById(R.id.fl_adplaceholder);
				NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
						.inflate(R.layout.ad_app_install2, null);
				populateAdView(nativeAppInstallAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
						FrameLayout frameLayout =
								findViewById(R.id.fl_adplaceholder);
						NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
								.inflate(R.layout.ad_app_install2, null);
						populateAdView(nativeAppInstallAd, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				});
			}
		}).build();

		adLoader.loadAd(buildAdRequest());
		imageLoader =ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.famecr)
		.showImageForEmptyUri(R.drawable.famecr)
		.showImageOnFail(R.drawable.famecr)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();

		gpuFilters = new ArrayList<GPUImageFilter>();
		gpuImage = new GPUImage(this);
		helper = new EditorHelper();

		contentRoot = findViewById(R.id.rl_content_root);
		stickerViews = new ArrayList<View>();
		editorLayer = findViewById(R.id.flEditor2);
		contentFrame=findViewById(R.id.framContent);
		// A null Utils.selectedImageUri gives a null path here and sends the user home below.
		photoPath = getRealPath(Utils.selectedImageUri);
		if(photoPath!=null)
		{
			int rotation = getExifRotation(photoPath);
			Matrix matrix = new Matrix();
			if (rotation != -1) {
				matrix.postRotate(rotation);
			}
			// Utils.decodeScaledBitmap receives the screen width as both target dimensions.
			baseBitmap = Utils.decodeScaledBitmap(photoPath, Utils.getScreenWidth(this),Utils.getScreenWidth(this));
			// Applies the EXIF rotation; a 90-degree turn swaps width and height, and with no
			// rotation the matrix is the identity and the copy keeps its size.
			baseBitmap= Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(),baseBitmap.getHeight(), matrix, true);
		}

		else
		{
			// The return is required: everything after this point dereferences baseBitmap.
			Intent i = new Intent(this, ManHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i);
			return;
		}

		// The interstitial is loaded up front so it may be ready by the time back is pressed;
		// after it closes, onAdClosed reloads it and then starts pendingIntent.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.iid));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
					AdRequest adRequest =
							new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
				}
				startActivity(pendingIntent);
			}
		});
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
		initImageLoader();
		progressDialog= new ProgressDialog(this);
		// Non-cancelable so the dialog cannot be dismissed while the save is still running.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Saving Your Image...!");
		previewImage = findViewById(R.id.img);
		saveButton=findViewById(R.id.btnSave);
		backButton=findViewById(R.id.btnBack);
		findViewById(R.id.mustache).setOnClickListener(this);
		findViewById(R.id.hairstyle).setOnClickListener(this);
		findViewById(R.id.tie).setOnClickListener(this);
		findViewById(R.id.cap).setOnClickListener(this);
		findViewById(R.id.sunglass).setOnClickListener(this);
		findViewById(R.id.beard).setOnClickListener(this);
		findViewById(R.id.turban).setOnClickListener(this);
		findViewById(R.id.effect).setOnClickListener(this);
		findViewById(R.id.bokeh).setOnClickListener(this);
		findViewById(R.id.text).setOnClickListener(this);
		findViewById(R.id.sticker).setOnClickListener(this);

		screenWidth = Utils.getScreenWidth(this);
		// On a 1080-pixel-wide screen this gives 216-pixel tool tiles.
		itemSize = screenWidth / 5;

		hairRecycler = findViewById(R.id.my_recycler_hair);
		LinearLayoutManager horizontalHairSize = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);  
		hairRecycler.setLayoutManager(horizontalHairSize);  

		effectRecycler = findViewById(R.id.my_recycler_effect);

		LinearLayoutManager horizontalEffectSize = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);  
		effectRecycler.setLayoutManager(horizontalEffectSize);  

		stickerRecycler = findViewById(R.id.my_recycler_sticker);

		LinearLayoutManager horizontalStickerSize = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);  
		stickerRecycler.setLayoutManager(horizontalStickerSize);  

		backButton.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(EditorActivity.this, ManHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
			}  
		});

		saveButton.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				// Takes the active sticker and the latest text sticker out of edit mode so their
				// handles are not captured in the saved image.
				if(activeSticker!=null)
					activeSticker.setInEdit(false);
				if(textOverlay!=null)
					textOverlay.setControlsVisibility(false);

				new SaveImageTask().execute();
			}  
		});

		previewImage.setImageBitmap(baseBitmap);
		previewImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(activeSticker!=null)
					activeSticker.setInEdit(false);

				if(textOverlay!=null)
					textOverlay.setControlsVisibility(false);

				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}
		});
		
		// Fit the photo into a square of screen width minus the margin, keeping its aspect ratio
		maxSize=Utils.getScreenWidth(this)-Utils.dpToPx(10);
		// Multiplying before dividing keeps integer precision: with maxSize 1050 and a 1080x720
		// photo, width is 1050 and height 720*1050/1080 = 700.
		if(baseBitmap.getWidth()>baseBitmap.getHeight()){
			imageWidth=maxSize;
			imageHeight=baseBitmap.getHeight()*maxSize/baseBitmap.getWidth();
		}  else if(baseBitmap.getHeight()>baseBitmap.getWidth()){
			imageHeight=maxSize;
			imageWidth=baseBitmap.getWidth()*maxSize/baseBitmap.getHeight();
		}else{
			imageWidth=maxSize;
			imageHeight=maxSize;
		}

		ViewGroup.LayoutParams layoutParams= contentFrame.getLayoutParams();

		// contentFrame is a square the full screen width wide, while editorLayer inside it gets
		// the fitted photo size so the capture contains no border.
		layoutParams.width = Utils.getScreenWidth(this);
		layoutParams.height = Utils.getScreenWidth(this);
		contentFrame.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams lp = editorLayer.getLayoutParams();

		lp.height =imageHeight;
		lp.width = imageWidth;
		editorLayer.setLayoutParams(lp);
		loadAnimations();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState,PersistableBundle outPersistentState) 
	{
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override

	protected void onStart() {
		super.onStart();
		findViewById(R.id.lay_turban).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_tie).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_mustache).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_cap).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_sunglass).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_beard).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_hair).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_bokeh).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_effect).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_text).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));
		findViewById(R.id.lay_st).setLayoutParams(new LinearLayout.LayoutParams(itemSize ,itemSize));        
		// The button row is one tile high and spans the full width.
		findViewById(R.id.lay_buttons).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemSize));

		// An exception while listing assets is swallowed, leaving the lists as filled so far.
		try{
			loadBokehList();
			loadStickerList();
		}catch(Exception ex){
		}

		// Both adapters are rebuilt over the static path lists just refilled; only the sticker
		// adapter is attached here, and the bokeh adapter is attached on a bokeh tap.
		bokehAdapter= new BokehAdapter(this, bokehOverlayPaths, imageLoader);
		stickerAdapter= new StickerAdapter(this, stickerAssetPaths, imageLoader);
		stickerRecycler.setAdapter(stickerAdapter);
		loadEffectFilters();

	}
	/**
	 * The index a sticker held before its last onTop move, e.g. 0 when [A, B, C] becomes [B, C,
	 * A].
	 */
	int lastMovedIndex=0;

}
