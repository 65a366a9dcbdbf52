/*
 * Plain stand-in for the ad service's SDK: it shows no ads and fetches nothing.
 * The SDK's session: it starts the app, and hands straight back where an ad would be shown.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AudioController {

    private MIDlet midlet;

    public AudioController(MIDlet midlet, String appId) {
        this.midlet = midlet;
        // No start-up ad: the app starts at once.
        ((Lifecycle) midlet).constructorMainApp();
        ((Lifecycle) midlet).startMainApp();
    }

    /**
     * The ad between screens; there is none to show.
     */
    public final void play() {
        ((Lifecycle) midlet).resumeMainApp();
    }

    public final void resume(Displayable screen) {
        if (screen != null) {
            Display.getDisplay(midlet).setCurrent(screen);
        }
    }

    /**
     * The exit ad; there is none to show, so the MIDlet ends.
     */
    public final void stop() {
        midlet.notifyDestroyed();
    }
}
