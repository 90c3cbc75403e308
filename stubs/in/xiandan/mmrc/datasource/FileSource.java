// Stand-in for MediaMetadataRetrieverCompat's FileSource: media from a file path.
package in.xiandan.mmrc.datasource;

import android.media.MediaMetadataRetriever;

public class FileSource implements DataSource {

    private final String path;

    public FileSource(String path) {
        this.path = path;
    }

    @Override
    public void applyTo(MediaMetadataRetriever retriever) {
        retriever.setDataSource(path);
    }
}
