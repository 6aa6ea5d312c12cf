/*
 * Declares the base source, which reads into an okio Buffer, exposes a Timeout and is Closeable.
 */
package bufferedio;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    @Override
    void close();

    Timeout timeout();

    long read(Buffer buffer, long j);
}
