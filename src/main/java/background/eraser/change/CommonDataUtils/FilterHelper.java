/*
 * createFilter turns a number into a fresh filter and hands it to the callback before returning. A
 * FilterAdjuster wrapped around that filter then turns each seek-bar position into the filter's
 * own parameter, choosing the parameter by the filter's runtime type.
 */
package background.eraser.change.CommonDataUtils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Makes the GPUImage filters that Adjust offers, by number, and maps Adjust's seek bar (0..100)
 * onto each filter's own range.
 */
public class FilterHelper {
    /** Numbers: 0 contrast, 3 hue, 5 brightness, 12 posterize, 14 saturation; others no effect. */
    public static void createFilter(Context context, int number, FilterCallback callback) {
        GPUImageFilter filter;
        switch (number) {
            case 0: filter = new GPUImageContrastFilter(); break;
            case 3: filter = new GPUImageHueFilter(); break;
            case 5: filter = new GPUImageBrightnessFilter(); break;
            case 12: filter = new GPUImagePosterizeFilter(); break;
            case 14: filter = new GPUImageSaturationFilter(); break;
            // The base GPUImageFilter passes the image through unchanged.
            default: filter = new GPUImageFilter();
        }
        callback.onFilterChosen(filter);
    }

    public interface FilterCallback {
        void onFilterChosen(GPUImageFilter filter);
    }

    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public boolean canAdjust() {
            // True exactly for the five types that adjust() handles.
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageHueFilter
                    || filter instanceof GPUImageBrightnessFilter || filter instanceof GPUImagePosterizeFilter
                    || filter instanceof GPUImageSaturationFilter;
        }

        /**
         * Linear mapping: brightness at 50 gives -1 + 2 * 0.5 = 0, contrast at 25 gives 1.0, and
         * posterize runs from 1 level at 0 to 50 at 100.
         */
        public void adjust(int progress) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(progress, 0, 4));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(progress, 0, 360));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(progress, -1, 1));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(progress, 1, 50)));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(progress, 0, 2));
            }
        }

        /**
         * No clamping is done, so values outside 0..100 extrapolate past the ends.
         */
        private static float range(int progress, float start, float end) {
            return start + (end - start) * progress / 100f;
        }
    }
}
