/*
 * Static audio manager built on MediaPlayer and asset files. Music uses one current player:
 * pauseMusic saves its position in resumePosition, and resumeMusic seeks back to that position.
 * Effects other than index 21 get a fresh player on each call and release the previous one, so
 * only one such effect sounds at once. Index 21 reuses a voice player prepared once by loadVoice.
 * enabled gates every start, and playEffect and loadVoice print and swallow any exception.
 */
package app.game.scene;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.seltenor.sevn.game.GameActivity;

import java.io.IOException;

/** Audio manager */
public final class SoundPlayer {
    public static final byte[] volumes = new byte[]{4, 4, 4, 4, 4, 4, 4, 4};
    // Groups of sound effect IDs
    public static final int[][] groupIds = new int[][]{new int[]{21, 22, 23, 24}, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21}};
    /**
     * Playback position in milliseconds, saved by pauseMusic; playMusic resets it to 0, so
     * resuming a new track starts at its beginning.
     */
    static int resumePosition = 0;

    /**
     * Created lazily by ensureInstance; every other member is static.
     */
    private static SoundPlayer instance;

    public static boolean enabled = true;

    public static final String[] musicFiles = new String[]{"cg.mp3", "menu.mp3", "mudi.mp3", "senlin.mp3", "shamo.mp3"};
    public static MediaPlayer musicPlayer;
    /**
     * Index into musicFiles of the requested track, or -1 for none; playMusic returns early on -1.
     */
    private static int musicIndex = -1;
    private static boolean musicLooping = false;

    /**
     * Twenty-five names, matching the size of players; index 21 plays through voicePlayer instead
     * of effectPlayer.
     */
    public static final String[] effectFiles = new String[]{"hero1.wav", "hero2.wav", "hero3.wav", "1.wav", "2.wav", "3.wav", "4.wav", "5.wav", "6.wav", "skill1.wav", "skill2.wav", "skill3.wav", "skill4.wav", "skill5.wav", "skill6.wav", "skill7.wav", "skill8.wav", "skill9.wav", "skill10.wav", "skill11.wav", "skill12.wav", "11.wav", "hero1Create.wav", "hero2Create.wav", "hero3Create.wav"};
    private static int lastEffect = -1;
    private static MediaPlayer effectPlayer;
    private static MediaPlayer voicePlayer;

    private static MediaPlayer[] players = new MediaPlayer[25];

    public static final String[] mimeTypes = new String[]{"audio/midi", "audio/amr", "audio/mmf", "audio/x-wav", "audio/mpeg"};

    public static void ensureInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
    }

    /**
     * Out-of-range indices and missing assets end in the catch and are printed. If loadVoice
     * fails, voicePlayer can stay null, and the resulting exception is caught here as well.
     */
    public static void playEffect(int index) {
        if (!enabled) {
            return;
        }
        try {
            if (index == 21) {
                if (voicePlayer == null) {
                    loadVoice();
                }
                voicePlayer.seekTo(0);
                voicePlayer.start();
            } else {
                AssetFileDescriptor afd = GameActivity.getInstance().getAssets().openFd(effectFiles[index]);
                // The previous effect player is released before it is replaced.
                if (effectPlayer != null) {
                    effectPlayer.release();
                }
                effectPlayer = new MediaPlayer();
                effectPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare is synchronous, so the asset is loaded on the calling thread before
                // start.
                effectPlayer.prepare();
                effectPlayer.seekTo(0);
                effectPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records index and looping before checking enabled, so they are kept even when nothing plays.
     * A track that is currently playing is paused and rewound, and the reference then moves to a
     * new player for musicFiles[index].
     */
    public static void playMusic(int index, boolean looping) {
        musicIndex = index;
        musicLooping = looping;
        if (!enabled || musicIndex == -1) {
            return;
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            try {
                musicPlayer.pause();
                musicPlayer.seekTo(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        resumePosition = 0;
        try {
            String fileName = musicFiles[index];
            AssetFileDescriptor afd = GameActivity.getInstance().getAssets().openFd(fileName);
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            musicPlayer.setLooping(looping);
            musicPlayer.prepare();
            musicPlayer.seekTo(0);
            musicPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the current player at resumePosition; unlike pauseMusic it has no catch, so an
     * IllegalStateException reaches the caller.
     */
    public static void resumeMusic() {
        if (!enabled) {
            return;
        }
        if (musicPlayer != null) {
            musicPlayer.seekTo(resumePosition);
            musicPlayer.start();
        }
    }

    /**
     * Runs even when sound is disabled, so a later resumeMusic can return to the saved position.
     */
    public static void pauseMusic() {
        if (musicPlayer != null) {
            try {
                resumePosition = musicPlayer.getCurrentPosition();
                musicPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares the player for effectFiles[21]. playEffect calls this only while voicePlayer is
     * null, then rewinds and restarts that same player on each call.
     */
    public static void loadVoice() {
        try {
            String fileName = effectFiles[21];
            AssetFileDescriptor afd = GameActivity.getInstance().getAssets().openFd(fileName);
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            voicePlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
