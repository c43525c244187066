/*
 * Reads one fixed-layout record per bitmap object: build order, types, a 16-entry color
 * translation pair, IDs and flags, translucency operands, then width, height and offsets for five
 * bitmap sets. The constructor reads in a fixed sequence, so its order must match the data.
 */
package com.dranotia.showImg;

import java.io.IOException;
import java.io.Serializable;

class BmpSizes implements Serializable
{

	// ----------------------------------------------------------------------
	// Fields
	// ----------------------------------------------------------------------
	int wBuildOrder;							// wBuildOrder Equivalent to Windows Z-Order
	short xtype;
	short ytype;
	byte old_color[];
	byte new_color[];
	short base_bmpid;
	int object_id;
	int wFlags1;
	int wFlags2;
	int iBackgndBmpID;							// Background bitmap ID
													
	// Translucency stuff
	byte lop_code;
	int obj_a;
	int obj_b;

	byte transparent_color;

	// Sizes of each bitmap
	short width[];
	short height[];
	short xoffset[];
	short yoffset[];


	/**
	 * Sizes are fixed at 16 colors and 5 entries per size array, matching the constructor's loop
	 * bounds; 5 equals NUM_BITMAP_SETS in BmpConstants.
	 */
	private void malloc() {
		try {
			old_color = new byte[16];
			new_color = new byte[16];
			width = new short[5];
			height = new short[5];
			xoffset = new short[5];
			yoffset = new short[5];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------
	private BmpSizes() {}

	BmpSizes(ImageDataInputStream idis) throws IOException {
		malloc();
		wBuildOrder = idis.readUShort();
		xtype = idis.readShort();
		ytype = idis.readShort();
		for (int i = 0; i < 16; i++) old_color[i] = idis.readByte();
		for (int i = 0; i < 16; i++) new_color[i] = idis.readByte();
		base_bmpid = idis.readShort();
		// Flag and ID words are read unsigned into ints, while base_bmpid and the size tables are
		// signed shorts.
		wFlags1 = idis.readUShort();
		wFlags2 = idis.readUShort();
		object_id = idis.readUShort();
		iBackgndBmpID = idis.readUShort();
		lop_code = idis.readByte();
		obj_a = idis.readUShort();
		obj_b = idis.readUShort();
		transparent_color = idis.readByte();
		for (int i = 0; i < 5; i++) width[i] = idis.readShort();
		for (int i = 0; i < 5; i++) height[i] = idis.readShort();
		for (int i = 0; i < 5; i++) xoffset[i] = idis.readShort();
		for (int i = 0; i < 5; i++) yoffset[i] = idis.readShort();
	}
}
