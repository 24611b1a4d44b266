/*
 * Chains contrast 1.6 and then saturation 0.6 in list order, so contrast is hardened first and the
 * colours are muted after; the context is not used.
 */
package pe.talrolor.manphotoeditor.filter;

import android.content.Context;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Drama effect: hard contrast with muted colours. */
public class DramaFilterEffect extends GPUImageFilterGroup {
	public DramaFilterEffect(Context context) {
		super(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(1.6f), new GPUImageSaturationFilter(0.6f)));
	}
}
