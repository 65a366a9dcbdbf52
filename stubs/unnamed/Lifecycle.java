/*
 * Plain stand-in for the ad service's SDK: it shows no ads and fetches nothing.
 * The callbacks the SDK makes into the MIDlet.
 */
package unnamed;

public interface Lifecycle {

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
