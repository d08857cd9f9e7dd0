import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: the phone. Runs WackyBallzMidlet in MicroEmulator's Headless host inside the test JVM
 * (started once, its record stores in memory), counts the device's vibrations, and drives the canvas
 * through its key and pointer events.
 */
public class Phone extends J2SEDevice {
    static int vibrations;
    static WackyBallzMidlet midlet;
    static Thread game;

    /**
     * This replaces the device's vibration with a count and always reports success.
     */
    public boolean vibrate(int duration) {
        vibrations++;
        return true;
    }

    /** Starts the MIDlet, ending the one that runs: the emulator is started on the first call. */
    static WackyBallzMidlet launch() {
        if (midlet == null) {
            // "-d Phone" makes this class the emulated device. The system class loader lets the
            // cast below and the tests share the MIDlet's classes and statics.
            Headless.main(new String[] {"--usesystemclassloader", "-d", "Phone", "WackyBallzMidlet"});
        } else {
            if (MIDletBridge.getCurrentMIDlet() == midlet) {
                await(() -> WackyBallzCanvas.state > 1); // a start ends its logo and splash (stateTimer is static)
                midlet.exit();
            }
            try {
                game.join(1000); // the ended game's last loop, that would share the new one's statics
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        midlet = (WackyBallzMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameCanvas.thread;
        return midlet;
    }

    /** The running MIDlet on its main menu, started anew where a test left it elsewhere. */
    static WackyBallzMidlet menu() {
        // A relaunch happens when there is no MIDlet, when it has ended, when it is off the menu,
        // or when another screen is showing.
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet || WackyBallzCanvas.state != 3
                || midlet.display.getCurrent() != midlet.gameCanvas) {
            launch();
        }
        await(() -> WackyBallzCanvas.state == 3);
        return midlet;
    }

    /** Holds a key down until the condition holds, then lets it go. */
    static void key(int keyCode, BooleanSupplier until) {
        WackyBallzCanvas canvas = midlet.gameCanvas;
        // The key is held down: no release is sent until the condition holds.
        canvas.keyPressed(keyCode);
        await(until);
        canvas.keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        midlet.gameCanvas.pointerPressed(x, y);
        midlet.gameCanvas.pointerReleased(x, y);
    }

    static void await(BooleanSupplier condition) {
        // Polls every 2 ms and fails after 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
