package background.eraser.change.CommonDataUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be implemented (issue 10)
public class TouchImage extends ImageView {
    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
