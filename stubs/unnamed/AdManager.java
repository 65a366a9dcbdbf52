/*
 * Plain stand-in for the ad service's SDK: it shows no ads and fetches nothing.
 * No ad is ever fetched, so ready and bannerImage stay null.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

    public static Object ready;
    public static Image bannerImage;

    public AdManager(MIDlet midlet, String appId) {
    }

    /**
     * Shows the fetched ad; there is none.
     */
    public final void show() {
    }
}
