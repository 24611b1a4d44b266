/*
 * Sepia at 0.6, softer than the Sepia effect's 1, followed by a default vignette; the context is
 * not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Vintage effect: faded brown toning with dark edges. */
public class VintageFilterEffect extends GPUImageFilterGroup {
	public VintageFilterEffect(Context context) {
		super(Arrays.<GPUImageFilter>asList(new GPUImageSepiaToneFilter(0.6f), new GPUImageVignetteFilter()));
	}
}
