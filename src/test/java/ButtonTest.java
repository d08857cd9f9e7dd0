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
        assertFalse(button.handleRelease(300, 100));
        assertEquals(0, button.state);

        assertFalse(button.hitTest(300, 100));
        assertFalse(button.handleRelease(60, 100));
    }
}
