/*
 * Declares the base sink, which writes from an okio Buffer, exposes a Timeout and is Flushable and
 * Closeable.
 */
package bufferedio;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long j);
}
