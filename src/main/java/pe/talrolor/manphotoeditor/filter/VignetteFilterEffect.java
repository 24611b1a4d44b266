package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Vignette effect: edges darkened around the centre. */
public class VignetteFilterEffect extends GPUImageVignetteFilter {
	public VignetteFilterEffect(Context context) {
		super();
	}
}
