/*
 * Drives the MIDlet through Phone's taps, held keys and awaits, and checks each screen by its
 * WackyBallzCanvas.state value, by pixels read back from a painted frame, and by record stores
 * that persist across relaunches. Its tests cover a fresh start, menu navigation, options, help,
 * about, exit, play, lives, pause and the high-score table. screen() paints the canvas off screen
 * for pixel checks, play() brings a game to its first resting ball, and drop() makes that ball
 * fall. Every test begins on the main menu, which Phone.menu() restores.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** The jobs of shared/JOBS.md, one test each, on the MIDlet as the phone runs it. */
public class JobsTest {
    /**
     * The RGB value of the pixels that the help and exit tests count as text.
     */
    static final int FONT = 0x1A237E;
    WackyBallzMidlet midlet;
    WackyBallzCanvas canvas;

    @Before
    public void onTheMenu() {
        midlet = Phone.menu();
        canvas = midlet.gameCanvas;
    }

    /**
     * Paints one frame into a 640 by 360 image and masks off alpha, so pixels compare as plain
     * 0xRRGGBB values.
     */
    static int[] screen(WackyBallzCanvas canvas) {
        Image image = Image.createImage(640, 360);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[640 * 360];
        image.getRGB(rgb, 0, 640, 0, 0, 640, 360);
        for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
        return rgb;
    }

    /** Plays level 1 until the ball rests on its first brick. */
    GameBoard play() {
        // A tap here starts the game, which is expected to reach state 8 with canvas.gameLevel as
        // its board.
        Phone.tap(148, 121);
        Phone.await(() -> WackyBallzCanvas.state == 8);
        GameBoard board = canvas.gameLevel;
        Phone.await(() -> board.onBrick);
        return board;
    }

    /** Moves the resting ball over a gap, where it falls off the bottom. */
    static void drop(GameBoard board) {
        board.ballX = 150;
        board.onBrick = false;
    }

    @Test
    public void startShowsLogoSplashAndMenuMakingTheStores() throws Exception {
        // The MIDlet is ended first so that its record stores can be deleted. Opening each store
        // with create true beforehand makes sure the delete finds it.
        midlet.exit();
        String[] stores = {"fcSET", "SCORE", "LEVEL"};
        for (int i = 0; i < stores.length; i++) {
            RecordStore.openRecordStore(stores[i], true).closeRecordStore();
            RecordStore.deleteRecordStore(stores[i]);
        }
        midlet = Phone.launch();
        // A fresh launch is expected to go from state 0 through 1 to the menu, state 3, with
        // images loaded and one record written to each store.
        assertEquals(0, WackyBallzCanvas.state);
        Phone.await(() -> WackyBallzCanvas.state == 1);
        Phone.await(() -> WackyBallzCanvas.state == 3);
        canvas = midlet.gameCanvas;
        assertNotNull(canvas.playButton.images[0]);
        assertNotNull(canvas.gameLevel.bodyImg[19]);
        assertTrue(canvas.soundOn && canvas.vibrationOn);
        for (int i = 0; i < stores.length; i++) {
            RecordStore store = RecordStore.openRecordStore(stores[i], false);
            assertEquals(stores[i], 1, store.getNumRecords());
            store.closeRecordStore();
        }
    }

    @Test
    public void mainMenuOpensByTapKeysAndSoftKey() {
        Phone.tap(178, 186);
        Phone.await(() -> WackyBallzCanvas.state == 4);
        // From the menu, 8 moves down and 2 moves up, with 2 from index 0 wrapping to 3. Key 5 on
        // index 3 opens state 7 (about), -6 on index 2 opens state 6 (help), and -7 on the menu
        // itself goes to state 11 (the exit screen).
        Phone.key(-7, () -> WackyBallzCanvas.state == 3);
        canvas.selectedIndex = 0;
        Phone.key(Canvas.KEY_NUM8, () -> canvas.selectedIndex == 1);
        Phone.key(Canvas.KEY_NUM2, () -> canvas.selectedIndex == 0);
        Phone.key(Canvas.KEY_NUM2, () -> canvas.selectedIndex == 3);
        Phone.key(Canvas.KEY_NUM5, () -> WackyBallzCanvas.state == 7);
        Phone.key(-7, () -> WackyBallzCanvas.state == 3);
        canvas.selectedIndex = 2;
        Phone.key(-6, () -> WackyBallzCanvas.state == 6);
        Phone.key(-7, () -> WackyBallzCanvas.state == 3);
        Phone.key(-7, () -> WackyBallzCanvas.state == 11);
    }

    @Test
    public void optionsToggleAndBackSavesForTheNextStart() {
        Phone.tap(178, 186);
        Phone.await(() -> WackyBallzCanvas.state == 4);
        boolean sound = canvas.soundOn;
        Phone.tap(400, 235);
        Phone.await(() -> canvas.soundOn != sound);
        Phone.tap(605, 325);
        Phone.await(() -> WackyBallzCanvas.state == 3);
        // Relaunching reads the settings back from the store, so the toggle must have been saved
        // when leaving options.
        canvas = Phone.launch().gameCanvas;
        assertEquals(!sound, canvas.soundOn);

        Phone.await(() -> WackyBallzCanvas.state == 3);
        canvas.selectedIndex = 1;
        Phone.key(Canvas.KEY_NUM5, () -> WackyBallzCanvas.state == 4);
        boolean vibration = canvas.vibrationOn;
        Phone.key(Canvas.KEY_NUM8, () -> canvas.selectedIndex == 1);
        Phone.key(Canvas.KEY_NUM6, () -> canvas.vibrationOn != vibration);
        Phone.key(-7, () -> WackyBallzCanvas.state == 3);
        canvas = Phone.launch().gameCanvas;
        assertEquals(!sound, canvas.soundOn);
        assertEquals(!vibration, canvas.vibrationOn);
    }

    @Test
    public void helpWrapsItsTextInTheBitmapFont() {
        Phone.tap(210, 250);
        Phone.await(() -> WackyBallzCanvas.state == 6);
        int[] rgb = screen(canvas);
        int lines = 0;
        // Samples one row 12 pixels into each 27-pixel line band from y 150 down. It counts the
        // bands holding font-coloured pixels, none left of x 50, and expects at least four of
        // them.
        for (int y = 150; y < 360; y += 27) {
            boolean text = false;
            for (int x = 0; x < 640; x++) {
                if (rgb[(y + 12) * 640 + x] == FONT) {
                    assertTrue("text at x " + x, x >= 50);
                    text = true;
                }
            }
            if (text) lines++;
        }
        assertTrue("lines: " + lines, lines >= 4);
        Phone.tap(605, 325);
        Phone.await(() -> WackyBallzCanvas.state == 3);
    }

    @Test
    public void aboutShowsVersionDeveloperAndLogo() {
        Phone.tap(242, 315);
        Phone.await(() -> WackyBallzCanvas.state == 7);
        int[] rgb = screen(canvas);
        // Three fixed pixels of the about screen must show these exact colours.
        assertEquals(0x78909C, rgb[190 * 640 + 190]);
        assertEquals(0x8D6E63, rgb[240 * 640 + 190]);
        assertEquals(0xE53935, rgb[230 * 640 + 300]);
        Phone.tap(605, 325);
        Phone.await(() -> WackyBallzCanvas.state == 3);
    }

    @Test
    public void exitAsksThenEndsTheMidlet() {
        Phone.tap(605, 325);
        Phone.await(() -> WackyBallzCanvas.state == 11);
        assertEquals(FONT, screen(canvas)[192 * 640 + 320]);
        // This tap returns from the exit screen to the menu, and -7 moves back and forth between
        // the two. Key -6 on the exit screen ends the MIDlet, which is expected to drop its
        // gameCanvas.
        Phone.tap(610, 345);
        Phone.await(() -> WackyBallzCanvas.state == 3);
        Phone.key(-7, () -> WackyBallzCanvas.state == 11);
        Phone.key(-7, () -> WackyBallzCanvas.state == 3);
        Phone.key(-7, () -> WackyBallzCanvas.state == 11);
        Phone.key(-6, () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNull(midlet.gameCanvas);

        midlet = Phone.menu();
        Phone.tap(605, 325);
        Phone.await(() -> WackyBallzCanvas.state == 11);
        // A tap at the other bottom corner of the exit screen also ends the MIDlet.
        Phone.tap(30, 345);
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void playRollsJumpsAndScoresOnLevelOne() {
        GameBoard board = play();
        assertEquals(1, board.level);
        int restY = board.ballY;
        assertEquals(board.gridy[0] - board.ballH - 1, restY);
        // The score already holds at least 10 by the time the ball first rests.
        assertTrue(board.score >= 10);
        // Holding 5 lifts the ball more than 20 pixels, and the ball comes back to the same
        // resting y.
        Phone.key(Canvas.KEY_NUM5, () -> board.ballY < restY - 20);
        Phone.await(() -> board.onBrick);
        assertEquals(restY, board.ballY);
        int x = board.ballX;
        Phone.key(Canvas.KEY_NUM6, () -> board.ballX > x);
        int left = board.ballX;
        // A press held at this point moves the ball left until the release.
        canvas.pointerPressed(480, 322);
        Phone.await(() -> board.ballX < left);
        canvas.pointerReleased(480, 322);
    }

    @Test
    public void fallsCostLivesThenTheGameIsOver() {
        GameBoard board = play();
        int vibrations = Phone.vibrations;
        // The vibration counter goes up once for the fall with vibration on, and not at all for
        // the fall with it off.
        canvas.vibrationOn = true;
        drop(board);
        Phone.await(() -> board.ballLost);
        assertEquals(2, board.lives);
        assertEquals(vibrations + 1, Phone.vibrations);
        Phone.tap(320, 200);
        Phone.await(() -> board.onBrick);
        assertFalse(board.ballLost);

        canvas.vibrationOn = false;
        drop(board);
        Phone.await(() -> board.ballLost);
        assertEquals(vibrations + 1, Phone.vibrations);
        Phone.tap(320, 200);
        Phone.await(() -> board.onBrick);
        // With the score at 0, losing the last life ends the game without asking for a name. The
        // tap then returns to the menu, which resets lives to 3.
        board.score = 0;
        drop(board);
        Phone.await(() -> board.gameOver);
        assertEquals(0, board.lives);
        Phone.tap(315, 250);
        Phone.await(() -> WackyBallzCanvas.state == 3);
        assertEquals(3, board.lives);
    }

    @Test
    public void pauseByRightSoftKeyBackIconAndLostScreen() {
        GameBoard board = play();
        Phone.key(-7, () -> board.paused);
        // This tap resumes from the pause, and the tap at the top right pauses again.
        Phone.tap(320, 170);
        assertFalse(board.paused);
        Phone.tap(605, 15);
        assertTrue(board.paused);
        Phone.tap(320, 170);
        // Showing another Displayable over the canvas is expected to pause the game; it stays
        // paused once the canvas is back.
        midlet.display.setCurrent(new Form("call"));
        Phone.await(() -> board.paused);
        midlet.display.setCurrent(canvas);
        Phone.await(() -> midlet.display.getCurrent() == canvas);
        Phone.tap(310, 240);
        Phone.await(() -> WackyBallzCanvas.state == 3);
        assertFalse(board.paused);
    }

    @Test
    public void highScoreNameIsAskedSortedSavedAndReadBack() {
        GameBoard board = play();
        board.lives = 1;
        // Beating the top entry asks for a name. OK with the box still empty keeps the TextBox on
        // screen, and "ANN" is taken into the first place.
        board.score = midlet.scores[0] + 10;
        drop(board);
        Phone.await(() -> midlet.display.getCurrent() == midlet.textbox);
        midlet.commandAction(midlet.ok, midlet.textbox);
        assertSame(midlet.textbox, midlet.display.getCurrent());
        midlet.textbox.setString("ANN");
        midlet.commandAction(midlet.ok, midlet.textbox);
        Phone.await(() -> midlet.display.getCurrent() == canvas);
        assertEquals("ANN", midlet.name[0]);

        // After a relaunch the top entry is read back from the record store with the same name and
        // score.
        midlet = Phone.launch();
        assertEquals("ANN", midlet.name[0]);
        assertEquals(board.score, midlet.scores[0]);
    }
}
