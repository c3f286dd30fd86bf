/*
 * Closes by casting itself to ClosingHolder and closing the ResourceHandle its resource field
 * holds.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableRef implements Closeable {
    @Override
    public final void close() throws IOException {
        ((ResourceHandle) ((ClosingHolder) this).resource.get()).close();
    }
}
