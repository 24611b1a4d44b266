/*
 * Raises saturation by a factor of 1.8; the context argument is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Color effect: vivid colours: saturation raised. */
public class ColorFilterEffect extends GPUImageSaturationFilter {
	public ColorFilterEffect(Context context) {
		super(1.8f);
	}
}
