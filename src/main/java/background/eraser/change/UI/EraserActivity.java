/*
 * onCreate takes a mutable ARGB_8888 copy of croppedBitmap and wraps it in a Canvas, so strokes
 * change that copy in place. The touch listener maps each finger position through the inverse of
 * the ImageView's image matrix into bitmap pixels and clears a circle there. On a move it also
 * clears a line from the previous point. Done hands over the same bitmap object, not a snapshot.
 */
package background.eraser.change.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.R;

/**
 * Erases a copy of the Eraser application's croppedBitmap: finger strokes make the touched pixels
 * transparent with a round brush. Done stores the result in erasedBitmap and opens EffectsActivity.
 */
public class EraserActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static so the next screen can read it. It is the very bitmap this screen keeps erasing.
     */
    public static Bitmap erasedBitmap;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView imageView;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Eraser");
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/RobotoLight.ttf"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(this);
        ImageView imgDone = (ImageView) toolbar.findViewById(R.id.imgDone);
        imgDone.setVisibility(View.VISIBLE);
        imgDone.setOnClickListener(this);
        // croppedBitmap must be set before this screen starts. The copy is made mutable because a
        // Canvas can only draw into a mutable bitmap.
        bitmap = ((Eraser) getApplication()).croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        // CLEAR writes transparent pixels whatever the paint's colour.
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imageView = (ImageView) findViewById(R.id.imgErase);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgDone) {
            erasedBitmap = bitmap;
            startActivity(new Intent(this, EffectsActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Up and multi-finger actions draw nothing but are still consumed.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        // The inverse turns view pixels into bitmap pixels: with the image drawn at scale 2 and
        // offset (10, 0), a touch at (50, 40) lands on (20, 20).
        inverse.mapPoints(p);
        // The brush is 40 dp across on screen.
        float radius = inverse.mapRadius(20 * getResources().getDisplayMetrics().density);
        // A dot at every point also rounds off the ends of each line.
        canvas.drawCircle(p[0], p[1], radius, brush);
        if (action == MotionEvent.ACTION_MOVE) {
            // Joins the points so that a fast stroke leaves no gaps.
            brush.setStrokeWidth(2 * radius);
            // No line is drawn on ACTION_DOWN, so a new stroke never joins the previous one.
            canvas.drawLine(lastX, lastY, p[0], p[1], brush);
        }
        lastX = p[0];
        lastY = p[1];
        // Needed because the bitmap changed in place while the ImageView still holds the same
        // object.
        imageView.invalidate();
        return true;
    }
}
