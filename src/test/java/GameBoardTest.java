/*
 * Steps a GameBoard of the test's own by hand and asserts its rules: landing and resting on a
 * brick, jumping, turning at a brick edge, collecting fruit and stars, moving to the next level,
 * losing balls and lives, pausing, and winning after level 10. The helpers set board fields
 * directly (one-update actions, ball position, onBrick), so each test reaches its case without
 * playing through it. Dialogs are answered by setting choice and pressing action 53, and every way
 * off the board is expected to reset the canvas selectedIndex to 0.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** GameBoard's rules, on a board of the test's own on the running canvas, one update() a step. */
public class GameBoardTest {
    WackyBallzMidlet midlet;
    WackyBallzCanvas canvas;
    GameBoard board;

    /**
     * Sound is switched on so that the star test can count the speaker's clip starts.
     */
    @Before
    public void ownBoard() {
        midlet = Phone.menu();
        canvas = midlet.gameCanvas;
        canvas.soundOn = true;
        board = new GameBoard(canvas);
        board.createLevel(1);
    }

    /**
     * Stops after 300 steps and then asserts, so a board that never reaches the condition fails
     * the test instead of looping forever.
     */
    void updateUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) board.update();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The action is in force for exactly one update and is cleared afterwards, so it acts like a
     * single key press rather than a held key.
     */
    void press(int action) {
        board.action = action;
        board.update();
        board.action = 0;
    }

    /** Puts the resting ball onto the point x, y. */
    void place(int x, int y) {
        board.onBrick = true;
        board.ballX = x;
        board.ballY = y;
    }

    /**
     * Takes the ball off its brick at y 320 and steps once; the callers then expect ballLost or
     * gameOver.
     */
    void fall() {
        board.onBrick = false;
        board.ballY = 320;
        board.update();
    }

    @Test
    public void fallingBallLandsOnTheBrickTopAndRests() {
        updateUntil(() -> board.onBrick);
        // The ball rests one pixel above the brick: its bottom, ballY + ballH, sits at gridy[0] -
        // 1.
        int restY = board.gridy[0] - board.ballH - 1;
        assertEquals(restY, board.ballY);
        for (int i = 0; i < 50; i++) board.update();
        assertEquals(restY, board.ballY);
    }

    @Test
    public void jumpRisesThenFallsBackOntoTheBrick() {
        updateUntil(() -> board.onBrick);
        int restY = board.ballY;
        press(53);
        assertFalse(board.onBrick);
        int top = restY;
        for (int i = 0; i < 300 && !board.onBrick; i++) {
            board.update();
            top = Math.min(top, board.ballY);
        }
        assertTrue("top " + top, top < restY - 40);
        assertEquals(restY, board.ballY);
    }

    @Test
    public void ballAgainstABrickEdgeTurnsBack() {
        // Puts the ball's right edge one pixel into brick 7's left side while it moves right at
        // speed 3. The board is expected to drop rightSpeed to 0 and turn the motion into
        // leftSpeed.
        board.ballX = board.gridx[7] - board.ballW + 1;
        board.ballY = board.gridy[7] - 12;
        board.rightSpeed = 3;
        int x = board.ballX;
        board.update();
        assertEquals(0, board.rightSpeed);
        assertTrue(board.leftSpeed > 0);
        board.update();
        assertTrue(board.ballX < x);
    }

    @Test
    public void fruitAndStarGiveTenAndAreGoneTheStarWithItsSound() {
        // Each pickup adds 10 points and marks its item gone with x -1. One star sets starsLeft
        // from 8 to 7, and with sound off the next star plays no clip.
        place(board.fruitx[11], board.fruity[11]);
        board.update();
        assertEquals(-1, board.fruitx[11]);
        assertEquals(10, board.score);
        int starts = Speaker.starts;
        place(board.starx[2], board.stary[2]);
        board.update();
        assertEquals(-1, board.starx[2]);
        assertEquals(20, board.score);
        assertEquals(7, board.starsLeft);
        assertEquals(starts + 1, Speaker.starts);
        canvas.soundOn = false;
        place(board.starx[3], board.stary[3]);
        board.update();
        assertEquals(6, board.starsLeft);
        assertEquals(starts + 1, Speaker.starts);
    }

    @Test
    public void lastStarStartsTheNextLevelBehindAnIntroThatFiveOrATapEnds() {
        // A press of 53 right after the intro starts does not end it, but the same press ten
        // updates later does. Level 3's intro is ended by a tap instead.
        board.starsLeft = 1;
        place(board.starx[2], board.stary[2]);
        board.update();
        assertEquals(2, board.level);
        assertTrue(board.levelIntro);
        press(53);
        assertTrue(board.levelIntro);
        for (int i = 0; i < 10; i++) board.update();
        press(53);
        assertFalse(board.levelIntro);

        board.starsLeft = 1;
        place(board.starx[2], board.stary[2]);
        board.update();
        assertEquals(3, board.level);
        assertTrue(board.levelIntro);
        board.onPress(320, 100);
        board.onRelease(320, 100);
        assertFalse(board.levelIntro);
    }

    @Test
    public void fallCostsALifeAndItsDialogRestartsOrLeaves() {
        fall();
        assertTrue(board.ballLost);
        assertEquals(2, board.lives);
        // Choice 0 restarts the ball near the top and leaves lives at 2. In the second round,
        // choice 1 leaves the board, which is expected to restore lives to 3.
        board.choice = 0;
        press(53);
        assertFalse(board.ballLost);
        assertTrue(board.ballY < 50);
        board.update();
        assertEquals(2, board.lives);

        fall();
        canvas.selectedIndex = 2;
        board.choice = 1;
        press(53);
        assertFalse(board.ballLost);
        assertEquals(3, board.lives);
        assertEquals(0, canvas.selectedIndex);
    }

    @Test
    public void lastLifeEndsTheGameOnceWithRetryOrMenu() {
        // A score above the lowest table entry makes the game over ask for a name. The 20 extra
        // updates check that it is asked only once (the same TextBox stays).
        board.lives = 1;
        board.score = midlet.scores[7] + 10;
        fall();
        assertTrue(board.gameOver);
        assertEquals(0, board.lives);
        TextBox asked = midlet.textbox;
        assertNotNull(asked);
        for (int i = 0; i < 20; i++) board.update();
        assertSame(asked, midlet.textbox);
        midlet.commandAction(midlet.cancel, asked);
        board.choice = 0;
        press(53);
        assertFalse(board.gameOver);
        assertEquals(3, board.lives);

        board.lives = 1;
        board.score = 0;
        fall();
        assertTrue(board.gameOver);
        canvas.selectedIndex = 2;
        board.choice = 1;
        press(53);
        assertFalse(board.gameOver);
        assertEquals(0, canvas.selectedIndex);
        // Waits for the canvas to be shown again so that the next test's Phone.menu() finds it
        // current.
        Phone.await(() -> midlet.display.getCurrent() == canvas);
    }

    @Test
    public void pausedBoardStandsStillThenResumesOrLeaves() {
        // While paused, ten updates leave ballY unchanged; after resuming, one update makes the
        // ball fall.
        press(-7);
        assertTrue(board.paused);
        int y = board.ballY;
        for (int i = 0; i < 10; i++) board.update();
        assertEquals(y, board.ballY);
        board.choice = 0;
        press(53);
        assertFalse(board.paused);
        board.update();
        assertTrue(board.ballY > y);

        board.paused = true;
        canvas.selectedIndex = 2;
        board.choice = 1;
        press(53);
        assertFalse(board.paused);
        assertEquals(0, canvas.selectedIndex);
    }

    @Test
    public void winAfterLevelTenAsksTheNameThenFiveReturnsToTheMenu() {
        // Taking the last star on level 10 sets won and asks for a name. A press of 53 straight
        // after the name box is cancelled leaves won set, and a press ten updates later leaves it.
        board.createLevel(10);
        board.score = midlet.scores[7];
        board.starsLeft = 1;
        place(board.starx[2], board.stary[2]);
        board.update();
        assertTrue(board.won);
        assertNotNull(midlet.textbox);
        midlet.commandAction(midlet.cancel, midlet.textbox);
        canvas.selectedIndex = 2;
        press(53);
        assertTrue(board.won);
        for (int i = 0; i < 10; i++) board.update();
        press(53);
        assertFalse(board.won);
        assertEquals(0, canvas.selectedIndex);
        Phone.await(() -> midlet.display.getCurrent() == canvas);
    }
}
