/*
 * Static entry points that open sinks and sources over files, streams and sockets and wrap them in
 * buffered versions. Each method forwards its arguments to WinnerStatus or Rank and returns that
 * result unchanged; sink(File) reaches Rank through sink$default.
 */
package bufferedio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Abstract and with only static members, so it serves as a namespace and cannot be instantiated
 * directly.
 */
public abstract class BufferUtils {
    public static final Sink blackholeSink() {
        return WinnerStatus.blackholeSink();
    }

    public static final BufferedSink buffer(Sink sink) {
        return WinnerStatus.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return WinnerStatus.bufferSource(source);
    }

    public static final Sink sink(File file, boolean z) {
        return Rank.sink(file, z);
    }

    public static final Sink sinkFromFile(File file) {
        return Rank.sinkFromFile(file);
    }

    public static final Sink sink(File file) {
        // Goes through sink$default with z false, i2 set to 1 and obj null, rather than calling
        // sink(file, false) itself.
        return sink$default(file, false, 1, null);
    }

    public static final Source source(File file) throws FileNotFoundException {
        return Rank.source(file);
    }

    public static final Sink sink(OutputStream outputStream) {
        return Rank.sink(outputStream);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return Rank.isAndroidGetsocknameError(assertionError);
    }

    public static Sink sink$default(File file, boolean z, int i2, Object obj) {
        return Rank.sink$default(file, z, i2, obj);
    }

    public static final Sink sink(Socket socket) throws IOException {
        return Rank.sink(socket);
    }

    public static final Source source(InputStream inputStream) {
        return Rank.source(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return Rank.source(socket);
    }
}
