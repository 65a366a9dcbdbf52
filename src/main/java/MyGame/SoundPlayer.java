package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * One player per clip id: 1 is the round's music (looping), 4 a tap. A media error leaves that
 * clip silent.
 */
public final class SoundPlayer implements PlayerListener {

    Player[] players = new Player[5];

    public SoundPlayer(midMain midlet) {
        load(1);
        load(4);
    }

    private void load(int id) {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
            player.addPlayerListener(this);
            player.realize();
            player.prefetch();
            players[id] = player;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the clip from its start, on a new player.
     */
    public final void play(int id) {
        if (GameConfig.soundOn && players[id] != null) {
            players[id].close();
            load(id);
            playClip(id);
        }
    }

    /**
     * Starts the clip where it stands.
     */
    public final void playClip(int id) {
        if (GameConfig.soundOn && players[id] != null) {
            try {
                if (id == 1) {
                    // The music loops; set here since some phones start a clip when this is set.
                    players[id].setLoopCount(-1);
                }
                players[id].start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopClip(int id) {
        if (players[id] != null) {
            try {
                players[id].stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Some phones close a player at the end of its media (MicroEmulator does on any stop): that
     * clip is loaded again so that it can be started anew.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
        if (PlayerListener.END_OF_MEDIA.equals(event)) {
            for (int id = 0; id < players.length; id++) {
                if (players[id] == player) {
                    load(id);
                }
            }
        }
    }
}
