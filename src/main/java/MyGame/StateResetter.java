package MyGame;

public final class StateResetter {

    public StateResetter(MenuCanvas canvas) {
    }

    /**
     * Both reset methods put the menu back to state 0.
     */
    public final void resetPrimary() {
        MenuCanvas.screenState = 0;
    }

    public final void resetSecondary() {
        MenuCanvas.screenState = 0;
    }
}
