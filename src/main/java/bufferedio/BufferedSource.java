/*
 * Declares a source backed by an okio Buffer that can also be read as a ReadableByteChannel or an
 * InputStream. It offers typed reads of bytes, numbers, strings and ByteStrings, and a select over
 * okio Options.
 */
package bufferedio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import okio.Buffer;
import okio.ByteString;
import okio.Options;

public interface BufferedSource extends Source, ReadableByteChannel {
    boolean rangeEquals(long j, ByteString byteString);

    /**
     * Fixed-size and counted reads like this one declare EOFException, so callers must handle it.
     */
    short readShort() throws EOFException;

    boolean exhausted();

    Buffer getBuffer();

    long readAll(Sink sink);

    InputStream inputStream();

    byte readByte() throws EOFException;

    byte[] readByteArray();

    byte[] readByteArray(long j) throws EOFException;

    ByteString readByteString(long j) throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    long readDecimalLong() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long j) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long j) throws EOFException;

    void skip(long j);

    int select(Options options);
}
