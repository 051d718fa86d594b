// Stand-in for ijkplayer (not served): the course player plays through the platform's MediaPlayer,
// so there are no native libraries; loading and profiling are only noted.
package tv.danmaku.ijk.media.player;

import android.util.Log;

public final class IjkMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";
    private static volatile boolean librariesLoaded;

    private IjkMediaPlayer() {
    }

    /**
     * Marks the libraries loaded (once); a given loader is not asked, as none are shipped.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        if (!librariesLoaded) {
            librariesLoaded = true;
            Log.d(TAG, "no native libraries to load: playback uses android.media.MediaPlayer");
        }
    }

    public static void native_profileBegin(String libName) {
        Log.d(TAG, "profiling not available for " + libName);
    }

    public static void native_profileEnd() {
    }
}
