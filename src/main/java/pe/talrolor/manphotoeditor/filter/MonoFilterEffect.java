/*
 * A plain grayscale filter with library defaults; the context is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Mono effect: black and white. */
public class MonoFilterEffect extends GPUImageGrayscaleFilter {
	public MonoFilterEffect(Context context) {
		super();
	}
}
