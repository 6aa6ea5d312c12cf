/*
 * Declares a sink backed by an okio Buffer that also works as a WritableByteChannel; every write
 * method returns a BufferedSink, so calls can be chained.
 */
package bufferedio;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink write(ByteString byteString);

    /**
     * Redeclared without a throws clause, so unlike Flushable.flush it cannot throw a checked
     * IOException.
     */
    @Override // bufferedio.Sink, java.io.Flushable
    void flush();

    BufferedSink emit();

    long writeAll(Source source);

    Buffer getBuffer();

    BufferedSink write(byte[] bArr);

    BufferedSink write(byte[] bArr, int i2, int i3);

    BufferedSink writeByte(int i2);

    BufferedSink writeInt(int i2);

    BufferedSink writeLong(long j);

    BufferedSink writeDecimalLong(long j);

    BufferedSink writeShort(int i2);

    BufferedSink writeUtf8(String str);
}
