package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be implemented (issue 3)
public class CropImageView extends View {
    public enum CropMode {RATIO_FREE, RATIO_FIT_IMAGE, CIRCLE}

    public enum RotateDegrees {ROTATE_90D}

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }

    public void setCropMode(CropMode mode) {
    }

    public void rotateImage(RotateDegrees degrees) {
    }

    public Bitmap getCroppedBitmap() {
        return null;
    }
}
