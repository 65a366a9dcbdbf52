/*
 * From the menu, four presses down and OK take the fifth item, after which the emulator no longer
 * runs this MIDlet.
 */
package MyGame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        midMain midlet = Phone.start();
        Phone.await(() -> MenuCanvas.screenState == 0);
        for (int i = 0; i < 4; i++) {
            midlet.menuScreen.keyPressed(-2);
        }
        midlet.menuScreen.keyReleased(-5);
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
