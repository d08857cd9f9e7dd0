/*
 * Keeps a saved game state (level, lives, score and bombs) in the record store "LEVEL" and an
 * eight-entry high-score table in "SCORE", and loads both in the constructor. startApp builds the
 * canvas and shows it. verifyScore opens a name-entry box when a score beats the lowest entry.
 * commandAction on OK then inserts the entry with sort, writes the table with setHighScore and
 * returns to the canvas. The fields score_taken and name_entered carry the pending entry between
 * these calls.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public  class WackyBallzMidlet extends MIDlet implements CommandListener {
   public WackyBallzCanvas gameCanvas;        //  Main Canvas
   public Display display;
   /**
    * Parallel to scores: name[i] belongs to scores[i], and both are kept in descending score
    * order, so index 7 holds the lowest entry.
    */
   public String name[] = new String[]{" - ", " - ", " - ", " - ", " - ", " - ", " - ", " - "};
   public int    scores[]= new int[]{0, 0, 0, 0, 0, 0, 0, 0};
   public TextBox textbox;
   public Command ok;
   public Command cancel;
   public String name_entered;
   public int score_taken;
   public RecordStore rs;
   
   //storage of data for continuation of game if previously quit
   public int level=-1;
   public int life=0;
   public int no_OfBomb=0;
   public int score=0;
 
   public WackyBallzMidlet() {  
      super();
      getLevel(); 
      getHighScores();
      display = Display.getDisplay( this );      
   }
   public void startApp() {
      // getCurrent is null only on the first start, so resuming after a pause keeps the screen
      // already shown instead of building a new canvas.
      if (display.getCurrent() == null) {
         gameCanvas = new WackyBallzCanvas( this );
         display.setCurrent( gameCanvas );
      }
   }

   public void pauseApp() { }
   public void destroyApp(boolean unconditional) {
      notifyDestroyed();
   }
   
   //retrieving the level, lives, score and bombs stored previously
   public void getLevel() {
       try {
          rs = RecordStore.openRecordStore("LEVEL", true);
          // On first run a default record is written, so record 1 exists for the later
          // setRecord(1, ...) call in setLevel.
          if(rs.getNumRecords() == 0) {
             ByteArrayOutputStream bos = new ByteArrayOutputStream(60);
            DataOutputStream dos = new DataOutputStream(bos);
            // Sixteen bytes in the order level, life, score, bombs; the reads below and the writes
            // in setLevel use the same order.
            dos.writeInt(level);
            dos.writeInt(life);
             dos.writeInt(score);
            dos.writeInt(no_OfBomb);
             dos.flush();
            dos.close();
            byte[] data = bos.toByteArray();
            bos.close();
            rs.addRecord(data, 0, data.length);
         }
         else {
           // Walks record IDs from the newest down to 1, and each pass overwrites the fields, so
           // the values that remain come from record 1.
           for(int i = (rs.getNextRecordID()-1); i > 0; i--) {
                byte[] temp = rs.getRecord(i);
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(temp, 0, temp.length));
               level=dis.readInt();
               life=dis.readInt();
                score= dis.readInt();
               no_OfBomb=dis.readInt();
                 dis.close();
             }
         }
             rs.closeRecordStore();
         }
         catch (Exception e) {}
   }
   
   
   //storing the current level, lives, score and bombs
   public void setLevel() {
      System.out.println("set level");
       try {
          rs = RecordStore.openRecordStore("LEVEL", true);
          ByteArrayOutputStream bos = new ByteArrayOutputStream(60);
          DataOutputStream dos = new DataOutputStream(bos);
          dos.writeInt(level);
          dos.writeInt(life);
          dos.writeInt(score);
           dos.writeInt(no_OfBomb);
          dos.flush();
          dos.close();
          byte[] data = bos.toByteArray();
          bos.close();
          // Replaces record 1 in place rather than adding a record, so the store holds a single
          // saved state.
          rs.setRecord(1, data, 0, data.length);
       }
       catch (Exception e) {e.printStackTrace();}
   }
       
   // asks the player for a name to enter into the high score table
   public void scoreEntry() {
       // Name limited to 10 characters; constraint 0 is TextField.ANY.
       textbox = new TextBox("Enter Your Name", "", 10, 0);
        ok = new Command("OK", Command.OK, 1); 
        cancel=new Command("CANCEL", Command.CANCEL, 1);
        textbox.addCommand(ok);
        textbox.addCommand(cancel);
        textbox.setCommandListener(this);
        display.setCurrent(textbox);    
    }
    
    public void commandAction(Command c, Displayable d) {
        if (c == ok) {
            // An empty name leaves the box on screen, so OK does nothing until something is typed.
            if(textbox.getString() != null && textbox.getString().length() > 0) {
                name_entered = textbox.getString();
                textbox.removeCommand(ok);
                textbox.removeCommand(cancel);
                ok = null;
                cancel=null;
                // Both branches drop the box and its commands, so each scoreEntry call builds
                // fresh ones, and the cancel check below cannot match after OK has cleared cancel.
                textbox = null;
                 sort();
                 setHighScore();
                 display.setCurrent( gameCanvas );
            }
       }
        if (c == cancel) {
            textbox.removeCommand(ok);
            textbox.removeCommand(cancel);
            ok = null;
            cancel=null;
            textbox = null;
            display.setCurrent( gameCanvas );         
       }
    }
    public void verifyScore(int score_taken) {
        // Only a score strictly above the lowest entry qualifies, so a tie with the eighth place
        // is not offered a name entry.
        if (score_taken > scores[7]) {
            this.score_taken = score_taken;
           scoreEntry();     
        }
    }
    public void sort() {
        // Insertion by bubbling up, for example scores {90,80,70,60,50,40,30,20} with 65: the 65
        // replaces 20 at index 7, then moves past 30, 40, 50 and 60 and stops under 70, giving
        // {90,80,70,65,60,50,40,30}.
        if (score_taken > scores[7]) {
           scores[7] = score_taken;
            name[7] = name_entered;
            for(int i = 7; i > 0; i--) {
                if(scores[i] > scores[i-1]) {
                    scores[i] = scores[i-1];
                    name[i]  = name[i-1];
                    scores[i-1] = score_taken;
                    name[i-1]  = name_entered;
                }
                else {
                    break;
                }
            }
        }
    }
    public void getHighScores() {
        try {     
           rs = RecordStore.openRecordStore("SCORE", true);
            if(rs.getNumRecords() == 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(60);
                DataOutputStream dos = new DataOutputStream(bos);
                // The table is stored as one record of eight int and UTF string pairs, which the
                // read loop below decodes in the same order.
                for(int i = 0; i < 8; i++) {   
                    dos.writeInt(scores[i]);
                    dos.writeUTF(name[i]);
                }
                dos.flush();
                dos.close();
                byte[] data = bos.toByteArray();
                bos.close();
                rs.addRecord(data, 0, data.length);
            }
            else {
                // Only record 1 is read, the single record written on first run and replaced by
                // setHighScore.
                byte[] temp = rs.getRecord(1);
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(temp, 0, temp.length));
                for(int i = 0; i < 8; i++) {
                    scores[i] =  dis.readInt();
                    name[i]  =  dis.readUTF();
                }
                dis.close();
            }
            rs.closeRecordStore();
        }
        catch (Exception e) {
           System.out.println(" ERROR  :"+e);
        }
    }
    public void setHighScore() {
        try {
           rs = RecordStore.openRecordStore("SCORE", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(60);
            DataOutputStream dos = new DataOutputStream(bos);
            for(int i = 0; i < 8; i ++) {
               dos.writeInt(scores[i]);
                dos.writeUTF(name[i]);
            }
           dos.flush();
           dos.close();
           byte[] data = bos.toByteArray();
            bos.close();
            rs.setRecord(1, data, 0, data.length);
        }
        catch (Exception e) {}
        }
        
  public void exit() {
     // Drops the canvas thread reference and the canvas itself, then destroyApp calls
     // notifyDestroyed to end the MIDlet.
     if (gameCanvas.thread != null) {
           gameCanvas.thread=null;
        }  
    if(gameCanvas != null) {
         gameCanvas = null;
          }
      destroyApp(true);
   }   
}
