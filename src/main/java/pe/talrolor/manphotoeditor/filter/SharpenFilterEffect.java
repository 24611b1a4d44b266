/*
 * Library sharpen filter at strength 2; the context is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** Sharpen effect: crisper edges. */
public class SharpenFilterEffect extends GPUImageSharpenFilter {
	public SharpenFilterEffect(Context context) {
		super(2f);
	}
}
