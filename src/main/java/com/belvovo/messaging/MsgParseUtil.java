/*
 * Builds and parses the byte framing used on the messaging socket. generateFrameBytes deflates a
 * large message body and picks the smallest length field that fits. It then packs a one-byte
 * header (receiver flag, length-field size, protocol version, direction) followed by the length,
 * the optional uncompressed size, a 3-byte class id, the optional receiver id and the body, all
 * big-endian. The readFrame overloads undo this from a socket, a byte array or any InputStream.
 * They read the fields in the same order and inflate the body when the header's version marks it
 * as zipped.
 */
package com.belvovo.messaging;

import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.interfaces.IMessageDispatcher;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.core.Frame;
import com.belvovo.messaging.tcpclient.messages.core.ProtocolVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class MsgParseUtil {

	/**
	 * Bodies strictly larger than this many bytes are deflated; smaller ones are sent as they are.
	 */
	private static int MIN_SIZE_FOR_ZIPPING = 1024;
	/**
	 * From this size up the deflater trades speed for ratio, so a 2000-byte body uses BEST_SPEED
	 * and a 5000-byte one BEST_COMPRESSION.
	 */
	private static int MIN_SIZE_FOR_BEST_COMPRESSION_ZIPPING = 4096;
	/**
	 * Zipped bodies whose uncompressed size is above this get a 4-byte size field and the
	 * big-packet version instead of a 2-byte size field.
	 */
	private static int MIN_SIZE_FOR_BIG_PKT = 65526;
	/**
	 * Upper bound on each buffer used while reading or inflating, so a large declared length does
	 * not allocate its whole size before any data arrives.
	 */
	private static final int READ_CHUNK_SIZE = 8192;

	public static byte[] generateFrameBytes(Frame f) throws IOException {
		byte[] msg = f.getMsg();
		int uncompressedSize = msg.length;
		int compressedSize = 0;
		int version = f.getVersion();

		boolean zipped = false;
		byte[] compressedBuf = null;
		if (uncompressedSize > MIN_SIZE_FOR_ZIPPING) {
			// zip the message
			zipped = true;
			Deflater d = new Deflater(
					uncompressedSize >= MIN_SIZE_FOR_BEST_COMPRESSION_ZIPPING ? Deflater.BEST_COMPRESSION : Deflater.BEST_SPEED);
			d.setInput(msg);
			d.finish();

			// The output buffer is only as big as the input; if the compressed form does not fit,
			// the deflater is not finished and the frame falls back to the raw body below.
			compressedBuf = new byte[uncompressedSize];
			compressedSize = d.deflate(compressedBuf);
			d.end();

			if (!d.finished()) {
				compressedBuf = null;
				zipped = false;
			}
		}

		int length;
		if (zipped) {
			length = compressedSize;
		} else {
			length = uncompressedSize;
		}

		// lengthLen is the length field's byte count minus one, kept in two header bits: 200 gives
		// 0 (1 byte), 300 gives 1 (2 bytes), 70000 gives 2 (3 bytes), and 16777216 or more gives 3
		// (4 bytes).
		int lengthLen;
		if (length < 256)
			lengthLen = 0;
		else {
			if (length > 255 && length < 65536)
				lengthLen = 1;
			else {
				if (length > 65535 && length < 0x1000000)
					lengthLen = 2;
				else
					lengthLen = 3;
			}
		}

		int classIDLen = 3;
		// Header byte plus lengthLen + 1 length bytes; for a 500-byte unzipped body with no
		// receiver the total ends at 1 + 2 + 3 + 500 = 506.
		int neededLength = 1 + lengthLen + 1;
		if (zipped) {
			if (uncompressedSize > MIN_SIZE_FOR_BIG_PKT) {
				neededLength += 4;// uncompressed size will b stored as an int instead of a short
				version = ProtocolVersion.PROTOBUF_BIG_PKT.value;
			} else {
				neededLength += 2;//for uncompressed size
				// Zipped frames raise the version by one so the reader knows a size field follows;
				// the reader treats versions 1, 3 and 4 as zipped.
				version++;
			}
		}
		if (f.isReceiverPresent()) {
			neededLength += 4;//for receiver id
		}

		neededLength += classIDLen;
		neededLength += length; //for storing the Message
		
		int pos = 0;
		byte[] buff = new byte[neededLength];
		byte header = (byte) (f.isMsgFrmClient() ? 0 : 1);
		// The nested shifts always leave bit 0 zero, and version must fit in three bits to stay
		// clear of the direction bit; readFrame(InputStream) masks these same bit positions back
		// out.
		pos = writeByte((byte) (((f.isReceiverPresent() ? 1 : 0) | //bit 1 indicates presence of receiverID
				((((header << 3) | //bit 7: 0 - from client, 1 - from server
				(version)) << 2 | //bits 4-6 hold the protocol version
				lengthLen) << 1)) << 1), buff, pos); //bits 2 & 3 are for length length

		switch (lengthLen) {
		case 0:
			pos = writeByte((byte) length, buff, pos);
			break;
		case 1:
			pos = writeShort((short) length, buff, pos);
			break;
		case 2:
			pos = writeMedium(length, buff, pos);
			break;
		case 3:
			pos = writeInt(length, buff, pos);
			break;
		}

		// Field order must match what readFrame expects: length, then uncompressed size, then
		// class id, then receiver id, then body.
		if (zipped) {
			if (uncompressedSize > MIN_SIZE_FOR_BIG_PKT) {
				pos = writeInt(uncompressedSize, buff, pos);
			} else {
				// Only sizes up to MIN_SIZE_FOR_BIG_PKT reach here, so the value fits the 16 bits
				// the reader reads back as unsigned.
				pos = writeShort((short) uncompressedSize, buff, pos);
			}
		}

		pos = writeMedium(f.getClassId(), buff, pos);

		if (f.isReceiverPresent()) {
			pos = writeInt(f.getRcvrId(), buff, pos);
		}

		if (zipped) {
			// Only the first compressedSize bytes of the deflate buffer hold data; the rest of the
			// buffer is left out.
			writeBytes(compressedBuf, compressedSize, buff, pos);
		} else {
			writeBytes(msg, buff, pos);
		}

		return buff;
	}

	/**
	 * Each write helper stores its value big-endian at pos and returns the position just past what
	 * it wrote, which generateFrameBytes threads through every call.
	 */
	private static int writeByte(byte b, byte[] buff, int pos) {
		buff[pos++] = b;
		return pos;
	}

	private static int writeShort(short b, byte[] buff, int pos) {
		buff[pos++] = (byte) (b >>> 8);
		buff[pos++] = (byte) b;
		return pos;
	}

	private static int writeMedium(int b, byte[] buff, int pos) {
		buff[pos++] = (byte) (b >>> 16);
		buff[pos++] = (byte) (b >>> 8);
		buff[pos++] = (byte) b;
		return pos;
	}

	private static int writeInt(int b, byte[] buff, int pos) {
		buff[pos++] = (byte) (b >>> 24);
		buff[pos++] = (byte) (b >>> 16);
		buff[pos++] = (byte) (b >>> 8);
		buff[pos++] = (byte) b;
		return pos;
	}

	private static int writeBytes(byte[] data, byte[] buff, int pos) {
		for (int i = 0; i < data.length; i++) {
			buff[pos++] = data[i];
		}
		return pos;
	}

	private static int writeBytes(byte[] data, int dataLen, byte[] buff, int pos) {
		for (int i = 0; i < dataLen; i++) {
			buff[pos++] = data[i];
		}
		return pos;
	}


	/**
	 * read next frame from the given socket
	 * 
	 * @param mySocket the socket to read from
	 * @return the frame read
	 * @throws IOException if reading from the socket fails
	 */
	public static Frame readNextFrame(Socket mySocket) throws IOException {
		InputStream in = mySocket.getInputStream();
		return readFrame(in);
	}

	public static Frame readFrame(byte[] frameBytes) throws IOException {
		InputStream is = new ByteArrayInputStream(frameBytes);
		return readFrame(is);
	}

	/**
	 * The uncompressed size sits right after the length field and exists only for zipped versions,
	 * so it is read here, ahead of the class id read by the private overload.
	 */
	public static Frame readFrame(InputStream in) throws IOException {
		boolean receiverIdExists;
		int header = readByte(in);
		int lengthLen = (header & 0xc) >>> 2;
		int length = readFrameLength(in, lengthLen);

		byte protocolVersion = (byte) ((header >>> 4) & 0x7);
		receiverIdExists = ((header & 0x2) != 0);
		boolean msgFrmClient = (header >>> 7) == 0;

		int uncompressedSize = readUnCompressedSize(in, protocolVersion);
		return readFrame(in, length, protocolVersion, receiverIdExists, msgFrmClient, uncompressedSize);	
	}

	private static Frame readFrame(InputStream in, int length, byte protocolVersion, boolean receiverIdExists, boolean msgFrmClient,
			int uncompressedSize) throws IOException {

		int classId = readMedium(in);
		int receiverId = 0;
		if (receiverIdExists) {
			receiverId = readInt(in);
		}

		// Frames flagged as coming from the server carry two more bytes after the receiver id,
		// which are read and dropped before the body.
		if (!msgFrmClient) {
			readShort(in);
		}

		Frame f = null;
		byte[] msgBody = readBody(in, length);

		// Any version other than 1, 3 or 4 is taken as an uncompressed body and wrapped as read.
		switch (protocolVersion) {
		case 1: //version with zipped pkts with 2 bytes to save for message size
		case 3: //version with zipped pkts with 2 bytes to save for message size
		case 4: //version with zipped pkts with 4 bytes to save for message size

			// readInt for version 4 gives a negative value when the top bit is set; it is rejected
			// before any buffer is sized from it.
			if (uncompressedSize < 0) {
				throw new IOException("invalid uncompressed size:" + uncompressedSize);
			}
			Inflater i = new Inflater();
			i.setInput(msgBody);
			try {
				byte[] uncompressedBuf = inflateBody(i, uncompressedSize);
				f = new Frame(uncompressedBuf, classId, protocolVersion, receiverId);
			} catch (DataFormatException e) {
				throw new IOException(e);
			} finally {
				// end() frees the inflater's native memory on every path, including a data format
				// error.
				i.end();
			}

			break;
		default:
			f = new Frame(msgBody, classId, protocolVersion, receiverId);
			break;
		}

		return f;
	}

	private static byte[] readBody(InputStream in, int length) throws IOException {
		// A 4-byte length with its top bit set decodes as negative and stops here.
		if (length < 0) {
			throw new IOException("invalid frame length:" + length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
		byte[] chunk = new byte[Math.min(length, READ_CHUNK_SIZE)];
		int remaining = length;
		while (remaining > 0) {
			// InputStream.read may return fewer bytes than asked, so the loop continues until the
			// full length is in; a return of zero or -1 counts as end of stream.
			int readNow = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (readNow <= 0) {
				throw new IOException("EOF");
			}
			out.write(chunk, 0, readNow);
			remaining -= readNow;
		}
		return out.toByteArray();
	}

	private static byte[] inflateBody(Inflater inflater, int uncompressedSize) throws DataFormatException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(uncompressedSize, READ_CHUNK_SIZE));
		byte[] chunk = new byte[Math.min(uncompressedSize, READ_CHUNK_SIZE)];
		int remaining = uncompressedSize;
		while (remaining > 0) {
			// inflate returns 0 once the input is used up or the stream has ended; a short result
			// then fails below, while data beyond the declared size is never requested.
			int inflated = inflater.inflate(chunk, 0, Math.min(remaining, chunk.length));
			if (inflated == 0) {
				break;
			}
			out.write(chunk, 0, inflated);
			remaining -= inflated;
		}
		if (remaining > 0) {
			throw new DataFormatException("uncompressed data shorter than declared size");
		}
		return out.toByteArray();
	}

	/**
	 * Fills msgBody in place, looping over partial reads the same way readBytes(InputStream, int)
	 * does.
	 */
	private static void readBytes(InputStream buf, int length, byte[] msgBody) throws IOException {
		int bytesRead = 0;
		while (bytesRead < length) {
			int readNow = buf.read(msgBody, bytesRead, length - bytesRead);
			if (readNow > 0) {
				bytesRead += readNow;
			} else
				throw new IOException("EOF");
		}
	}

	/**
	 * Versions 1 and 3 carry a 2-byte unsigned size and version 4 a 4-byte one; other versions
	 * have no size field and give 0 without reading.
	 */
	private static int readUnCompressedSize(InputStream in, byte protocolVersion) throws IOException {
		int uncompressedSize = 0;
		switch (protocolVersion) {
		case 1: //version with zipped pkts with 2 bytes to save for message size
		case 3: //version with zipped pkts with 2 bytes to save for message size
			uncompressedSize = readShort(in);
			break;
		case 4: //version with zipped pkts with 4 bytes to save for message size
			uncompressedSize = readInt(in);
			break;
		}
		return uncompressedSize;
	}

	private static int readByte(InputStream buf) throws IOException {
		// Masking turns the signed byte into 0..255, so a length byte of 0xC8 reads as 200, not
		// -56.
		int i = readBytes(buf, 1)[0];
		return (i & 0xFF);
	}

	private static byte[] readBytes(InputStream is, int len) throws IOException {
		byte[] b = new byte[len];
		int read = 0;

		while (read < len) {
			int readNow = is.read(b, read, len - read);
			if (readNow <= 0) {
				throw new IOException("EOF");
			}
			read += readNow;
		}

		return b;
	}

	private static int readFrameLength(InputStream in, int lengthLen) throws IOException {
		int length;
		switch (lengthLen) {
		case 0:
			length = readByte(in);
			break;
		case 1:
			length = readShort(in);
			break;
		case 2:
			length = readMedium(in);
			break;
		case 3:
			length = readInt(in);
			break;
		// lengthLen comes from a two-bit mask in readFrame, so this branch cannot be reached from
		// there.
		default:
			throw new RuntimeException("unexpected length of the field:" + lengthLen);
		}
		return length;
	}

	private static int readShort(InputStream buf) throws IOException {
		byte[] array = readBytes(buf, 2);
		return ((array[0] & 0xFF) << 8) + ((array[1] & 0xFF) << 0);
	}

	private static int readMedium(InputStream buf) throws IOException {
		byte[] array = readBytes(buf, 3);
		return ((array[0] & 0xFF) << 16) + ((array[1] & 0xFF) << 8) + ((array[2] & 0xFF) << 0);
	}

	private static int readInt(InputStream buf) throws IOException {
		byte[] array = readBytes(buf, 4);
		// Big-endian, matching writeInt; a first byte of 0x80 or more gives a negative int.
		return ((array[0] & 0xFF) << 24) + ((array[1] & 0xFF) << 16) + ((array[2] & 0xFF) << 8) + ((array[3] & 0xFF) << 0);
	}
	
	/**
	 * Parses one frame from the array and hands it to a MessagingManager whose dispatcher only
	 * prints each rebuilt message; any exception is printed rather than thrown.
	 */
	public static void readMessageFromArray(byte[] msg) {
		System.out.println("\nreadMessageFromArray");
		try {
			Frame f=MsgParseUtil.readFrame(msg);
			MessagingManager mm=new MessagingManager(new MessageFactoryImpl(), false);
			IMessageDispatcher dispatcher= new IMessageDispatcher() {
				@Override
				public void dispatch(Message m) {
					System.out.println("recreating sent messages:"+m.toString());
				}
			};

			mm.dispatch(f,1, 1, dispatcher);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	}
