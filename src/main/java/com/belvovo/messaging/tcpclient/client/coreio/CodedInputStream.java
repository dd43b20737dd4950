/*
 * Decodes values from a byte array with one cursor, bufferPos, that every read advances. Integers
 * come either as base-128 varints, with 7 payload bits per byte and the top bit meaning more
 * follows, or as fixed-width little-endian values; doubles and floats reuse the little-endian
 * readers on their raw bits. Strings and byte arrays are a varint length followed by that many
 * bytes, with length 0 meaning null. No type tags are read here, so callers must call the readers
 * in the order the values were written.
 */
package com.belvovo.messaging.tcpclient.client.coreio;

import java.io.IOException;

public class CodedInputStream {
    protected byte[] buffer;
    protected int bufferSize;
    protected int bufferPos;
    
    public static final CodedInputStream newInstance(final byte[] buf){
    	return new CodedInputStream(buf);
    }
    /**
     * read a double type 
     * @return
     * @throws IOException 
     */
    public final double readDouble() throws IOException{
        // The eight bytes are assembled little-endian and reinterpreted as IEEE 754 bits, not
        // converted numerically.
        return Double.longBitsToDouble(readRawLittleEndian64());
    }
    /**
     * read a float type
     * @return
     * @throws IOException 
     */
    public final float readFloat() throws IOException{
        return Float.intBitsToFloat(readRawLittleEndian32());
    }
    
    /**
     * read a 64 bit integer type
     * @return
     * @throws IOException 
     */
    public final long readInt64() throws IOException{
        return readRawVarint64();
    }
    /**
     * read a 32 bit integer type
     * @return
     * @throws IOException 
     */
    public final int readInt32() throws IOException{
        return readRawVarint32();
    }
    
    /**
     * read a 64 bit integer type
     * @return
     * @throws IOException 
     */
    public final long readFixed64() throws IOException{
        return readRawLittleEndian64();
    }
    /**
     * read a 32 bit integer type
     * @return
     * @throws IOException 
     */
    public final int readFixed32() throws IOException{
        return readRawLittleEndian32();
    }
    
    /**
     * read a 16 bit short type
     * @return
     * @throws IOException 
     */
    public final short readFixed16() throws IOException{
        // The 16-bit value is narrowed to a short: bytes FF FF give 65535, then -1.
        return (short)readRawLittleEndian16();
    }
    
    /**
     * read a 8 bit byte type
     * @return
     * @throws IOException 
     */
    public final byte readFixed8() throws IOException{
        // Returns a signed byte, so 0xFE reads as -2.
        return readRawByte();
    }
    
    /**
     * read a bool type
     * @return
     * @throws IOException 
     */
    public final boolean readBool() throws IOException{
        // Any nonzero varint reads as true, not only 1.
        return readRawVarint32() != 0;
    }
    
    /**
     * read a string
     * @return
     * @throws IOException 
     */
    public final String readString() throws IOException{
        // A length of 0 returns null, and a negative length or one longer than the bytes left
        // throws IOException. Otherwise the bytes are decoded as UTF-8 and skipped: for 03 61 62
        // 63 the result is "abc" and bufferPos moves by 4.
        int size = readRawVarint32();
        String result;
        if(size <=0){
            if(size == 0){
                result = null;
            }else {
                throw new IOException("Size exceeds the buffer size");
            }
        }else{
            if(size <= (bufferSize - bufferPos)){
                result = new String(buffer, bufferPos, size, "UTF8");
                bufferPos += size;
            }else{
                throw new IOException("Size exceeds the buffer size");
            }
        }
        return result;
    }
    public final byte[] readBytes() throws IOException{
        int size = readRawVarint32();
        byte[] result;
        // A negative size passes this first check, since it is below any remaining count, and is
        // rejected by the inner else branch.
        if(size <= (bufferSize - bufferPos)){
            if(size > 0){
                result = new byte[size];
                System.arraycopy(buffer, bufferPos, result, 0, size);
                bufferPos += size;
            } else if(size == 0){
                result = null;
            }else {
                throw new IOException("Size exceeds the buffer size");
            }
        }else{
            throw new IOException("Size exceeds the buffer size");
        }
        return result;
    }
    public final int readEnum() throws IOException{return readRawVarint32(); }
    /**
     * Each byte adds 7 bits, lowest group first, and a non-negative byte (top bit clear) ends the
     * value. Bytes AC 02 give 0x2C = 44, then 2 << 7 = 256, so 300. The fifth byte is shifted by
     * 28, so only its low 4 bits fit.
     */
    private int readRawVarint32() throws IOException{
    	byte tmp = readRawByte();
        if (tmp >= 0) {
          return tmp;
        }
        int result = tmp & 0x7f;
        if ((tmp = readRawByte()) >= 0) {
          result |= tmp << 7;
        } else {
          result |= (tmp & 0x7f) << 7;
          if ((tmp = readRawByte()) >= 0) {
            result |= tmp << 14;
          } else {
            result |= (tmp & 0x7f) << 14;
            if ((tmp= readRawByte()) >= 0) {
              result |= tmp << 21;
            } else {
              result |= (tmp & 0x7f) << 21;
              result |= (tmp = readRawByte()) << 28;
              if (tmp < 0) {
                // Discard upper 32 bits.
                for (int i = 0; i < 5; i++) {
                  if (readRawByte() >= 0) {
                    return result;
                  }
                }
                throw new IOException("Malformed Varient");
              }
            }
          }
        }
        return result;
    }
    private long readRawVarint64() throws IOException{
        long result = 0;
    	// Shifts of 0, 7, …, 63 allow at most ten bytes. After the tenth continuation byte the
    	// loop ends and the method throws.
    	for (int shift = 0; shift < 64; shift += 7) {
          final byte b = readRawByte();
          result |= (long)(b & 0x7F) << shift;
          if ((b & 0x80) == 0) {
            return result;
          }
        }
        throw new IOException("Malformed Varient");
    }
    private final int readRawLittleEndian16() throws IOException{
        byte b1 = readRawByte();
        byte b2 = readRawByte();
        return (b1 & 0xff) | ((b2 & 0xff) << 8);
    }
    private int readRawLittleEndian32() throws IOException{
        byte b1 = readRawByte();
        byte b2 = readRawByte();
        byte b3 = readRawByte();
        byte b4 = readRawByte();
        // Bytes 01 02 00 00 give 0x0201 = 513.
        return ((b1 & 0xff)      ) | ((b2 & 0xff) <<  8) |
               ((b3 & 0xff) << 16) | ((b4 & 0xff) << 24);
    }
    
    private long readRawLittleEndian64() throws IOException{
        byte b1 = readRawByte();
        byte b2 = readRawByte();
        byte b3 = readRawByte();
        byte b4 = readRawByte();
        byte b5 = readRawByte();
        byte b6 = readRawByte();
        byte b7 = readRawByte();
        byte b8 = readRawByte();
        return ((b1 & 0xffL)      ) | ((b2 & 0xffL) <<  8) |
                ((b3 & 0xffL) << 16) | ((b4 & 0xffL) << 24) |
                ((b5 & 0xffL) << 32) | ((b6 & 0xffL) << 40) |
                ((b7 & 0xffL) << 48) | ((b8 & 0xffL) << 56);
    }
    /**
     * Reverses zigzag encoding, where even inputs are non-negative and odd ones negative: 4 gives
     * 2, and 3 gives 1 ^ -1 = -2. readInt32 and readInt64 do not apply it, so callers decode
     * explicitly.
     */
    public static final int decodeZigZag32(int n){
    	return (n >>> 1) ^ -(n & 1);
    }
    public static final long decodeZigZag64(long n){
        return (n >>> 1) ^ -(n & 1);
    }

    protected CodedInputStream(byte[] buffer){
        // Keeps a reference to the caller's array rather than a copy, and reads from index 0 up to
        // its full length.
        this.buffer = buffer;
        this.bufferSize = buffer.length;
        bufferPos = 0;
    }
    private final byte readRawByte() throws IOException{
    	// There is no bounds check here, so reading past the end throws
    	// ArrayIndexOutOfBoundsException rather than IOException. Only readString and readBytes
    	// compare sizes with the bytes left.
    	return buffer[bufferPos++];
    }
    
	/**
	 * Holds no resource, so there is nothing to release.
	 */
	public void close() {
	}
	
	/**
	 * Bytes not yet read, the same difference readString and readBytes check lengths against.
	 */
	public int available(){
		return bufferSize - bufferPos;
	}
}
