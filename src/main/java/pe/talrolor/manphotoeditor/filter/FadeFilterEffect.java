/*
 * Chains contrast 0.7 and then brightness 0.1 in list order, flattening the tones before lifting
 * them all; the context is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/** Fade effect: washed-out: lower contrast, lifted shadows. */
public class FadeFilterEffect extends GPUImageFilterGroup {
	public FadeFilterEffect(Context context) {
		super(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(0.7f), new GPUImageBrightnessFilter(0.1f)));
	}
}
