// Stand-in for MediaMetadataRetrieverCompat's DataSource: where the media comes from.
package in.xiandan.mmrc.datasource;

import android.media.MediaMetadataRetriever;

public interface DataSource {

    void applyTo(MediaMetadataRetriever retriever);
}
