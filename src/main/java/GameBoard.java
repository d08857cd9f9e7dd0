/*
 * Runs the play field of a ball game on a 640×360 screen: createLevel lays out bricks, fruits and
 * stars for levels 1 to 10, update advances the world by one tick, and paint draws the current
 * state. Input arrives two ways: key codes stored in action, which handleAction reads at the start
 * of every update, and touch points passed to onPress and onRelease, which change the same speed,
 * flag and choice fields directly. Movement goes one pixel at a time, and ballHit runs after each
 * pixel to turn the ball's speeds into a bounce, a deflection or a landing when it meets a brick.
 * The flags ballLost, paused, gameOver, levelIntro and won, together with choice, decide which
 * dialog paint shows and what a select or touch does. update does no movement while ballLost,
 * paused, levelIntro or won is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * GameBoard - contains all game-world logic (entities, physics), input handling and paint().
 */
public final class GameBoard {

    /**
     * The owning canvas. It is used to play sounds, vibrate, go back to the menu, and pass the
     * score through canvas.midlet to verifyScore.
     */
    public WackyBallzCanvas canvas;

    /**
     * Pixels moved up per tick. While the ball is airborne it drops by one every second tick, and
     * fallSpeed is not applied while it is above zero.
     */
    public int riseSpeed = 0;		// upward speed of the ball
    /**
     * Grows by 3 every second airborne tick once riseSpeed is 0, so the fall speeds up. ballHit
     * sets it to zero or turns it into a bounce or a sideways push.
     */
    public int fallSpeed = 0;		// downward speed of the ball
    /**
     * Key and button handlers brake the opposite direction before adding to this one. update moves
     * by leftSpeed in preference to rightSpeed when both are set.
     */
    public int leftSpeed = 0; 		// moving left
    public int rightSpeed = 0;		// move right
    /**
     * Tick divisor for horizontal slowdown. A speed drops by one on ticks where timer % wait == 0,
     * or timer % (wait * 3) == 0 while rising. With 4 that is every 4th or every 12th tick. It
     * must stay nonzero because it is used as a divisor.
     */
    public int wait = 4;
    /**
     * Index into bodyImg, kept in 0..19. Rolling right steps it forward modulo 20, and rolling
     * left steps it back, wrapping from -1 to 19.
     */
    public int ballFrame;		// current ball animation frame
    /**
     * 0 selects the upper dialog row (retry or resume) and 1 the lower row (menu). At -10, paint
     * draws the highlight 500 or 700 pixels above its row, which is off screen. Toggling with
     * (choice + 1) % 2 from -10 gives -1 first, because Java's % keeps the sign of the dividend,
     * and gives 0 on the next press.
     */
    public int choice = -10;		// selected dialog entry
    /**
     * Incremented at the start of every update. It is set back to 0 when a level is finished, so a
     * select is ignored for the first 10 ticks of the level intro and of the win screen.
     */
    public int timer;
    /**
     * Set by onPress and by the canvas. Several branches of handleAction leave it set, so a held
     * direction key keeps acting on every tick until onRelease or a clearing branch puts it back
     * to 0.
     */
    public int action;			// pending key code
    /**
     * Counts balls dropped since the last reset or retry. The canvas vibrates only while this
     * count is below 20.
     */
    public int fall;			// counter for falling balls
    public boolean gameOver;		// all lives lost
    /**
     * Top-left corner of the ball in screen pixels. ballW and ballH come from the first ball frame
     * and are used in every bounding-box test against bricks, fruits, stars and screen edges.
     */
    public int ballY;
    public int ballX;
    public int ballW;
    public int ballH;
    /**
     * While set, update does no movement. A select after 10 ticks, or any touch release inside the
     * screen, clears it.
     */
    public boolean levelIntro;		// level intro image is shown
    /**
     * Set by the right soft key (-7) or by pressing back. Movement stops while it holds.
     */
    public boolean paused;
    /**
     * Set by update when the ball sinks below y 310, which also costs a life. It is cleared by a
     * retry or by leaving to the menu.
     */
    public boolean ballLost; 		// the ball fell; its dialog is shown
    /**
     * Starts at 3 and is restored to 3 by reset and by a retry from game over. update clamps it to
     * 0 at the end of each tick.
     */
    public int lives = 3;		// number of lives
    /**
     * The value score goes back to on reset, on every retry, and when level 1 is built. Nothing in
     * this class writes it.
     */
    public int baseScore = 0;
    /**
     * Rises by 10 per star or fruit. Only level 1's layout resets it, so the score carries over
     * from level to level.
     */
    public int score;
    public boolean won;	// single screen shown when all levels are won
    /**
     * Touch buttons. left, right and fire steer and launch the ball. The rest belong to the pause,
     * ball-lost and game-over dialogs, and several of them act in onRelease only when the matching
     * flag (paused or ballLost) is set.
     */
    public Button right;
    public Button left;
    public Button fire;
    public Button back;
    public Button resume;
    public Button retry;
    public Button exit;
    public Button restart;
    public Button lostMenu;
    public Button menuOption;
    public Image bgImage;
    public Image tileImg;
    public Image[] bodyImg;
    public Image fruitImg;
    public Image starImg;
    public Image bott;
    public Image imgLevel;
    public Image imgScore;
    public Image livesImg;
    public Image levelIntroImg;	// Level intro image

    // Images for the alert box
    public Image gv1;
    /**
     * gv1 heads the ball-lost dialog, and gv2 and gv3 are drawn as its two rows. gv3 is also the
     * lower row of the pause dialog.
     */
    public Image gv2;
    public Image gv3;

    public Image resumeImg;
    public Image winImg;
    public Image backIcon;
    public Image cup;

    /** Anchor used for most images */
    public static byte anchor = Graphics.TOP | Graphics.LEFT;

    // Image and grid count variables for bricks
    public Image rows[] = new Image[10];
    /**
     * Brick slot i is made of rows[i], a pre-rendered strip of tiles, drawn at gridx[i], gridy[i]
     * with width grid_w[i]. Only slots below gridN are drawn or tested, and every brick has height
     * grid_h.
     */
    public int gridx[] = new int[10];
    public int gridy[] = new int[10];
    public int grid_w[] = new int[10];	// brick widths
    /**
     * Brick height. ballHit splits it in half (grid_h >> 1 = 8) to tell a landing on top from a
     * bump underneath.
     */
    public int grid_h = 16;
    /**
     * fruitx[i] == -1 marks a collected fruit, which paint and collectFruit then skip. Only the
     * first fruitNum of the 30 slots are used.
     */
    public int fruitx[] = new int[30];
    public int fruity[] = new int[30];
    /**
     * Side of one fruit cell, a tenth of the strip's width, so the strip is treated as 10 square
     * cells. fruitFrame only cycles over the first 6.
     */
    public int fruitSize;
    public int fruitNum;
    public int fruitFrame;

    /**
     * Stars follow the same scheme as fruits: starx[i] == -1 means collected, starSize is an
     * eleventh of the strip's width, and starFrame cycles 0..2.
     */
    public int starx[] = new int[10];
    public int stary[] = new int[10];
    public int starSize;
    public int starNum;
    public int starFrame;
    /**
     * Number of brick slots in use: 8, or 10 on levels 8 and 9.
     */
    public byte gridN;
    /**
     * A level is finished only when this count reaches 0. Fruits add score but are not needed to
     * advance.
     */
    public int starsLeft;		// stars still to collect in this level
    /**
     * Used for edge clamping, dialog centring and the release test in onRelease. Layouts pin
     * bricks to the right edge at SCR_W minus their width.
     */
    public int SCR_W = 640; // For screen
    public int SCR_H = 360; // For screen
    /**
     * While true, update moves the ball only sideways, with no gravity and no per-pixel collision.
     * The fire action can launch the ball only in this state.
     */
    public boolean onBrick;		// ball rests on a brick and rolls along it
    /**
     * Set together with onBrick in ballHit. Each rolling tick checks the ball's x against this
     * brick's span to decide when it rolls off.
     */
    private byte landedBrick = -1;	// brick the ball rests on
    /**
     * Current level, 1 to 10. It is set at the end of createLevel and used to rebuild the same
     * level on retry and to pick the next one.
     */
    public int level;

    // Loads up all the hard-coded game entities
    public GameBoard(final WackyBallzCanvas canvas) {

        // Every image and button is loaded inside one try, and the catch ignores any failure. A
        // missing resource therefore leaves that field and every field assigned after it null, and
        // ints such as ballW stay 0.
        try {

            this.canvas = canvas;
            this.bgImage = Image.createImage("/res/bg.png");

            this.resumeImg = Image.createImage("/res/resume.png");

            Image.createImage("/res/try.png");

            this.tileImg = Image.createImage("/res/tile0.png");

            this.bott = Image.createImage("/res/botm.png");

            Image.createImage("/res/pen.png");

            this.winImg = Image.createImage("/res/win.png");
            this.imgLevel = Image.createImage("/res/lev.png");
            Image.createImage("/res/fuelas.png");
            this.livesImg = Image.createImage("/res/bytm.png");
            this.imgScore = Image.createImage("/res/score.png");
            this.backIcon = Image.createImage("/res/backIcon.png");
            this.levelIntroImg = Image.createImage("/res/level.png");
            this.gv1 = Image.createImage("/res/gv1.png");

            this.gv2 = Image.createImage("/res/gv2.png");

            this.gv3 = Image.createImage("/res/gv3.png");

            this.cup = Image.createImage("/res/cofecup.png");
            Image.createImage("/res/right0.png");
            this.levelIntroImg = Image.createImage("/res/level.png");
            this.starImg = Image.createImage("/res/star.png");

            new Button(111, 206, "/res/gv2.png", "/res/gv2.png");
            new Button(111, 206, "/res/gv3.png", "/res/gv3.png");
            this.right = new Button(538, 297, "/res/right0.png", "/res/right1.png");
            this.left = new Button(440, 297, "/res/left0.png", "/res/left1.png");
            this.fire = new Button(30, 300, "/res/fire0.png", "/res/fire0.png");
            this.back = new Button(620, 340, "/res/backIcon.png", "/res/null.png");
            this.resume = new Button(250, 150, "/res/resume.png", "/res/null.png");
            this.exit = new Button(255, 220, "/res/gv3.png", "/res/null.png");
            this.restart = new Button(265, 180, "/res/gv2.png", "/res/null.png");
            this.lostMenu = new Button(260, 230, "/res/gv3.png", "/res/null.png");
            this.retry = new Button(215, 160, "/res/try.png", "/res/null.png");
            this.menuOption = new Button(260, 230, "/res/gv3.png", "/res/null.png");
            // This assignment replaces the earlier back button, so from here on onPress, onRelease
            // and paint all use the one at (580, -10).
            this.back = new Button(580, -10, "/res/backIcon.png", "/res/backIcon.png");

            // Twenty frames, ball1.png to ball20.png, fill indices 0 to 19. The loop counts i from
            // 1 so the file number matches i while the array index is i - 1.
            this.bodyImg = new Image[20];

            for (int i = 1; i <= bodyImg.length; i++) {
                this.bodyImg[i - 1] = Image.createImage("/res/ballFrames/ball" + i + ".png");
            }

            // The collision box is taken from frame 0 only, so every animation frame is treated as
            // the same size.
            this.ballW = bodyImg[0].getWidth();
            this.ballH = bodyImg[0].getHeight();

            this.fruitImg = Image.createImage("/res/littleBall.png");
            this.fruitSize = fruitImg.getWidth() / 10;

            this.starImg = Image.createImage("/res/star.png");
            this.starSize = starImg.getWidth() / 11;

        } catch (final Exception e) {
        }
        // Sits after the try, so it runs even when loading failed part way.
        canvas.playSound();
    }

    /*
     *Draw the tiles
     */
    private void draw_grid_image(Graphics g, int grid_cols) {
        // Places tiles every 16 pixels from x 0 on the given graphics. When a caller asks for more
        // tiles than its image is wide, the extra ones land outside the image and do not show.
        for (int i = 0; i < grid_cols; i++) {
            g.drawImage(tileImg, i * 16, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
    /*
     *Reset the game
     */

    private void reset() {
        // Restores a fresh-game state: 3 lives, level 1, base score and the ball at (80, 0). It
        // does not rebuild the bricks or clear paused, gameOver or won, so each caller clears
        // those flags itself.
        lives = 3;
        ballX = 80;
        ballY = 0;
        levelIntro = false;
        fall = 0;
        level = 1;
        score = baseScore;
        ballLost = false;
    }

    /*
     * Builds the bricks, fruits and stars of the given level
     */
    public final void createLevel(final int level) {
        // Each case fills brick slots 0..gridN-1, the fruit and star positions, and the ball's
        // start point. Any other level value leaves the old layout in place and only runs the
        // level and speed resets at the end.
        switch (level) {
            case 1: { //level1
                gridN = 8;
                // Only this case resets score, so points earned on levels 1 to 9 carry into the
                // next level.
                score = baseScore;

                // Each brick takes four steps: set its position, create a mutable image N tiles
                // wide and grid_h tall, record its width in grid_w, then draw the tiles into it.
                // With 16-pixel tiles, brick 0 here is 96 wide and spans x 26 to 122.
                gridx[0] = 26;
                gridy[0] = 83;
                rows[0] = Image.createImage(tileImg.getWidth() * 6, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                // Pinned to the right edge: x = SCR_W minus the strip width. For six 16-pixel
                // tiles that is 640 - 96 = 544.
                gridx[1] = SCR_W - tileImg.getWidth() * 6;
                gridy[1] = gridy[0];
                rows[1] = Image.createImage(tileImg.getWidth() * 6, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 60;
                gridy[2] = 177;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - tileImg.getWidth() * 6;
                gridy[3] = gridy[2];
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 30;
                gridy[4] = 272;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = SCR_W - (32 + tileImg.getWidth() * 6);
                gridy[5] = gridy[4];
                rows[5] = Image.createImage(tileImg.getWidth() * 5, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 5);

                gridx[6] = 226;
                gridy[6] = 255;
                rows[6] = Image.createImage(tileImg.getWidth() * 8, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 8);

                gridx[7] = 296;
                gridy[7] = gridy[0];
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[7].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                // Level 1 drops the ball from the top of the screen. The other levels start it
                // standing on brick 0 with ballY = gridy[0] - ballH.
                ballX = 80;
                ballY = 0;
                // Fruits go in runs along brick tops. The i-th fruit of a run sits at gridx[k] + i
                // * (fruitSize + gap), and at y = gridy[k] - fruitSize so its bottom touches the
                // brick. Each pass writes slot i of every run whose length (5, 3 or 4) is still
                // above i, and passes with i of 5 or more write nothing. Only slots below fruitNum
                // are drawn and collected.
                fruitNum = 27;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                    fruitx[22 + i] = gridx[6] + i * (fruitSize + 5);
                    fruity[22 + i] = gridy[6] - fruitSize;
                    fruitx[24 + i] = gridx[7] + i * (fruitSize + 5);
                    fruity[24 + i] = gridy[7] - fruitSize;
                  }
                  if(i < 3){
                    fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                    fruity[5 + i] = gridy[1] - fruitSize;
                    fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                    fruity[8 + i] = gridy[2] - fruitSize;
                    fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                    fruity[14 + i] = gridy[4] - fruitSize;
                  }
                  if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }
                // Each pass writes starx[i] = 200 and then the fixed points for stars 1 to 7. The
                // result is star 0 at (200, 180) and stars 1 to 7 at the points set inside the
                // loop, with stars 4 to 7 near the left and right edges.
                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }
            case 2: { //level2
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 83;
                rows[0] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 4);

                // Right-anchored with a 100-pixel margin: x = 640 - (100 + four tiles).
                gridx[1] = SCR_W - (100 + tileImg.getWidth() * 4);
                gridy[1] = gridy[0];
                rows[1] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 206;
                gridy[2] = 130;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (100 + tileImg.getWidth() * 4);
                gridy[3] = 180;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 16;
                gridy[4] = 160;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = SCR_W - (230 + tileImg.getWidth() * 4);
                gridy[5] = 280;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 50;
                gridy[6] = 280;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = SCR_W - tileImg.getWidth() * 6;
                gridy[7] = gridy[6];
                rows[7] = Image.createImage(tileImg.getWidth() * 6, grid_h);
                grid_w[7] = rows[7].getWidth();
                draw_grid_image(rows[7].getGraphics(), 6);

                // The ball starts 30 pixels in from the left end of brick 0, resting on its top.
                ballX = gridx[0] + 30;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }

            case 3: { //level3

                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 83;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (78 + tileImg.getWidth() * 4);
                gridy[1] = gridy[0];
                rows[1] = Image.createImage(tileImg.getWidth() * 4 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 270;
                gridy[2] = 260;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (100 + tileImg.getWidth() * 4);
                gridy[3] = 160;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = SCR_W - (150 + tileImg.getWidth() * 4);
                gridy[4] = 260;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 3;
                gridy[5] = 260;
                rows[5] = Image.createImage(tileImg.getWidth() * 3, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 3);

                gridx[6] = 156;
                gridy[6] = 280;
                rows[6] = Image.createImage(tileImg.getWidth() * 2, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 2);

                gridx[7] = SCR_W - tileImg.getWidth() * 4;
                gridy[7] = gridy[6];
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[7].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                ballX = gridx[0] + 30;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 2);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                    if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 2);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 1);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        // On this level some fruits sit at fixed screen points, (480, 140) and
                        // (585, 240), instead of along a brick's top.
                        fruitx[14 + i] = 585;
                        fruity[14 + i] = 240;
                    }
                    if (i < 4) {
                        fruitx[10 + i] = 480;
                        fruity[10 + i] = 140;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 300;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }
            case 4: { //level4
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 80;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (64 + tileImg.getWidth() * 4);
                gridy[1] = 100;
                rows[1] = Image.createImage(tileImg.getWidth() * 4 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 36;
                gridy[2] = 180;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - tileImg.getWidth() * 4;
                gridy[3] = 190;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 2;
                gridy[4] = 270;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = SCR_W - (32 + tileImg.getWidth() * 6);
                gridy[5] = 280;
                rows[5] = Image.createImage(tileImg.getWidth() * 6, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 6);

                gridx[6] = 250;
                gridy[6] = 245;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 180;
                gridy[7] = 295;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                ballX = gridx[0] + 30;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 2);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 2);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 1);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[15 + i] = gridx[3] + i * (fruitSize + 1);
                        fruity[15 + i] = gridy[3] - fruitSize;
                        fruitx[17 + i] = gridx[4] + i * (fruitSize + 1);
                        fruity[17 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[10 + i] = gridx[6] + i * (fruitSize + 1);
                        fruity[10 + i] = gridy[6] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }
            case 5: { //level5
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 80;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (48 + tileImg.getWidth() * 4);
                gridy[1] = 80;
                rows[1] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 4);

                gridx[2] = 36;
                gridy[2] = 160;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - tileImg.getWidth() * 4;
                gridy[3] = 190;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 15;
                gridy[4] = 280;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 90;
                gridy[5] = 256;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 550;
                gridy[6] = 296;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 320;
                gridy[7] = 295;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                ballX = gridx[0] + 20;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 2);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 2);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 1);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        // As on level 3, some fruits here use fixed points, (545, 130), (330, 280)
                        // and (150, 140), rather than brick-relative runs.
                        fruitx[15 + i] = 545;
                        fruity[15 + i] = 130;
                        fruitx[17 + i] = 330;
                        fruity[17 + i] = 280;
                    }
                    if (i < 4) {
                        fruitx[10 + i] = 150;
                        fruity[10 + i] = 140;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }
            case 6: { //level6
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 80;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (48 + tileImg.getWidth() * 4);
                gridy[1] = 80;
                rows[1] = Image.createImage(tileImg.getWidth() * 4 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 5;
                gridy[2] = 180;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (48 + tileImg.getWidth() * 4);
                gridy[3] = 170;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 400;
                gridy[4] = 285;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 50;
                gridy[5] = 290;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 250;
                gridy[6] = 180;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 220;
                gridy[7] = 295;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                ballX = gridx[0];
                ballY = gridy[0] - ballH;
                // Only 16 fruits count on this level. Any run written into slot 16 or above is
                // neither drawn nor collected.
                fruitNum = 16;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 610;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }

            case 7: { //level7
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 80;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (48 + tileImg.getWidth() * 4);
                gridy[1] = 80;
                rows[1] = Image.createImage(tileImg.getWidth() * 2 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 4);

                gridx[2] = 5;
                gridy[2] = 250;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - tileImg.getWidth() * 4;
                gridy[3] = 270;
                rows[3] = Image.createImage(tileImg.getWidth() * 6, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 6);

                gridx[4] = 142;
                gridy[4] = 180;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 380;
                gridy[5] = 290;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 305;
                gridy[6] = 195;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 360;
                gridy[7] = 100;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                ballX = gridx[0] + 10;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 510;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;

                }
                break;
            }

            case 8: { //level8
                // Levels 8 and 9 use all ten brick slots, so the brick loops in paint and ballHit
                // cover two more bricks.
                gridN = 10;

                gridx[0] = 10;
                gridy[0] = 70;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (60 + tileImg.getWidth() * 4);
                gridy[1] = 80;
                rows[1] = Image.createImage(tileImg.getWidth() * 4 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 0;
                gridy[2] = 150;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (30 + tileImg.getWidth() * 4);
                gridy[3] = 170;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 245;
                gridy[4] = 80;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 200;
                gridy[5] = 276;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 160;
                gridy[6] = 170;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 360;
                gridy[7] = 250;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[7].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                gridx[8] = 5;
                gridy[8] = 250;
                rows[8] = Image.createImage(tileImg.getWidth() * 3, grid_h);
                grid_w[8] = rows[8].getWidth();
                draw_grid_image(rows[8].getGraphics(), 3);

                gridx[9] = SCR_W - (30 + tileImg.getWidth() * 4);
                gridy[9] = 250;
                rows[9] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[9] = rows[9].getWidth();
                draw_grid_image(rows[9].getGraphics(), 4);

                ballX = gridx[0] + 10;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 510;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;
                }
                break;
            }
            case 9: { //level9
                gridN = 10;

                gridx[0] = 10;
                gridy[0] = 70;
                rows[0] = Image.createImage(tileImg.getWidth() * 4 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 6);

                gridx[1] = SCR_W - (64 + tileImg.getWidth() * 4);
                gridy[1] = 80;
                rows[1] = Image.createImage(tileImg.getWidth() * 4 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 6);

                gridx[2] = 0;
                gridy[2] = 150;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (150 + tileImg.getWidth() * 4);
                gridy[3] = 280;
                rows[3] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 4);

                gridx[4] = 145;
                gridy[4] = 150;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 500;
                gridy[5] = 180;
                rows[5] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 4);

                gridx[6] = 400;
                gridy[6] = 170;
                rows[6] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 4);

                gridx[7] = 300;
                gridy[7] = 266;
                rows[7] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 4);

                gridx[8] = 5;
                gridy[8] = 280;
                rows[8] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[8] = rows[8].getWidth();
                draw_grid_image(rows[8].getGraphics(), 4);

                gridx[9] = 180;
                gridy[9] = 250;
                rows[9] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[9] = rows[9].getWidth();
                draw_grid_image(rows[9].getGraphics(), 4);

                ballX = gridx[0] + 10;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 510;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;
                }
                break;
            }
            case 10: { //level10
                gridN = 8;

                gridx[0] = 10;
                gridy[0] = 70;
                rows[0] = Image.createImage(tileImg.getWidth() * 2 + 8, grid_h);
                grid_w[0] = rows[0].getWidth();
                draw_grid_image(rows[0].getGraphics(), 4);

                gridx[1] = SCR_W - (60 + tileImg.getWidth() * 2);
                gridy[1] = 100;
                rows[1] = Image.createImage(tileImg.getWidth() * 2 + 16, grid_h);
                grid_w[1] = rows[1].getWidth();
                draw_grid_image(rows[1].getGraphics(), 4);

                gridx[2] = 0;
                gridy[2] = 280;
                rows[2] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[2] = rows[2].getWidth();
                draw_grid_image(rows[2].getGraphics(), 4);

                gridx[3] = SCR_W - (40 + tileImg.getWidth() * 2);
                gridy[3] = 260;
                rows[3] = Image.createImage(tileImg.getWidth() * 2, grid_h);
                grid_w[3] = rows[3].getWidth();
                draw_grid_image(rows[3].getGraphics(), 2);

                gridx[4] = 50;
                gridy[4] = 150;
                rows[4] = Image.createImage(tileImg.getWidth() * 4, grid_h);
                grid_w[4] = rows[4].getWidth();
                draw_grid_image(rows[4].getGraphics(), 4);

                gridx[5] = 280;
                gridy[5] = 186;
                rows[5] = Image.createImage(tileImg.getWidth() * 2, grid_h);
                grid_w[5] = rows[5].getWidth();
                draw_grid_image(rows[5].getGraphics(), 2);

                gridx[6] = 425;
                gridy[6] = 170;
                rows[6] = Image.createImage(tileImg.getWidth() * 2, grid_h);
                grid_w[6] = rows[6].getWidth();
                draw_grid_image(rows[6].getGraphics(), 2);

                gridx[7] = 200;
                gridy[7] = 266;
                rows[7] = Image.createImage(tileImg.getWidth() * 2, grid_h);
                grid_w[7] = rows[6].getWidth();
                draw_grid_image(rows[7].getGraphics(), 2);

                ballX = gridx[0] + 10;
                ballY = gridy[0] - ballH;
                fruitNum = 22;
                for (byte i = 0; i < fruitNum; i++) {
                  if(i < 5){
                    fruitx[i] = gridx[0] + i * (fruitSize + 5);
                    fruity[i] = gridy[0] - fruitSize;
                    fruitx[17 + i] = gridx[5] + i * (fruitSize + 5);
                    fruity[17 + i] = gridy[5] - fruitSize;
                  }
                  if (i < 3) {
                        fruitx[5 + i] = gridx[1] + i * (fruitSize + 5);
                        fruity[5 + i] = gridy[1] - fruitSize;
                        fruitx[8 + i] = gridx[2] + i * (fruitSize + 5);
                        fruity[8 + i] = gridy[2] - fruitSize;
                        fruitx[14 + i] = gridx[4] + i * (fruitSize + 2);
                        fruity[14 + i] = gridy[4] - fruitSize;
                    }
                    if (i < 4) {
                        fruitx[11 + i] = gridx[3] + i * (fruitSize + 5);
                        fruity[11 + i] = gridy[3] - fruitSize;
                    }
                }

                starNum = 8;
                starsLeft = starNum;
                for (int i = 0; i < starNum; i++) {
                    starx[i] = 200;
                    stary[i] = 180;
                    starx[1] = 380;
                    stary[1] = 200;
                    starx[2] = 200;
                    stary[2] = 20;
                    starx[3] = 400;
                    stary[3] = 20;
                    starx[4] = 5;
                    stary[4] = 100;
                    starx[5] = 5;
                    stary[5] = 200;
                    starx[6] = 510;
                    stary[6] = 100;
                    starx[7] = 610;
                    stary[7] = 200;
                }
                break;
            }
            default:
                break;
        }
        // These lines run for every level value. The ball starts the level at rest and frame 0,
        // and fallSpeed builds again from the next airborne tick.
        this.level = level;
        ballFrame = 0;
        riseSpeed = 0;
        leftSpeed = 0;
        rightSpeed = 0;
        fallSpeed = 0;
    }

    // Handles the pending key code
    private void handleAction() {
        // Called once per update. Dialog navigation (keys 2 and 8) and the pause key clear action.
        // Direction keys and most select paths leave it set, so they act again on every tick while
        // it stays set.
        switch (action) {
            case -7: // right soft key: pause
                paused = true;
                action = 0;
                return;
            // -6 returns without clearing action.
            case -6:
                return;
            case Canvas.KEY_NUM2: // up in dialogs
                if (gameOver || ballLost) {
                    // The gameOver/ballLost test and the paused test can both toggle. If two of
                    // those flags are set at once, choice flips twice and ends where it started.
                    choice = (choice + 1) % 2;
                }
                if (paused) {
                    choice = (choice + 1) % 2;
                }
                action = 0;
                return;
            case Canvas.KEY_NUM4: // left
                // Left while rolling right brakes first: rightSpeed drops by one only on ticks
                // where timer % wait == 0, and update's own slowdown on the same tick adds to
                // that. No leftward speed is added until rightSpeed reaches 0.
                if (rightSpeed > 0) {
                    if (timer % wait == 0) {
                        rightSpeed--;
                        return;
                    }
                    break;
                }
                // Once the ball is not moving right, every tick that the key stays pending adds 1
                // to leftSpeed.
                leftSpeed++;
                return;
            case Canvas.KEY_NUM5: // select
                // Ball-lost dialog. Row 0 rebuilds the current level with the lives that are left.
                // Row 1 resets and returns to the menu.
                if (ballLost) {
                    if (choice == 0) {
                        createLevel(level);
                        score = baseScore;
                        fall = 0;
                        ballLost = false;
                    } else if (choice == 1) {
                        reset();
                        canvas.showMenu();
                        action = 0;
                        paused = false;
                        ballLost = false;
                    }
                }
                // Game-over dialog. Row 0 restarts the current level with 3 lives. Row 1 goes to
                // the menu.
                if (gameOver) {
                    if (choice == 0) {
                        lives = 3;
                        fall = 0;
                        createLevel(level);
                        score = baseScore;
                        gameOver = false;
                    } else if (choice == 1) {
                        reset();
                        canvas.showMenu();
                        action = 0;
                        gameOver = false;
                    }
                }
                // Pause dialog. Row 0 resumes and row 1 leaves to the menu. With no row chosen,
                // the select is ignored.
                if (paused) {
                    if (choice == 0) {
                        paused = false;
                    }
                    if (choice == 1) {
                        reset();
                        canvas.showMenu();
                        action = 0;
                        paused = false;
                        return;
                    }
                    break;
                }

                // timer was set to 0 when the level changed, so a select in the first 10 ticks of
                // the intro is ignored. After that the select falls through to clear levelIntro.
                if (levelIntro) {
                    if (timer <= 10) {
                        break;
                    }
                } else {
                    // On the win screen, a select after 10 ticks returns to the menu and clears
                    // every flag. starsLeft is set to 1 so the starsLeft == 0 test in update
                    // cannot start a level advance before createLevel sets a new count.
                    if (won) {
                        if (timer > 10) {
                            reset();
                            canvas.showMenu();
                            action = 0;
                            won = false;
                            paused = false;
                            ballLost = false;
                            levelIntro = false;
                            gameOver = false;
                            starsLeft = 1;
                            return;
                        }
                        break;
                    }
                    // To shoot ball
                    if (onBrick && !levelIntro) {
                        riseSpeed = 10;
                        onBrick = false;
                    }
                    if (!levelIntro) {
                        break;
                    }
                }
                levelIntro = false;

                break;
            // Mirror of the left key: it brakes leftSpeed first, then adds 1 to rightSpeed on
            // every tick the key stays pending.
            case Canvas.KEY_NUM6: // right
                if (leftSpeed > 0) {
                    if (timer % wait == 0) {
                        leftSpeed--;
                        return;
                    }
                    break;
                }
                rightSpeed++;
                return;
            // Does the same toggle as key 2. With only two rows, up and down give the same result.
            case Canvas.KEY_NUM8: // down in dialogs
                if (gameOver || ballLost) {
                    choice = (choice + 1) % 2;
                }
                if (paused) {
                    choice = (choice + 1) % 2;
                }
                action = 0;
                return;
            default:
                break;
        }
    }

    // Advances the game one tick: moves the ball and looks for collisions
    public final void update() {
        // Input is applied before movement, so a launch or a direction change takes effect in the
        // same tick.
        timer++;
        handleAction();

        // Pickups, movement, life loss and level progress all run only when no ball-lost dialog,
        // pause, intro or win screen is up.
        if (!ballLost && !paused && !levelIntro && !won) {
            collectStar();
            collectFruit();
            // Horizontal friction slows one direction per tick, leftSpeed first. While rising it
            // is three times slower: with wait 4, one step per 12 ticks instead of one per 4.
            if (leftSpeed > 0) {
                if (riseSpeed == 0) {
                    if (timer % wait == 0) {
                        leftSpeed--;
                    }
                } else {
                    if (timer % (wait * 3) == 0) {
                        leftSpeed--;
                    }
                }
            } else if (rightSpeed > 0) {
                if (riseSpeed == 0) {
                    if (timer % wait == 0) {
                        rightSpeed--;
                    }
                } else {
                    if (timer % (wait * 3) == 0) {
                        rightSpeed--;
                    }
                }
            }
            // Rolling moves the ball by its whole speed at once, with no brick collision, and
            // turns the animation frame one step per tick in the direction of travel.
            if (onBrick) {
                if (leftSpeed > 0) {
                    ballX -= leftSpeed;
                    ballFrame--;
                    if (ballFrame < 0) {
                        ballFrame = 19;
                    }
                    if (landedBrick > -1) {
                        // The ball leaves the brick when its x goes past the left end or comes
                        // within 10 pixels of the right end. For a brick at x 26 that is 96 wide,
                        // that means ballX < 26 or ballX > 112. fallSpeed 0 lets gravity build
                        // from rest.
                        if (ballX < gridx[landedBrick] || ballX > gridx[landedBrick] + rows[landedBrick].getWidth() - 10) {
                            onBrick = false;
                            fallSpeed = 0;
                        }
                    }
                } else if (rightSpeed > 0) {
                    ballX += rightSpeed;
                    ballFrame = (ballFrame + 1) % 20;
                    if (landedBrick > -1) {
                        if (ballX < gridx[landedBrick] || ballX > gridx[landedBrick] + rows[landedBrick].getWidth() - 10) {
                            onBrick = false;
                            fallSpeed = 0;
                        }
                    }
                }
            } else {
                // Gravity acts on even ticks only: riseSpeed is used up first, then fallSpeed
                // grows by 3. Half-speed updates keep the arc slow at this frame rate.
                if (timer % 2 == 0) {
                    if (riseSpeed > 0) {
                        riseSpeed--;
                    } else {
                        fallSpeed += 3;
                    }
                }

                // Each axis moves one pixel per step with a collision check after each step, so a
                // fast ball cannot skip through a 16-pixel brick. The first hit ends that axis's
                // movement for this tick, and ballHit may already have changed the speeds.
                if (riseSpeed > 0) {
                    byte i = 0;
                    while (i < riseSpeed) {
                        ballY--;
                        if (ballHit()) {
                            break;
                        }
                        i++;
                    }
                } else if (fallSpeed > 0) {
                    byte i = 0;
                    while (i < fallSpeed) {
                        ballY++;
                        if (ballHit()) {
                            break;
                        }
                        i++;
                    }
                }
                if (leftSpeed > 0) {
                    byte i = 0;
                    while (i < leftSpeed) {
                        ballX--;
                        if (ballHit()) {
                            break;
                        }
                        i++;
                    }
                } else if (rightSpeed > 0) {
                    byte i = 0;
                    while (i < rightSpeed) {
                        ballX++;
                        if (ballHit()) {
                            break;
                        }
                        i++;
                    }
                }
                // A last check catches contact after the horizontal move, or when no speed was
                // applied this tick. Its result is not needed.
                ballHit();
            }
            // Side walls send the ball back at speed 2, whatever speed it hit them with.
            if (ballX < 0) {
                ballX = 0;
                leftSpeed = 0;
                rightSpeed = 2;
            } else if (ballX > SCR_W - ballW) {
                ballX = SCR_W - ballW;
                leftSpeed = 2;
                rightSpeed = 0;
            }
            // Hitting the ceiling ends the rise, so the ball starts to fall.
            if (ballY < 0) {
                ballY = 0;
                riseSpeed = 0;
            } else if (ballY > SCR_H - ballH) {
                ballY = SCR_H - ballH;
            }
            // ballLost set here blocks this whole section from the next tick on, so each drop
            // costs exactly one life and adds one to fall.
            if (ballY > 310) {
                fall++;
                ballLost = true;
                lives--;
                if (fall < 20) {
                    canvas.vibrate();
                }

            }
            // At zero lives the game-over dialog takes the place of the ball-lost one, and the
            // score is passed to verifyScore.
            if (lives == 0) {
                gameOver = true;
                ballLost = false;
                canvas.midlet.verifyScore(score);
            }
            // All stars are collected. timer goes back to 0 so the intro ignores select for 10
            // ticks, the intro image is shown and the next level is built. After level 10 the win
            // screen appears instead and the score goes to verifyScore.
            if (starsLeft == 0) {
                switch (level) {
                    case 1: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(2);
                        break;
                    }
                    case 2: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(3);
                        break;
                    }
                    case 3: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(4);
                        break;
                    }
                    case 4: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(5);
                        break;
                    }
                    case 5: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(6);
                        break;
                    }
                    case 6: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(7);
                        break;
                    }
                    case 7: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(8);
                        break;
                    }
                    case 8: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(9);
                        break;
                    }
                    case 9: {
                        timer = 0;
                        levelIntro = true;
                        createLevel(10);
                        break;
                    }
                    case 10: {
                        won = true;
                        timer = 0;
                        canvas.midlet.verifyScore(score);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Clamps lives so paint never shows a negative count.
        if (lives < 0) {
            lives = 0;
        }
    }

    // Collision of the ball with the bricks
    private boolean ballHit() {
        // Tests bricks in slot order and handles only the first one whose zone the ball is in. The
        // zones are tried as left edge, right edge, top, then bottom, so a corner contact counts
        // as an edge hit. Returns false only when no brick zone matched.
        boolean isHit = false;
        for (byte i = 0; i < gridN; i++) {
            // The ball must overlap the brick's height band, from its top to grid_h below, before
            // any zone is tested.
            if (ballY + ballH >= gridy[i] && ballY <= gridy[i] + grid_h) {
                // left edge of the brick
                if (ballX + ballW >= gridx[i] && ballX + ballW < gridx[i] + 20) {
                    // The ball's right side is in the first 20 pixels of the brick. A ball moving
                    // right is sent back left, unless it is falling with its bottom within 5
                    // pixels of the brick top. In that case it keeps going right, bounces at half
                    // its fall speed and is set on top: fallSpeed 12 gives riseSpeed 6.
                    if (rightSpeed > 0) {
                        leftSpeed = rightSpeed;
                        rightSpeed = 0;
                        if (fallSpeed <= 0 || ballY + ballH > gridy[i] + 5) {
                            return true;
                        }
                        rightSpeed = leftSpeed;
                        leftSpeed = 0;
                        riseSpeed = fallSpeed * 50 / 100;
                        if (riseSpeed < 0) {
                            riseSpeed = 0;
                        }
                    } else {
                        // Not moving right: a rising ball is knocked left at its rise speed and
                        // pushed just left of the brick. A falling ball is pushed left at its fall
                        // speed, capped at 8, and bounces at half. A ball neither rising nor
                        // falling returns with no change.
                        if (riseSpeed > 0) {
                            leftSpeed = riseSpeed;
                            riseSpeed = 0;
                            ballX = gridx[i] - ballW;
                            return true;
                        }
                        if (fallSpeed <= 0) {
                            return true;
                        }
                        leftSpeed = fallSpeed;
                        if (leftSpeed > 8) {
                            leftSpeed = 8;
                        }
                        riseSpeed = fallSpeed * 50 / 100;
                        if (riseSpeed < 0) {
                            riseSpeed = 0;
                        }
                    }
                    // Both falling paths end with the ball resting 1 pixel above the brick. That
                    // is outside the height band, so the next check does not hit the same brick
                    // again.
                    fallSpeed = 0;
                    ballY = gridy[i] - ballH - 1;
                    return true;
                }
                // right edge of the brick
                if (ballX <= gridx[i] + grid_w[i] && ballX >= gridx[i] + grid_w[i] - 18) {
                    // The ball's left side is in the last 18 pixels of the brick. This mirrors the
                    // left edge, but corner landings bounce at 75% of fall speed, so fallSpeed 8
                    // gives riseSpeed 6. A falling ball that is not moving left is pushed right at
                    // up to 8 and bounces at 75%, without being lifted onto the top.
                    if (leftSpeed > 0) {
                        rightSpeed = leftSpeed;
                        leftSpeed = 0;
                        if (fallSpeed > 0 && ballY + ballH <= gridy[i] + 5) {
                            leftSpeed = rightSpeed;
                            rightSpeed = 0;
                            riseSpeed = fallSpeed * 75 / 100;
                            if (riseSpeed < 0) {
                                riseSpeed = 0;
                            }
                            fallSpeed = 0;
                            ballY = gridy[i] - ballH - 1;
                        }
                    } else if (riseSpeed > 0) {
                        rightSpeed = riseSpeed;
                        riseSpeed = 0;
                    } else if (fallSpeed > 0) {
                        rightSpeed = fallSpeed;
                        if (rightSpeed > 8) {
                            rightSpeed = 8;
                        }
                        riseSpeed = fallSpeed * 75 / 100;
                        if (riseSpeed < 0) {
                            riseSpeed = 0;
                        }
                        fallSpeed = 0;
                    }
                    // Every right-edge contact counts as a hit, even when no speed changed.
                    return true;
                }
                // top of the brick
                if (ballY + ballH >= gridy[i] && ballY + ballH <= gridy[i] + (grid_h >> 1)) {
                    // The ball's bottom is in the upper half of the brick and overlaps it
                    // sideways. A falling ball bounces at half its fall speed minus 2, and below 2
                    // it settles and starts rolling instead. fallSpeed 9 gives 4 - 2 = 2, a small
                    // bounce; fallSpeed 6 gives 3 - 2 = 1, so the ball lands.
                    if (ballX + ballW >= gridx[i] && ballX <= gridx[i] + grid_w[i]) {
                        if (fallSpeed > 0) {
                            riseSpeed = fallSpeed * 50 / 100 - 2;
                            fallSpeed = 0;

                            if (riseSpeed < 2) {
                                riseSpeed = 0;
                                onBrick = true;
                                landedBrick = i;
                            }
                        }
                        ballY = gridy[i] - ballH - 1;
                        return true;
                    }
                } else if (ballY >= gridy[i] + grid_h - (grid_h >> 1) && ballY <= gridy[i] + grid_h && ballX + ballW >= gridx[i] && ballX <= gridx[i] + grid_w[i]) {
                    // bottom of the brick
                    if (riseSpeed > 0) {
                        // The ball's top is in the lower half of the brick. A rising ball turns to
                        // falling at its rise speed minus 2, with a minimum of 2, so it drops away
                        // after the bump: riseSpeed 3 gives fallSpeed 2.
                        fallSpeed = riseSpeed - 2;
                        riseSpeed = 0;
                        if (fallSpeed < 2) {
                            fallSpeed = 2;
                        }
                    }
                    ballY = gridy[i] + ballH + 2;
                    return true;
                }
            }
        }
        return isHit;
    }

    // Collects a star touched by the ball
    private void collectStar() {
        // Bounding-box test against each uncollected star. The break means at most one star is
        // taken per tick, and each star gives 10 points and lowers starsLeft by one.
        for (byte i = 0; i < starNum; i++) {
            if (starx[i] > -1 && ballX + ballW >= starx[i] && ballX <= starx[i] + starSize
                    && ballY + ballH >= stary[i] && ballY <= stary[i] + starSize) {
                starx[i] = -1;
                score += 10;
                // Sound errors are swallowed, so the pickup still counts and starsLeft still
                // drops.
                canvas.playSound();
                try {
                    if (canvas.soundOn) canvas.soundPlayer.start();
                } catch (Exception e) {
                }
                starsLeft--;
                break;
            }
        }
        // The animation steps every tick, whether or not a star was taken, over 3 frames.
        starFrame = (starFrame + 1) % 3;
    }

    // Collects a fruit touched by the ball
    private void collectFruit() {
        // Same overlap test as for stars, one fruit per tick. Fruits add 10 points but leave
        // starsLeft alone, so they never finish a level.
        for (byte i = 0; i < fruitNum; i++) {
            if (fruitx[i] > -1 && ballX + ballW >= fruitx[i] && ballX <= fruitx[i] + fruitSize && ballY + ballH >= fruity[i] && ballY <= fruity[i] + fruitSize) {
                fruitx[i] = -1;
                score += 10;
                break;
            }
        }
        fruitFrame = (fruitFrame + 1) % 6;
    }

    //on the press of a button generate direction of balls
    public final void onPress(final int x, final int y) {
        // Touching an arrow only sets action, and handleAction then adds speed every tick until
        // onRelease clears it. Fire launches at once when the ball rests on a brick. These three
        // respond only when no dialog or win screen is showing.
        if (!paused && !ballLost && !gameOver && !won) {
            if (this.left.hitTest(x, y)) {
                this.action = Canvas.KEY_NUM4;
            }
        }
        if (!paused && !ballLost && !gameOver && !won) {
            if (this.fire.hitTest(x, y)) {
                if (onBrick && !levelIntro) {
                    riseSpeed = 10;
                    onBrick = false;
                }
            }
        }
        if (!paused && !ballLost && !gameOver && !won) {
            if (this.right.hitTest(x, y)) {
                this.action = Canvas.KEY_NUM6;
            }
        }
        // Back pauses at any time, even over another dialog.
        if (this.back.hitTest(x, y)) {
            paused = true;
            this.action = 0;
        }
        // Pressing resume unpauses only when the upper row is already chosen. The release handler
        // unpauses in every case.
        if (this.resume.hitTest(x, y)) {
            if (paused && choice == 0) {
                paused = false;
            }
        }
        // On press, the dialog buttons mainly move the highlight. Their actions take place in
        // onRelease.
        if (this.exit.hitTest(x, y)) {
            choice = 1;
        }

        if (this.restart.hitTest(x, y)) {
            choice = 0;
        }
        if (this.lostMenu.hitTest(x, y)) {
            choice = 1;
        }

        if (this.menuOption.hitTest(x, y)) {
            choice = 1;
        }
        if (this.retry.hitTest(x, y)) {
            choice = 0;
        } else if (this.menuOption.hitTest(x, y)) {
            choice = 1;
        }

    }

    //Deals with press and release of static buttons like resume, retry, exit and direction buttons
    public final void onRelease(final int x, final int y) {
        // Releasing an arrow adds 1 of speed only while the ball is rising or rolling, so a
        // falling ball cannot be steered this way. It brakes the opposite direction first, and
        // only on ticks where timer % wait == 0.
        if (!paused && !ballLost && !gameOver && !won) {

            if (this.left.handleRelease(x, y)) {
                if (riseSpeed > 0 || onBrick) {
                    if (rightSpeed > 0) {
                        if (timer % wait == 0) {
                            rightSpeed--;
                        }
                    } else {
                        leftSpeed++;
                    }
                }
            }
            // Same launch as the select key: 10 of upward speed, allowed only from a brick and not
            // during the intro.
            if (this.fire.handleRelease(x, y)) {
                if (onBrick && !levelIntro) {

                    riseSpeed = 10;
                    onBrick = false;
                }

            }
            if (this.right.handleRelease(x, y)) {
                if (riseSpeed > 0 || onBrick) {
                    if (leftSpeed > 0) {
                        if (timer % wait == 0) {
                            leftSpeed--;
                        }
                    } else {
                        rightSpeed++;
                    }
                }
            }
        }

        // Releasing back only clears the pending key, since pausing already happened on press.
        if (this.back.handleRelease(x, y)) {
            this.action = 0;
        }
        // Resume unpauses and clears the highlight whenever it is released, without checking
        // paused.
        if (this.resume.handleRelease(x, y)) {
            paused = false;
            this.choice = -10;
        }
        // Exit acts only from the pause dialog. It resets the game, returns to the menu and clears
        // the selection.
        if (this.exit.handleRelease(x, y) && paused) {
            reset();
            canvas.showMenu();
            this.action = 0;
            this.choice = -10;
            paused = false;
        }

        // Retries the level from the ball-lost dialog. Lives stay as they are, because the life
        // was already taken when the ball fell.
        if (this.restart.handleRelease(x, y) && ballLost) {
            createLevel(level);
            score = baseScore;
            fall = 0;
            ballLost = false;
            gameOver = false;
            this.choice = -10;

        }
        // Leaves for the menu from the ball-lost dialog.
        if (this.lostMenu.handleRelease(x, y) && ballLost) {
            reset();
            canvas.showMenu();
            this.action = 0;
            ballLost = false;
            this.choice = -10;

        }

        // Retry restarts the level with full lives only from game over; otherwise it just selects
        // the upper row. menuOption is tested only when retry was not released on.
        if (this.retry.handleRelease(x, y)) {
            this.choice = 0;
            if (gameOver) {
                gameOver = false;
                ballLost = false;
                this.choice = -10;

                lives = 3;
                fall = 0;
                createLevel(level);
                score = baseScore;
            }
        } else if (this.menuOption.handleRelease(x, y)) {
            this.choice = 1;
            reset();
            canvas.showMenu();
            this.action = 0;
            this.choice = -10;
            paused = false;
            gameOver = false;
        }

        // Any release strictly inside the screen ends the level intro. Unlike the select key,
        // there is no 10-tick delay here.
        if (x > 0 && x < SCR_W && y > 0 && y < SCR_H) {
            levelIntro = false;
        }

        // Clears both this board's pending key and the canvas's, so held-arrow acceleration in
        // handleAction stops.
        this.action = 0;
        WackyBallzCanvas.pendingAction = 0;
    }

    //Main paint method for the whole game
    public final void paint(final Graphics g) {
        // Draw order sets the layering: background and HUD, bricks, fruits, stars, ball, then
        // overlays, so dialogs cover the play field.
        g.drawImage(this.bgImage, 0, 0, anchor);
        g.drawImage(this.bott, 0, 270, anchor);
        //for level indicator
        g.drawImage(this.imgLevel, -20, -20, anchor);
        g.drawImage(this.livesImg, 280, 0, anchor);
        g.drawImage(this.cup, 570, -100, anchor);
        //score
        g.drawImage(this.imgScore, 480, 0, anchor);
        // Back button
        g.drawImage(this.backIcon, 620, 340, anchor);
        // These button draws use the button objects. back is the one created last, at (580, -10).
        left.draw(g);
        fire.draw(g);
        right.draw(g);
        back.draw(g);
        //lives
        g.drawString(Integer.toString(lives), 350, 20, anchor);
        //score
        g.drawString(Integer.toString(score), 520, 0, anchor);
        //stars left
        g.drawString(Integer.toString(starsLeft), 60, 10, anchor);
        // Each brick is a single pre-rendered strip, so drawing a brick is one image call.
        for (byte i = 0; i < gridN; i++) {//grid
            g.drawImage(rows[i], gridx[i], gridy[i], anchor);
        }

        for (byte i = 0; i < fruitNum; i++) {
            if (fruitx[i] > -1) {
                // Shows one cell of the sprite strip. The clip keeps a fruitSize square, and the
                // strip is shifted left by fruitFrame cells. With fruitSize 10 and frame 3, the
                // strip is drawn 30 pixels to the left and its pixels 30 to 39 show.
                g.setClip(fruitx[i], fruity[i], fruitSize, fruitSize);
                g.drawImage(fruitImg, fruitx[i] - fruitFrame * fruitSize, fruity[i], anchor);
            }
        }
        for (byte i = 0; i < starNum; i++) {
            if (starx[i] > -1) {
                // Same cell clipping for stars, with starSize and starFrame.
                g.setClip(starx[i], stary[i], starSize, starSize);
                g.drawImage(starImg, starx[i] - starFrame * starSize, stary[i], anchor);
            }
        }

        // Restores a full-screen clip. Without it, the ball and dialogs would be cut to the last
        // fruit or star square.
        g.setClip(0, 0, SCR_W, SCR_H);
        // The ball is drawn 2 pixels below its logical y.
        g.drawImage(bodyImg[ballFrame], ballX, ballY + 2, anchor);
        if (levelIntro) {
            g.drawImage(levelIntroImg, 105, 120, anchor);
        }

        if (ballLost) {
            // Showing this dialog sets the arrow buttons' state to 0. The pause and game-over
            // dialogs do the same.
            right.state = 0;
            left.state = 0;
            g.setColor(0xffff00);
            // A centred 250 square at x (640 - 250) >> 1 = 195, y (360 - 250) >> 1 = 55. The
            // highlight bar is at y 170 + choice * 50, which is 170 for retry and 220 for menu,
            // and it is 130 pixels wide.
            g.fillRect((SCR_W - 250) >> 1, (SCR_H - 250) >> 1, 250, 250);
            g.drawImage(gv1, 250, 130, anchor);
            g.setColor(0xD8BE89);
            g.fillRect(250, 170 + choice * 50, SCR_W - 510, 50);
            g.drawImage(gv2, 265, 180, anchor);
            g.drawImage(gv3, 260, 230, anchor);

        }
        if (paused) {
            right.state = 0;
            left.state = 0;
            g.setColor(0xffff00);
            g.fillRect((SCR_W - 250) >> 1, (SCR_H - 250) >> 1, 250, 250);
            g.setColor(0xD8BE89);
            // Pause highlight at y 140 + choice * 70, which is 140 for resume and 210 for menu,
            // 170 pixels wide.
            g.fillRect(240, 140 + choice * 70, SCR_W - 470, 50);
            g.setColor(138, 43, 226);
            g.drawImage(resumeImg, 250, 150, anchor);
            g.drawImage(gv3, 255, 220, anchor);
        }
        if (gameOver) {
            right.state = 0;
            left.state = 0;
            g.setColor(0xffff00);
            g.fillRect((SCR_W - 250) >> 1, (SCR_H - 250) >> 1, 250, 250);
            g.setColor(0xD8BE89);
            // Game-over highlight at y 150 or 220, 230 pixels wide, behind the retry and menu
            // buttons.
            g.fillRect(210, 150 + choice * 70, SCR_W - 410, 50);
            retry.draw(g);
            menuOption.draw(g);
        }

        if (won) {
            g.setColor(0xffff00);
            // A 200 square centred at x (640 - 200) >> 1 = 220, y (360 - 200) >> 1 = 80, with the
            // win image drawn over it.
            g.fillRect((SCR_W - 200) >> 1, (SCR_H - 200) >> 1, 200, 200);
            g.drawImage(winImg, 70, 150, anchor);
        }

    }
}
