package background.eraser.change.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be implemented (issue 7)
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(StickerOperationListener listener) {
    }

    public interface StickerOperationListener {
        void onRemoved();

        void onSelected(StickerView stickerView);
    }
}
