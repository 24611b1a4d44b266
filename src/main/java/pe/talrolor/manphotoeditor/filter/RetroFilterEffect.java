/*
 * Scales red, green and blue by 1, 1.05 and 0.8, which leans the image toward yellow-green, then
 * lowers saturation to 0.7; the context is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Retro effect: muted colours with a yellow-green cast. */
public class RetroFilterEffect extends GPUImageFilterGroup {
	public RetroFilterEffect(Context context) {
		super(Arrays.<GPUImageFilter>asList(new GPUImageRGBFilter(1f, 1.05f, 0.8f), new GPUImageSaturationFilter(0.7f)));
	}
}
