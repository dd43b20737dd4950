package com.belvovo.messaging.tcpclient.client.coreio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes varint, fixed and length-prefixed values to an OutputStream, in the encoding that
 * CodedInputStream reads back. Every value goes straight to the stream; nothing is buffered here.
 */
public class CodedOutputStream {
    private final OutputStream output;

    public static CodedOutputStream newInstance(final OutputStream output){
        return new CodedOutputStream(output);
    }

    protected CodedOutputStream(final OutputStream output){
        this.output = output;
    }

    /**
     * A negative int is sign-extended to ten bytes, which the reader folds back into 32 bits.
     */
    public final void writeInt32(final int value) throws IOException{
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public final void writeInt64(final long value) throws IOException{
        writeRawVarint64(value);
    }

    public final void writeFixed8(final int value) throws IOException{
        // Only the low eight bits of value are written, so 0x1FF goes out as 0xFF.
        output.write(value);
    }

    public final void writeBool(final boolean value) throws IOException{
        // One byte: 1 for true, 0 for false.
        output.write(value ? 1 : 0);
    }

    /**
     * The UTF-8 byte count as a varint, then the bytes.
     */
    public final void writeString(final String value) throws IOException{
        // The prefix counts bytes, not chars: "é" is one char but two UTF-8 bytes, so its prefix
        // is 2.
        final byte[] bytes = value.getBytes("UTF8");
        writeRawVarint32(bytes.length);
        output.write(bytes);
    }

    public final void writeBytes(final byte[] value, final int length) throws IOException{
        // The prefix is length, not value.length, and only the first length bytes of the array are
        // sent.
        writeRawVarint32(length);
        output.write(value, 0, length);
    }

    public final void writeRawBytes(final byte[] value) throws IOException{
        // No length prefix, so the reader has to know the count some other way.
        output.write(value);
    }

    /**
     * Seven bits a byte, least significant group first; a set high bit means more bytes follow.
     */
    private void writeRawVarint32(int value) throws IOException{
        // Example: 300 goes out as 0xAC then 0x02. Values 0 to 127 take one byte.
        while ((value & ~0x7F) != 0) {
            output.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write(value);
    }

    private void writeRawVarint64(long value) throws IOException{
        while ((value & ~0x7FL) != 0) {
            output.write(((int) value & 0x7F) | 0x80);
            // Unsigned shift: a negative long shifts down to zero after ten bytes. A signed shift
            // would keep the high bits set, and the loop would never end.
            value >>>= 7;
        }
        output.write((int) value);
    }

    /**
     * Nothing is held back, so there is nothing to push. The stream is not flushed either: the
     * message stream that owns this one forwards its own flush here.
     */
    public void flush() throws IOException{
    }
}
