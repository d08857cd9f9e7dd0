/*
 * Implements a tappable button with a normal and a pressed image. A press marks the button pressed
 * when the pointer lands on it, and a later release reports a click only if the pointer is still
 * on it. Hit testing uses the rectangle sized from the first image that loaded, or pixel overlap
 * when hitMode is 2. draw picks the image by the current state, so state doubles as an index into
 * images.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Button {

    public int x;
    public int y;
    public int width;
    public int height;

    public byte state = 0;
    /**
     * Only the value 2 selects pixel testing in hitTest; any other value uses the rectangle test.
     */
    public byte hitMode = 1;//1-rectangle, 2-pixel

    public Image[] images = new Image[2];    
    
    public Sprite sprite;
    
    public int[] stateColors = {0x00, 0xff0000};
    public String label = "button";
    public int textColor = 0x00;
    public int labelX;
    public int labelY;

    /**
     * Counts buttons built with the image constructor, which numbers each default label from it;
     * the third such button gets the label "button3".
     */
    public static byte instanceCount = 0;




	public Button() {
		
	}

    public Button( int x, int y, String filename1, String filename2 ) {

        this.x = x;
        this.y = y;
        
		if(images == null){images = new Image[2];}

		try
		{
			 // A failed load is swallowed and leaves the slot null; if both loads fail, width and
			 // height stay 0 and the rectangle test can never match.
			 images[0] = Image.createImage( filename1);
		}catch(Exception e){}

		try
		{
            images[1] = Image.createImage(filename2);
		}catch(Exception e){}

		// Falls back so that a missing pressed image draws the normal image instead of nothing.
		if(images[1] == null && images[0] != null) images[1] = images[0];

		if( images[0] != null ) {
            width = images[0].getWidth();
            height = images[0].getHeight();
        }
        else if ( images[1] != null ) {
            width = images[1].getWidth();
            height = images[1].getHeight();
        }
		
        this.hitMode = 1;

        instanceCount++;
        label = "button" + instanceCount;
    }

    

    public final boolean hitTest( int pointerX, int pointerY ) {

        boolean collides = false;
        // Only an unpressed button is tested, so a second press while it is already pressed
        // returns false.
        if ( state == 0 ) {

            if ( hitMode == 2 && images != null ) {

                if ( sprite == null )
                    sprite = new Sprite( Image.createImage(2,2) );

                sprite.setPosition( pointerX, pointerY );
                if ( images[0] != null)
                        collides = sprite.collidesWith( images[0], this.x, this.y, true );
                else
                        collides = sprite.collidesWith( images[1],this.x, this.y,true );

            }
            else {
                // The bounds are strict: a point on the edge, such as pointerX == x, is a miss.
                if ( pointerX > x && pointerX < x + width && pointerY > y &&  pointerY < y + height )
                        collides = true;
            }

            if ( collides ) state = 1;
        }

        return collides;
    }

    public final boolean handleRelease( int nPointerX, int nPointerY ) {
        
        // Resets to 0 before re-testing because hitTest skips pressed buttons; a release away from
        // the button leaves it unpressed and returns false.
        if ( this.state == 1 ) {
            state = 0;
            hitTest( nPointerX, nPointerY );
            if ( state == 1 ) {
                state = 0;
                return true;
            }
        }
        return false;
        
    }

    public final void draw( Graphics g ) {
        
        if ( images != null ) {

            if ( images[state] != null )
                g.drawImage( images[state], this.x, this.y, Graphics.TOP | Graphics.LEFT );

        } else {

            // A color of 0xffffffff skips the fill and leaves only the label.
            if ( stateColors[state] != 0xffffffff ) {
                g.setColor(  stateColors[state] );
                g.fillRect( this.x, this.y, width, height );
            }
            
            g.setColor( textColor );

           g.drawString( this.label, labelX, labelY, Graphics.TOP | Graphics.LEFT );
        }
                
    }

}
