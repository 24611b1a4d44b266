/*
 * Chains three filters in order: contrast 1.4, saturation 1.3, then a vignette with the library's
 * default settings, so the edges are darkened last, after the tone changes; the context is not
 * used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo effect: strong contrast and colour with dark edges. */
public class LomoFilterEffect extends GPUImageFilterGroup {
	public LomoFilterEffect(Context context) {
		super(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(1.4f), new GPUImageSaturationFilter(1.3f), new GPUImageVignetteFilter()));
	}
}
