/*
 * Wraps an input stream and reads single bytes, or two-byte little-endian values as signed or
 * unsigned numbers; the stream is closed when the object is finalized.
 */
package com.dranotia.showImg;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is use to read data from image files.  Multi-byte values are
 * read in little-endian order.
 */
class ImageDataInputStream {

    private DataInputStream  is;

    byte readByte() throws EOFException, IOException {
        return is.readByte();
    }

    short readShort() throws EOFException, IOException {

        short byte0, byte1;

        byte0 = is.readByte();
        byte1 = is.readByte();

        // The first byte read is the low byte, so 0x34, 0x12 gives 0x1234; the unmasked high byte
        // keeps its sign, so 0xFF, 0xFF gives -1.
        return (short) ((byte1 << 8) | (byte0 & 0xff));
    }

    int readUShort() throws EOFException, IOException {
	  int byte0, byte1;

	  byte0 = is.readByte() & 0xff;
	  byte1 = is.readByte() & 0xff;

	  // Both bytes are masked, so 0xFF, 0xFF gives 65535 here.
	  return byte1 << 8 | byte0;
    }

    protected void finalize() {
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    ImageDataInputStream(InputStream inputStream) throws IOException{
        is = new DataInputStream(inputStream);
    }
}
