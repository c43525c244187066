/*
 * Decodes an eight-byte packed header of four little-endian unsigned 16-bit values; bytes 0x34,
 * 0x12 give _imageSize 0x1234. Too short an array is caught and only printed.
 */
package com.dranotia.showImg;

class BmpPackedHdr
{
	int _imageSize;
	int _width;
	int _height;
	int _imageOffset;

	// Reads four little-endian 16-bit values starting at offset.
	BmpPackedHdr(byte[] arr, int offset)
	{
		try {
			_imageSize = (((arr[offset+1] & 0xff) << 8) | (arr[offset] & 0xff));
			_width = (((arr[offset+3] & 0xff) << 8) | (arr[offset+2] & 0xff));
			_height = (((arr[offset+5] & 0xff) << 8) | (arr[offset+4] & 0xff));
			_imageOffset = (((arr[offset+7] & 0xff) << 8) | (arr[offset+6] & 0xff));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	BmpPackedHdr() {}
};
