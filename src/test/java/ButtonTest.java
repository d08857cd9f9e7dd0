/*
 * Checks Button's touch handling: hitTest presses the button (state 1), and handleRelease reports
 * a click only when the release lands inside, while state goes back to 0 either way. The second
 * test swaps in a half-transparent image to show that hit mode 2 tests the pixel under the point.
 */
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

public class ButtonTest {
    @Test
    public void pressAndReleaseInsideIsAClickAReleaseOutsideIsNot() {
        Phone.menu();
        Button button = new Button(48, 96, "/res/play.png", "/res/play1.png");
        assertTrue(button.hitTest(60, 100));
        assertEquals(1, button.state);
        assertTrue(button.handleRelease(60, 100));
        assertEquals(0, button.state);

        assertTrue(button.hitTest(60, 100));
        // A press inside followed by a release outside is not a click, but it still clears the
        // pressed state.
        assertFalse(button.handleRelease(300, 100));
        assertEquals(0, button.state);

        assertFalse(button.hitTest(300, 100));
        assertFalse(button.handleRelease(60, 100));
    }

    @Test
    public void pixelHitModeIgnoresTheImagesTransparentPixels() {
        Phone.menu();
        Button button = new Button(48, 96, "/res/play.png", "/res/play1.png");
        int[] argb = new int[20 * 10];
        // The left ten columns have alpha 0 and the right ten are opaque. With the button at x 48,
        // the point x 50 falls in column 2 and x 62 in column 14.
        for (int i = 0; i < argb.length; i++) argb[i] = i % 20 < 10 ? 0 : 0xFF00FF00;
        button.images[0] = Image.createRGBImage(argb, 20, 10, true);
        button.hitMode = 2;
        assertFalse(button.hitTest(50, 100));
        assertTrue(button.hitTest(62, 100));
    }
}
