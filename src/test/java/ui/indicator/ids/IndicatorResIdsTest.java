/*
 * Checks that the two IndicatorResIds ids resolve, through Robolectric's resources, to drawables
 * with the matching entry names and to different images.
 */
package ui.indicator.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorResIdsTest {

    @Test
    public void idsResolveToTheirOwnDrawables() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("isb_indicator_rounded_corners", resources.getResourceEntryName(IndicatorResIds.isb_indicator_rounded_corners));
        assertEquals("isb_indicator_square_corners", resources.getResourceEntryName(IndicatorResIds.isb_indicator_square_corners));
        // The cast expects each resource to decode to a BitmapDrawable; any other drawable type
        // fails the test with ClassCastException.
        Bitmap rounded = ((BitmapDrawable) resources.getDrawable(IndicatorResIds.isb_indicator_rounded_corners, null)).getBitmap();
        Bitmap square = ((BitmapDrawable) resources.getDrawable(IndicatorResIds.isb_indicator_square_corners, null)).getBitmap();
        // Different top-left pixels show that the two ids do not load the same bitmap.
        assertNotEquals(rounded.getPixel(0, 0), square.getPixel(0, 0));
    }
}
