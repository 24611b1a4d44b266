package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Sunset effect: an orange evening cast: red raised, blue lowered. */
public class SunsetFilterEffect extends GPUImageRGBFilter {
	public SunsetFilterEffect(Context context) {
		super(1.2f, 0.95f, 0.75f);
	}
}
