/*
 * Shared setup for the effects tests: it starts EffectsActivity with a red 40x30 photo on a device
 * that reports OpenGL ES 2, and it polls conditions while pumping the main looper for work done in
 * the background.
 */
package background.eraser.change.UI;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts EffectsActivity as EraserActivity opens it, on a device that reports OpenGL ES 2 (the
 * host's part: GPUImage refuses to start without it), and waits for work posted to the main looper.
 */
public class EffectsTestSupport {

    public static EffectsActivity startEffects() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // erasedBitmap is static and stays set across tests in the same process, so every start
        // replaces it before the activity is built.
        EraserActivity.erasedBitmap = photo;
        return Robolectric.buildActivity(EffectsActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten-second limit. The sleep gives background threads time
        // to work, and idle runs what they post to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
