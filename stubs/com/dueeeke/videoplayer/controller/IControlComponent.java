// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer): a view layered over the video that follows the play state.
package com.dueeeke.videoplayer.controller;

public interface IControlComponent {
    void onPlayingChanged(boolean playing);
}
