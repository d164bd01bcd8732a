package background.eraser.change.CommonDataUtils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

// SKELETON: to be implemented (issue 6)
public class FilterHelper {
    public static void createFilter(Context context, int number, FilterCallback callback) {
    }

    public interface FilterCallback {
        void onFilterChosen(GPUImageFilter filter);
    }

    public static class FilterAdjuster {
        public FilterAdjuster(GPUImageFilter filter) {
        }

        public boolean canAdjust() {
            return false;
        }

        public void adjust(int progress) {
        }
    }
}
