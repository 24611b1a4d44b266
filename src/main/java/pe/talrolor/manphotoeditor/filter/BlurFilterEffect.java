package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/** Blur effect: a soft Gaussian blur. */
public class BlurFilterEffect extends GPUImageGaussianBlurFilter {
	public BlurFilterEffect(Context context) {
		super(3f);
	}
}
