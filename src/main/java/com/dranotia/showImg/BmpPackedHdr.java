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
			_imageSize = ((((int)arr[offset+1] & 0xff) << 8) | ((int)arr[offset] & 0xff));
			_width = ((((int)arr[offset+3] & 0xff) << 8) | ((int)arr[offset+2] & 0xff));
			_height = ((((int)arr[offset+5] & 0xff) << 8) | ((int)arr[offset+4] & 0xff));
			_imageOffset = ((((int)arr[offset+7] & 0xff) << 8) | ((int)arr[offset+6] & 0xff));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	BmpPackedHdr() {}
};
