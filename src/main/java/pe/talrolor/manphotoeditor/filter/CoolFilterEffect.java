package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Cool effect: cooler light: white balance lowered to 4000 K. */
public class CoolFilterEffect extends GPUImageWhiteBalanceFilter {
	public CoolFilterEffect(Context context) {
		super(4000f, 0f);
	}
}
