/*
 * Checks how WackyBallzMidlet fits a score into its eight-place table: verifyScore opens a name
 * box only for a score above the lowest entry, OK inserts the score and name in descending order,
 * and Cancel leaves the table unchanged.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** The high-score table's rules. */
public class WackyBallzMidletTest {
    WackyBallzMidlet midlet;

    @Before
    public void fullTable() {
        midlet = Phone.menu();
        // Table from 80 down to 10 in steps of 10, with names P0 to P7.
        for (int i = 0; i < 8; i++) {
            midlet.scores[i] = 80 - 10 * i;
            midlet.name[i] = "P" + i;
        }
    }

    @Test
    public void newScoreTakesItsSortedPlacePushingTheLowestOut() {
        // 45 goes in after 50 at index 4, entries shift down by one, and 10 with P7 drop off the
        // end.
        midlet.verifyScore(45);
        midlet.textbox.setString("ZED");
        midlet.commandAction(midlet.ok, midlet.textbox);
        assertArrayEquals(new int[] {80, 70, 60, 50, 45, 40, 30, 20}, midlet.scores);
        assertArrayEquals(new String[] {"P0", "P1", "P2", "P3", "ZED", "P4", "P5", "P6"}, midlet.name);
    }

    @Test
    public void scoreNotAboveTheLowestAsksNothingAndCancelChangesNothing() {
        // 10 only equals the lowest entry, so no name is asked.
        midlet.verifyScore(10);
        assertNull(midlet.textbox);
        midlet.verifyScore(15);
        midlet.commandAction(midlet.cancel, midlet.textbox);
        assertNull(midlet.textbox);
        assertEquals(10, midlet.scores[7]);
        assertEquals("P7", midlet.name[7]);
        Phone.await(() -> midlet.display.getCurrent() == midlet.gameCanvas);
    }
}
