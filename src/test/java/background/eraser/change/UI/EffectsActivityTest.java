package background.eraser.change.UI;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

    @Test
    public void starts() throws Exception {
        EffectsActivity activity = EffectsTestSupport.startEffects();
        assertNotNull(activity);
    }
}
