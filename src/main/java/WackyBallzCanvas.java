/*
 * Drives the game's screens as a state machine held in the static state field: 0 shows the logo
 * while images load, 1 the splash, 3 the main menu, 4 settings, 6 help, 7 about, 8 play, delegated
 * to GameBoard, and 11 the exit prompt. A background thread started by the constructor runs one
 * frame about every 20 ms. In state 8 a frame hands pendingAction to the board and updates it; in
 * other states it runs handleInput and updateState, then repaints. Key and pointer callbacks only
 * write pendingAction or state. Pointer releases on menu buttons are turned into the same key
 * codes, so touch and keys share one path. Sound and vibration flags persist as two bytes in
 * record store "fcSET".
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public final class WackyBallzCanvas extends GameCanvas implements Runnable{

    public WackyBallzMidlet midlet;

    // media
    public Thread thread;
    /**
     * Created on the first playSound call with sound on, then reused.
     */
    public Player soundPlayer;
    /**
     * Loaded at construction, toggled on the settings screen, and written back by saveSettings
     * when that screen is left.
     */
    public boolean soundOn;
    public boolean vibrationOn;
    // canvas dimensions in pixels
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Fixed 640x360 design area; paint clips to it, and positions in the code are in these
     * coordinates.
     */
    public int gameWidth;
    public int gameHeight;

    public static byte anchor = Graphics.TOP | Graphics.LEFT;
    /**
     * Written by the key and pointer callbacks and read by the game loop; 0 means no action,
     * otherwise a digit key code or -6 or -7 for the soft keys as mapped in keyPressed.
     */
    public static int pendingAction = 0;

    // splash images
    public Image splashImage;
    public Image logoImage;
    // level framework gfx
    public Image[] ballFrames;
    public Image[] tileImages;

    public Image backgroundImage;
    public Image optionsImage;
    public Image helpImage;
    public Image menuBackground;

    public Image aboutLogoImage;
    public Image vibrationImage;
    public Image soundImage;
    public Image developImage;
    public Image versionImage;

    public Image fontImage;

    // application states
    public static byte state = 0;

    // menu buttons
    public Button soundOnButton;
    public Button soundOffButton;
    public Button vibrationOnButton;
    public Button vibrationOffButton;
    public Button yesButton;
    public Button noButton;
    public Button backButton;
    public Button playButton;
    public Button optionsButton;
    public Button helpButton;
    public Button aboutButton;
    public Button exitButton;

    // used for timing the main loop
    public long frameStartTime, frameDuration;
    /**
     * Counts frames in states 0 and 1; 20 frames at the 20 ms pacing last at least 400 ms.
     */
    public static int stateTimer = 0;
    // text drawing related
    // textAlign == 1 means center alignment
    public byte textAlign = 1;
    public int animStep = 0;
    public int animTick = 0;

    /**
     * Advance widths per font row, indexed by character code minus 33, so '!' is index 0 and 'A'
     * (65) is index 32. Only row 0 exists, so drawText works only with Font 0.
     */
    public static final byte[][] charWidths = {
        {4,8,15,13,19,
          15,4,8,8,8,
          14,4,8,4,9,

          12,8,12,12,13,
          12,12,12,12,12,

          4,4,12,13,13,
          12,23,15,14,15,

          15,14,13,17,15,
          5,10,15,12,18,
          15,17,14,17,17,

          14,14,15,15,23,
          15,17,14,6,9,
          6,10,14,5,12,

          12,10,12,12,9,
          12,12,4,6,11,
          4,17,12,12,12,

          12,8,10,6,12,
          13,18,11,13,12,
          9,4,9,14,0,0}
    };
     /**
      * Glyph cell width and height for font 0, read as [Font*2] and [Font*2+1]. The font sheet
      * holds 16 glyphs per column, so 'A' (index 32) sits in column 2, row 0, at x offset 46.
      */
     public final byte[] fontCellSize = {23, 25};

    // level management data
public int selectedIndex;
public GameBoard gameLevel;
    
// screen size in game pixels
    public int designHeight = 360;
    public int designWidth = 640;

    /**
     * Settings and the logo and font images are loaded before the thread starts, so the first
     * frames and paint calls already have them.
     */
    public WackyBallzCanvas(WackyBallzMidlet midlet) {
        super(false);
        setFullScreenMode(true);//full screen on
        this.midlet = midlet;
        this.canvasWidth = getWidth();
        this.canvasHeight = getHeight();
        this.gameWidth = 640;
        this.gameHeight = 360;
        state=0;
        loadSettings();
        loadBaseImages();
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Only what the logo screen needs; every other image is loaded on the first frame of state 0.
     */
    private void loadBaseImages(){    
        try {
            logoImage = Image.createImage("/res/logoNext.png");
            fontImage=Image.createImage("/res/font11.png");
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    /**
     * Everything sits in one try block, so an IOException stops at the failing image and leaves
     * the later fields and buttons null. Button itself swallows its own load failures.
     */
    private void loadGameImages(){

        try {
            
            // Slots 0 to 18 map to files ball1 to ball19.
            ballFrames = new Image[19];
            for(int i=0;i<ballFrames.length;i++){
                ballFrames[i] = Image.createImage("/res/ballFrames/ball"+(i+1)+".png");
            }
            
            tileImages = new Image[2];
            tileImages[0] = Image.createImage("/res/tile0.png");                       
                
            optionsImage = Image.createImage("/res/options.png");
            helpImage = Image.createImage("/res/help.png");
            menuBackground = Image.createImage("/res/splash.png");
            Image.createImage("/res/on.png");            
            Image.createImage("/res/sound.png");
            vibrationImage = Image.createImage("/res/vibration.png");
            soundImage = Image.createImage("/res/sound.png");
            Image.createImage("/res/play.png");            
            Image.createImage("/res/about.png");
            splashImage = Image.createImage("/res/splash1.png");  
            Image.createImage("/res/backIcon.png");
            developImage = Image.createImage("/res/develop.png");
            versionImage = Image.createImage("/res/version.png");
            aboutLogoImage = Image.createImage("/res/aboutlogo.png");            
            Image.createImage("/res/settingSelection.png");         
            backgroundImage = Image.createImage("/res/bg.png");            
            Image.createImage("/res/star.png");
            menuBackground = Image.createImage("/res/splash.png");
                
                playButton = new Button( 48, 96, "/res/play.png", "/res/play1.png");
                optionsButton = new Button(78, 161, "/res/options.png", "/res/options1.png");
                helpButton = new Button(110, 225, "/res/help.png", "/res/help1.png");
                aboutButton = new Button(142, 290, "/res/about.png", "/res/about1.png");
                exitButton = new Button(580, 300, "/res/backIcon.png", "/res/backIcon.png");

                soundOnButton = new Button( 360,210, "/res/on.png",  "/res/on.png");
                soundOffButton = new Button( 360,210, "/res/off.png",   "/res/off.png");
                vibrationOnButton = new Button( 360,280, "/res/on.png",   "/res/on.png");
                vibrationOffButton = new Button( 360,280, "/res/off.png",   "/res/off.png");
                
                yesButton = new Button(0,330,"/res/yes.png",  "/res/null.png");
                noButton = new Button(580,330,"/res/no.png",  "/res/null.png");
                backButton = new Button( 580,300, "/res/backIcon.png",  "/res/backIcon.png");
            
        } catch (IOException err) {
            err.printStackTrace();
        }
        
        
    }

/**
 * Runs until the thread field no longer refers to this thread. A frame that throws is logged, and
 * the loop moves on to the next one.
 */
public final void run() {
        
        Thread thd = Thread.currentThread();

        while( this.thread == thd ) {

            try{
                frameStartTime = System.currentTimeMillis();
                
                // In play, handleInput is skipped: the board reads the action directly, and
                // pendingAction is not cleared here, so a held key keeps acting until keyReleased.
                if(state == 8)
                {
                    gameLevel.action = pendingAction;
                    gameLevel.update();
                }
                else
                {
                    handleInput();
                    updateState();
                }
                repaint();
                
                frameDuration = System.currentTimeMillis() - frameStartTime;
                // Pads each frame to 20 ms; a frame that took 7 ms sleeps 13, and one over 20 ms
                // does not sleep.
                if ( frameDuration < 20 ) {
                
                    Thread.sleep( 20 - frameDuration );
                }
            } catch(Exception err) {
                err.printStackTrace();
            }
        }
    }


/**
 * Returns to the main menu with the first item selected; pendingAction is cleared so that a stale
 * key is not replayed there.
 */
public final void showMenu(){
		
		pendingAction =0;
		state =3;
		selectedIndex =0;
		pendingAction =0;
        
        
	}

   /**
    * Consumes pendingAction once per frame according to the current state, then clears it outside
    * play, so a key held on a menu acts only once.
    */
   private void handleInput() {
        
        switch(pendingAction) {
            case Canvas.KEY_NUM2:
                switch(state){    
                    case 3:
                        // Wraps around, so moving up from item 0 selects item 3, the last of the
                        // four menu items.
                        selectedIndex--;
                        if(selectedIndex<0){
                            selectedIndex =3;
                        }
                        pendingAction = 0;
                        break;

                    // On settings, up selects the sound row (0) and down selects the vibration row
                    // (1), the rows that the toggle keys act on.
                    case 4:
                            selectedIndex=0;
                    break;
                }
            break;
            case Canvas.KEY_NUM8:
                switch (state) {

                    case 3:
                        selectedIndex++;
                        if(selectedIndex>3){
                            selectedIndex =0;
                        }

                        pendingAction = 0;
                    break;

                    case 4:
                        selectedIndex =1;
                    break;
                }
                
            break;

			case -6: //MIDP LSK button
				switch( state ) {
				    
				    
				    case 11:
				        midlet.exit();
				        break;
				        
					case 2:					    
					    state = 3;
						break;
					
					case 3:
					    pendingAction = Canvas.KEY_NUM5;
						// The early return skips the clear at the end, so KEY_NUM5 is still
						// pending on the next frame.
						return; // kept for the next frame, to select as 5 does
				}
			break;
			
			case -7: //MIDP RSK button
				switch( state ) {
				    
				    // Settings are saved when leaving by this key or by the back button.
				    case 4:					    
					    saveSettings(); //fall through to menu
					case 11:
						state = 3;
						break;
						
					case 6:
					case 7:
					    state = 3;
						break;
						
					// On the menu the right soft key opens the exit prompt instead of quitting at
					// once.
					case 3:
					    state = 11;
						break;

				}
			break;
			
			case Canvas.KEY_NUM5:
				switch(state){					
					case 3:
						switch(selectedIndex )
						{
							case 0:
							    		    
							    gameLevel.level = 0;
							    // Each game starts from level 1: the counter is zeroed, then
							    // createLevel gets level + 1.
							    gameLevel.createLevel(gameLevel.level + 1);
				   				state = 8;							
								pendingAction = 0;
								break;
							case 1:					   				  
								state = 4;
								pendingAction = 0;
								break;
							// pendingAction for help and about is cleared by the check at the end
							// of the method.
							case 2:								
								state = 6;
								break;
							case 3:
                                state = 7;
                            break;
						}

					break;
					case 4:
						// The toggled flag is chosen by selectedIndex; keys 4 and 6 do the same,
						// so left, right and select all flip the current row.
						if (selectedIndex==0){
				   				soundOn = !soundOn; //toggle boolean
							}
							else {
								vibrationOn = !vibrationOn; //toggle boolean
							}
					break;	
				}
				
			break;

			
			 case Canvas.KEY_NUM4:
				switch(state){
					case 4:
						if (selectedIndex==0){
				   				soundOn = !soundOn; //toggle boolean
							}
							else {
								vibrationOn = !vibrationOn; //toggle boolean
							}
					break;
				}
			break;
				
			case Canvas.KEY_NUM6:

				switch(state){
					
					case 4:
						if (selectedIndex==0){
				   				soundOn = !soundOn; //toggle boolean
							}
							else {
								vibrationOn = !vibrationOn; //toggle boolean
							}
					break;
					case 8:
						animTick++;
						if( animTick % 5 == 0 || animStep == 0 )
                        animStep = animStep + 1;

                                
                        if ( animStep > 5 ) animStep = 5;
				break;
				}
				
				
			break;
		}

		//clear current action

		if ( state != 8 ) pendingAction = 0;
    }

/**
 * In state 0, frame 1 loads the game images, frames 2 to 19 hold the logo, and frame 20 builds the
 * board and moves to the splash. State 1 then shows the splash for 20 frames before the menu.
 */
private void updateState()
{
	switch(state)
	{
	 case 0:

			stateTimer++;
			if( stateTimer < 2)
				loadGameImages();
			else if(stateTimer >= 20) {
			    // Keeps an existing board if state 0 is entered again.
			    if (gameLevel == null)
                    gameLevel = new GameBoard(this);
				state = 1;
				stateTimer = 0;
			}
		break;
						
		case 1:
            stateTimer++;
            if(stateTimer >= 20) {
            	state = 3;
                stateTimer = 0;
            }
        break;
	}
}

public final void vibrate()
{
	try {
        if (vibrationOn ) {
            // Buzzes for 400 ms only when vibration is enabled; any failure is ignored.
            Display.getDisplay(midlet).vibrate(400);
        }
    }catch (Exception e) {}
}

public final void playSound()
{
	try
		{
			if (soundOn )
			{
				if (soundPlayer == null)
				{
					soundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/StarCapture.wav"), "audio/x-wav");					
				}
				// Realize and prefetch run only when the player is not already started.
				int soundPlayerState = soundPlayer.getState();
				if (soundPlayerState != Player.STARTED){
					soundPlayer.realize();
					soundPlayer.prefetch();
                }
			}
		}catch(Exception e){}
}

private void drawSplash(Graphics g) {
        
 // Used by the settings screen.
 g.drawImage(menuBackground, 0 , 0, anchor);

       
}
    public final void paint( Graphics g ) {

        // Nothing is drawn until the constructor has started the loop thread.
        if ( this.thread == null ) return;
        g.setColor( 0x00000000 );
        // The whole screen is cleared to black using the last size from sizeChanged, then drawing
        // is clipped to the design area.
        g.fillRect( 0, 0, canvasWidth, canvasHeight );        
        g.fillRect( 0, 0, gameWidth, gameHeight );
        g.setClip( 0, 0, gameWidth, gameHeight );
        switch ( state ) {

            case 0:

                 g.setColor( 0x00FFFFFF );
                 g.fillRect( 0, 0, gameWidth, gameHeight );
                 // Centers a 290x180 logo: (640-290)>>1 = 175 and (360-180)>>1 = 90.
                 g.drawImage(logoImage,  (gameWidth-290)>>1,  (gameHeight-180)>>1,Graphics.TOP|Graphics.LEFT);                                     
            break;
            
            case 1:
                g.drawImage(splashImage,0,0,Graphics.TOP|Graphics.LEFT);
            break;

                case 2:          
                        
                break;

            case 3:
				
                g.drawImage(menuBackground,0,0,Graphics.TOP|Graphics.LEFT);
				playButton.draw(g);
				optionsButton.draw(g);
				helpButton.draw(g);
				aboutButton.draw(g);
				exitButton.draw(g);		
				
            break;
			
				case 4: //settings menu
						drawSplash(g);
                    	g.drawImage(optionsImage,210,140,Graphics.TOP|Graphics.LEFT);
						g.drawImage( soundImage,180,210,Graphics.TOP|Graphics.LEFT);
						g.drawImage(vibrationImage , 180,280,Graphics.TOP|Graphics.LEFT);
						backButton.draw(g);
						if(vibrationOn){vibrationOnButton.draw( g);}
						else{vibrationOffButton.draw( g);}
						
						if (soundOn){soundOnButton.draw(g);}
						else{soundOffButton.draw(g);}
						g.setClip(0,0,designHeight,designWidth);									
				break;
			

					case 6:
							g.drawImage(backgroundImage, 0 , 0, anchor);	
							g.drawImage(helpImage,220,50,Graphics.TOP|Graphics.LEFT);
							backButton.draw(g);
							
							
							// Wrapped to a 590-pixel box starting at x = 50 and centered within it
							// by textAlign.
							drawText("Swipe, to control the ball " 
							+ "towards the right or left and tap on screen to bounce the ball."
							+"Aim to collect all the stars within the time alloted to go to the next level."
							+"Collecting the moon rocks will give you additional bonus points.",g,50,150,0,gameWidth-50,textAlign);
							
					break;

					case 7:
								
							g.drawImage(menuBackground, 0 , 0, anchor );
							g.drawImage(versionImage,180,170,Graphics.TOP|Graphics.LEFT);
							g.drawImage(developImage, 180,220,Graphics.TOP|Graphics.LEFT);
							g.drawImage(aboutLogoImage,270,200,Graphics.TOP|Graphics.LEFT);
							backButton.draw(g);
							
							
							
						break;

		case 8:

				if (gameLevel != null)
				{

					gameLevel.paint( g );
					
				}                

				break;                
						
            
            
            case 11:
						g.drawImage(backgroundImage, 0 , 0, anchor );
						yesButton.draw(g);
						noButton.draw(g);
								
						      // Centered across the full width at y = 180, half the game height.
						      drawText("ARE YOU SURE TO EXIT?", g, 0, gameHeight >> 1, 0, gameWidth  , textAlign);
									

            break;
						
        }
			
        
    }

    /**
     * Reduces raw key codes to the few codes handleInput knows. Codes whose absolute value is 6 or
     * 21 become the left soft key (-6), and 7 or 11 the right (-7). Digit keys pass through, and
     * other keys go through their game action to a digit. Unmapped keys return early and leave
     * pendingAction unchanged.
     */
    public final void keyPressed( int keyCode ) {
		int idx;

        if (( Math.abs( keyCode ) == 6) || ( Math.abs( keyCode ) == 21 )){
			idx = -6;
        }
		else if(( Math.abs( keyCode ) == 7) || (Math.abs( keyCode ) == 11)){
			idx = -7;
        }
		else if (keyCode == KEY_NUM1){
			idx = KEY_NUM1;
        }
		else if (keyCode == KEY_NUM3){
			idx = KEY_NUM3;
        }
		 else if (keyCode == KEY_NUM2){
			idx = KEY_NUM2;
        }
		  else if (keyCode == KEY_NUM8){
			idx = KEY_NUM8;
        }
		  else if (keyCode == KEY_NUM4){
			idx = KEY_NUM4;
        }
		  else if (keyCode == KEY_NUM6){
			idx = KEY_NUM6;
        }
		  else if (keyCode == KEY_NUM5){
			idx = KEY_NUM5;
        }
		else {
                switch(getGameAction(keyCode))
                {
                    case UP:
                    idx = Canvas.KEY_NUM2;
                    break;

                    case LEFT:
                    idx = Canvas.KEY_NUM4;
                    break;

                    case RIGHT:
                    idx = Canvas.KEY_NUM6;
                    break;

                    case DOWN:
                    idx = Canvas.KEY_NUM8;
                    break;

                    case FIRE:
                    idx = Canvas.KEY_NUM5;
                    break;
                    
                    default:
                    return;
                }
        }

        pendingAction = idx;

        
    }

    /**
     * Held keys do not repeat here; outside play handleInput clears the action after one frame.
     */
    public final void keyRepeated( int keyCode ) {
       
    }

    /**
     * A press only marks buttons pressed; the action comes from pointerReleased, which needs the
     * release to land on the same button.
     */
    public final void pointerPressed( int x, int y) {
		
		switch(state)
		{
			
			case 3:
               playButton.hitTest( x, y );
               optionsButton.hitTest( x, y );
               helpButton.hitTest( x, y );
               aboutButton.hitTest( x, y );
			   exitButton.hitTest( x, y );
               break;

			case 4:
							soundOnButton.hitTest(x,y);
							soundOffButton.hitTest(x,y);
								vibrationOnButton.hitTest(x,y);
									vibrationOffButton.hitTest(x,y);
							backButton.hitTest(x,y);

					
							break;
						
		case 6:
						backButton.hitTest(x,y);
				break;


		case 7:
						backButton.hitTest(x,y);
				break;

				case 8:
					// The board sets its own action from the press, and it is mirrored into
					// pendingAction for the next frame.
					gameLevel.onPress(x,y);
					pendingAction = gameLevel.action;

					break;

				case 11:
							yesButton.hitTest(x,y);
							noButton.hitTest(x,y);
					break;
		}

    }

    public final void pointerReleased( int x, int y) {
		
		switch(state)
		{
			case 3:
			// A menu tap sets the item index and fakes select (KEY_NUM5), so handleInput opens it
			// on the next frame just as a key would.
			if(playButton.handleRelease(x ,y))
			{
				selectedIndex = 0;
				pendingAction = Canvas.KEY_NUM5;
			}
			if(optionsButton.handleRelease(x, y))
			{
				selectedIndex = 1;
				pendingAction = Canvas.KEY_NUM5;
			}
			if(helpButton.handleRelease(x, y))
			{
				selectedIndex = 2;
				pendingAction = Canvas.KEY_NUM5;
			}
			if(aboutButton.handleRelease(x, y))
			{
				selectedIndex = 3;
				pendingAction = Canvas.KEY_NUM5;
			}
			if(exitButton.handleRelease(x, y))
			{
				
				// Exit skips the key path and shows the prompt at once.
				state =11;
			}

		break;
		case 4:
		if(soundOnButton.handleRelease(x,y))
		{
			selectedIndex = 0;
			// Sound buttons queue KEY_NUM4 with row 0, and handleInput turns that into a flip of
			// soundOn; the vibration buttons use row 1 and KEY_NUM6 the same way.
			pendingAction =Canvas.KEY_NUM4;
		}
		if(soundOffButton.handleRelease(x,y))
		{
			selectedIndex = 0;
			pendingAction =Canvas.KEY_NUM4;
		}

		if(vibrationOnButton.handleRelease(x,y))
		{
			selectedIndex = 1;
			pendingAction =Canvas.KEY_NUM6;
		}

		if(vibrationOffButton.handleRelease(x,y))
		{
			selectedIndex = 1;
			pendingAction =Canvas.KEY_NUM6;
		}
				
		
        if(backButton.handleRelease(x,y))
		{			
		    // Settings are saved and the queued action dropped, so that the same release toggles
		    // nothing after the screen is left.
		    saveSettings();
			state =3;
			pendingAction =0;


		}
		break;

		case 6:
		if(backButton.handleRelease(x,y))
		{			
		    saveSettings();
			state =3;
			pendingAction =0;

		}
		break;

		case 7:
		if(backButton.handleRelease(x,y))
		{			
		    saveSettings();
			state =3;
			pendingAction =0;
		}
		break;

		case 8:
			gameLevel.onRelease(x,y);
					
			break;			
			case 11:
			if(yesButton.handleRelease(x,y))
		      {
                // The exit prompt acts at once on release: yes quits, no returns to the menu.
                midlet.exit();
		      }
              
             if(noButton.handleRelease(x,y))
		     {		
				state = 3;
		      }

		}
        
    }

    
    public final void keyReleased(int keyCode) {
        // Clears the action in every state; in play this is what stops a held key, since
        // handleInput does not clear it there.
        pendingAction = 0;
		animTick = 0;
        
    }

    public final void sizeChanged( int width, int height ) {

        // Only the black clear in paint uses these; the game area stays 640x360.
        canvasWidth = width;
        canvasHeight = height;
    }

    public final void showNotify() {


    }

    public final void hideNotify() {
       

        // Leaving the screen during play pauses the board.
        if ( state == 8 )
			gameLevel.paused = true;


    }

    

/**
 * Draws text from the bitmap font with word wrap inside textBoxWidth. Each pass of the outer loop
 * lays out one line: the inner scan adds word widths until the next one would not fit, recording
 * in chars where the last fitting word ends. It then places the line by align and draws each glyph
 * through a clip window over the font sheet. Centering with a 640-pixel box and a 400-pixel line
 * starts at X + 120.
 */
private void drawText(String text, Graphics graphic, int X, int Y, int Font, int textBoxWidth, int align) {
		
		char[] c = text.toCharArray();
        int chars = 0;
        int idx;	
		int lineWidth = 0;
        int wordWidth = 0;
        int widthSum = 0;
        int i = 0;
        int j = 0;
		int clipX = graphic.getClipX();
        int clipY = graphic.getClipY();
        int clipWidth = graphic.getClipWidth();
        int clipHeight = graphic.getClipHeight();
        boolean newChar = false;
	        // At the end of a line i is set to chars, and the loop's i++ then skips the space or
	        // newline that ended it.
	        for (i = 0;i < c.length;i++)
            {
            	wordWidth = 0;
                        j = i;
                        lineWidth = 0;
                        //do a check for word wraps.
                       while ((lineWidth + wordWidth) <= textBoxWidth)
                        {
                                // The end of the text flushes the last word as the final line.
                                if(j == c.length)
                                {
                                        lineWidth = lineWidth + wordWidth;
                                        chars = j;
                                        break;
                                }
                                else if(c[j] == '\n')
                                {
                                        //end the line here so we don't paint this character.
                                        lineWidth = lineWidth + wordWidth;
                                        chars = j;
                                        break;
                                }
                                else if(c[j] == ' ' || c[j] == '\240')
                                {
                                        //we have a word, we do the check on it
                                        lineWidth = lineWidth + wordWidth;
                                        chars = j;
                                        // A space ends a word, and its 5 pixels are counted as
                                        // part of the next word.
                                        wordWidth = 5;
                                }
                                else if (c[j] > ' ' && c[j] <= '\u007f')
                                {
                                        wordWidth = wordWidth + charWidths[Font][c[j] - 33];
                                        
                                        // A single word wider than the box on an empty line is cut
                                        // at j, and newChar makes the cut character start the next
                                        // line.
                                        if(lineWidth == 0 && wordWidth > textBoxWidth)
                                        {
                                           lineWidth = lineWidth + wordWidth;
                                                chars = j;
                                                newChar = true;
                                                break;
                                        }
                                }
                                else
                                {
                                         lineWidth = lineWidth + wordWidth;	
                                         chars = j;
                                         // Any other character ends a word like a space, with 3
                                         // pixels carried into the next word.
                                         wordWidth = 3;				
                                }
                                    j++; //check the next char
                            }
							
                /*** we have a string that will fit within a line (or a single word that is smaller than a line) */
                if(align == 0) //left align
                {
                        widthSum = X;
                }
                else if(align == 1) //center align
                {
                        widthSum = X + ((textBoxWidth - lineWidth) >> 1);
                }
                else //right align
                {
                        widthSum = X - lineWidth;
                }

                for (j = i;j < chars;j++)
                {
                            // Lines more than one cell height above the clip top are skipped but
                            // still advance Y.
                            if((Y >= clipY - fontCellSize[1]))
                            {
                                idx = c[j] - 33; //index of char 

                                if(c[j] <= ' ' || c[j] == '\240')
                                {
                                    widthSum = widthSum + 5; //add space between words
                                }
                                else if(c[j] <= '\u007f') //displayable char
                                {
                                    // clipRect intersects with the current clip to expose one
                                    // glyph cell. The sheet is offset by column (idx >> 4) times
                                    // the cell width and by row (idx & 0xF) times the cell height;
                                    // the clip is restored after each character.
                                    graphic.clipRect(widthSum, Y, charWidths[Font][idx] + 1, fontCellSize[(Font * 2) + 1]);// width
                                    graphic.drawImage(fontImage, widthSum - ((idx >> 4) * fontCellSize[ Font * 2]),Y - ( ( idx & 0xF ) * fontCellSize[ (Font * 2) + 1]), Graphics.TOP|Graphics.LEFT);     
                                    widthSum = widthSum + charWidths[Font][idx];
                                }
                                else if(c[j] == '\u2019' || c[j] == '\u2018' || c[j] == '\u201b')
                                {
                                    // Curly quotes are drawn as the ASCII apostrophe. toCharArray
                                    // gave a copy, so the caller's string is unchanged.
                                    c[j] = '\'';
                                    idx = c[j] - 33; 
                                    graphic.clipRect(widthSum, Y, charWidths[Font][idx] + 1, fontCellSize[(Font * 2) + 1]);// width
                                    graphic.drawImage(fontImage, widthSum - ((idx >> 4) * fontCellSize[ Font * 2]),Y - ( ( idx & 0xF ) * fontCellSize[ (Font * 2) + 1]), Graphics.TOP|Graphics.LEFT);
                                    widthSum = widthSum + charWidths[Font][idx];
                                }
								else 
								{
								
                                        widthSum = widthSum + 3; //if we don't support it yet, at least scoot over for it.
                                }
								
                                graphic.setClip(clipX, clipY, clipWidth, clipHeight);
                            }
                        }
                graphic.setClip(clipX, clipY, clipWidth, clipHeight);
                // Each line advances by the cell height plus 2 pixels.
                Y += fontCellSize[(Font * 2) + 1] + 2;
                //2 pixels of line spacing.
                i = chars - (newChar ? 1 : 0);//didn't paint last character

                //stop once past the bottom of the clip area.
                newChar = false;
                // Stops once Y passes the bottom of the clip, so text that overflows is cut.
                if(Y > clipY + clipHeight)
                {
                        break;
                }	
            }
            
}
	
		
    private void loadSettings() {
        try {
            // Opens the store and creates it if missing; the settings are kept in record 1.
            RecordStore store = RecordStore.openRecordStore("fcSET", true);
			
			byte[] rec;
			
			byte[] defaults = {1, 1};//default array for initializing record store
			
			
            // On the first run, record 1 is written as {1, 1} and both features start on.
            if ( store.getNumRecords() == 0 ) {
                store.addRecord( defaults, 0, defaults.length ); 
                soundOn = true;
                vibrationOn = true;
            }
            else {               
                rec = store.getRecord( 1 );
                // Only a byte value of 1 means on; any other value means off.
                soundOn = rec[ 0 ] == 1;
                vibrationOn = rec[1] == 1;
            }
        
            store.closeRecordStore();
			
        }
        catch ( Exception e ) {
           
        }
    }

	
	
    /**
     * Overwrites record 1 with the current flags, 1 for on and 0 for off, relying on loadSettings
     * having created it; failures are ignored, and the flags are then lost on exit.
     */
    private void saveSettings() {
        try {
            
            RecordStore store = RecordStore.openRecordStore("fcSET", true);
			
			byte[] settings = { soundOn ? (byte)1 : (byte)0, vibrationOn ? (byte)1 : (byte)0};
			
			store.setRecord( 1, settings, 0, settings.length );
			
			store.closeRecordStore();
			
        }
        catch ( Exception e ) {
           
        }
        
    }
	
	


}
