/*
 * Per-bitmap render state: loaded pixels, an unpacker, and a color translation table built by
 * initNumXlate; toString dumps the fields and the table's pairs for debugging.
 */
package com.dranotia.showImg;

class BmpInfo extends OneBmpData
{
	String imgFileName = "";	// This is not read in from the .BIN file!
	byte[][] pixels;			// Single image of 8-bit or 24-bit pixels
	Unpack unpack;
	int dataSize;				// Size of data array.
	byte numXlate;				// Number of translations for this bitmap.
	boolean gotAllPixels;
	boolean gotHints;

	void initNumXlate(int num_colors)
	{
		try {
			// Zero or negative counts leave numXlate and both arrays as they were.
			if(num_colors>0)
			{
				// The cast keeps counts up to 127; 200 colors store as -56, and toString's loop
				// over numXlate then prints no pairs.
				numXlate = (byte)num_colors;
				old_color = new byte[num_colors];
				new_color = new byte[num_colors];
				for (int i = 0; i< num_colors; i++)
				{
					old_color[i] = new_color[i] = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toString()
	{
		String work = new String
			(
			 "\r\n" + "  imgFileName = " + imgFileName +
			 "\r\n" + "  wBitmapID = " + wBitmapID +
			 "\r\n" + "  xStart = " + xStart +
			 "\r\n" + "  yStart = " + yStart +
			 "\r\n" + "  wBmpSizesInx = " + wBmpSizesInx +
			 "\r\n" + "  xSize = " + xSize +
			 "\r\n" + "  ySize = " + ySize +
			 "\r\n" + "  wFlagsA = " + wFlagsA +
			 "\r\n" + "  transparent_color = " + transparent_color +
			 "\r\n" + "  numXlate = " + numXlate
			);

		if (numXlate > 0)
		{
			for (int i = 0; i < numXlate; i++)
			{
				// Masking with 0xff prints each color as 0 to 255 rather than a signed byte.
				work += "\r\n" + "  old_color[" + i + "] = " + (short)(old_color[i]&0xff);
				work += "    new_color[" + i + "] = " + (short)(new_color[i]&0xff);
			}
			return work;
		}
		else
		{
			return work;
		}
	}

	BmpInfo()
	{
		unpack = new Unpack();
		wFlagsA = 0;
		xStart = yStart = 0;
		xSize = ySize = 0;					
		wBitmapID = 0;
		wBmpSizesInx = 0;
		numXlate = 0;
		transparent_color = 0;
	}
};
