/*
 * Operations a media controller must offer: showing, hiding, timed display, anchoring, enabling,
 * and binding to a MediaPlayerControl player.
 */
package com.selberix.jxb.course.ijk.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void hide();
    boolean isShowing();
    void setAnchorView(View view);
    void setEnabled(boolean enabled);
    void show();
    void show(int timeout);
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    void showOnce(View view);
}
