/*
 * Sepia toning at full intensity, 1; the context argument is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Sepia effect: brown old-photo toning. */
public class SepiaFilterEffect extends GPUImageSepiaToneFilter {
	public SepiaFilterEffect(Context context) {
		super(1f);
	}
}
