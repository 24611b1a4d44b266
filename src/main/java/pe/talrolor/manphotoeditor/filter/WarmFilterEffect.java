package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Warm effect: warmer light: white balance raised to 6500 K. */
public class WarmFilterEffect extends GPUImageWhiteBalanceFilter {
	public WarmFilterEffect(Context context) {
		super(6500f, 0f);
	}
}
