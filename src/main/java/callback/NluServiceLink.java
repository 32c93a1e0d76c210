package callback;

import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.tools.FileManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hands the bundled url config stream to the access url manager that asked for it.
 */
public final class NluServiceLink implements FileManager.StreamReader {
    public final AccessUrlManager target;

    public NluServiceLink(AccessUrlManager target) {
        this.target = target;
    }

    @Override
    public void read(InputStream inputStream) throws IOException {
        AccessUrlManager.handleStream(target, inputStream);
    }
}
