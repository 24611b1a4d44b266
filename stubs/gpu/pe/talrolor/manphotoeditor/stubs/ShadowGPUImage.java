// Stand-in for the GPU, registered for every Robolectric run in robolectric.properties: this machine has
// no OpenGL ES, so the device reports OpenGL ES 2.0 to GPUImage and rendering returns an unrendered copy.
// GPUImage and its filters stay the real package.
package pe.talrolor.manphotoeditor.stubs;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@Implements(GPUImage.class)
public class ShadowGPUImage {
	@Implementation
	protected boolean supportsOpenGLES2(Context context) {
		return true;
	}

	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
		return bitmap.copy(bitmap.getConfig(), false);
	}
}
