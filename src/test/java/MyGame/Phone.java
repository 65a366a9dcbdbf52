/*
 * Test helpers around MicroEmulator's headless phone. start launches the game from the built
 * manifest and returns the running MIDlet. await polls a condition, and the other helpers read
 * what the game shows, asks for or plays. Message texts the emulator reports are gathered in
 * requests, which askedFor searches.
 */
package MyGame;

import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game in MicroEmulator's headless phone and waits on it.
 */
final class Phone {

    static final String PUBLISHER_PAGE = "https://www.publisher.example/pages/app";

    /** What the game asked the phone to open (platformRequest). */
    static final Vector<String> requests = new Vector<String>();

    static midMain start() {
        // The listener is added before the MIDlet starts, so messages sent during start-up are
        // recorded too.
        Message.addListener((level, title, text, e) -> requests.add(text));
        Headless.main(new String[] {"--appclassloader", "system",
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "MyGame.midMain"});
        return (midMain) MIDletBridge.getCurrentMIDlet();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 2 ms for up to 15 seconds. A condition with side effects, such as a tap, is
        // repeated on each pass.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    static boolean shows(midMain midlet, Canvas screen) {
        return Display.getDisplay(midlet).getCurrent() == screen;
    }

    /** Back to the main menu through the loading screen. */
    static void toMenu(midMain midlet) throws InterruptedException {
        midlet.openScreen(0, 0);
        await(() -> GameConfig.screenKind == 0 && MenuCanvas.screenState == 0 && shows(midlet, midlet.menuScreen));
    }

    static boolean askedFor(String url) {
        for (int i = 0; i < requests.size(); i++) {
            // endsWith matches an address even when the message text has other words before it.
            if (requests.elementAt(i).endsWith(url)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the emulator's player is sounding. */
    static boolean playing(javax.microedition.media.Player player) {
        try {
            // Reads the emulator player's private clip field by reflection; for a player without
            // that field, the test fails with an AssertionError.
            java.lang.reflect.Field clip = player.getClass().getDeclaredField("clip");
            clip.setAccessible(true);
            return ((javax.sound.sampled.Clip) clip.get(player)).isRunning();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour of one pixel of what the screen paints now. */
    static int pixel(Canvas screen, int x, int y) throws Exception {
        Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        // Calls the screen's protected paint on an off-screen image the size of the screen, so the
        // pixel is what paint draws now.
        screen.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class).invoke(screen, image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so results compare with 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
