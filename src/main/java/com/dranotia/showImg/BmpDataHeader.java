/*
 * Decodes the fixed-size header at the front of the bitmap data stream, one read per field in
 * declaration order. The constructor taking a stream is the only way to build one with data; the
 * project id is four single bytes widened to chars.
 */
package com.dranotia.showImg;

import java.io.IOException;
import java.io.Serializable;

class BmpDataHeader implements Serializable {

	private BmpDataHeader() {}

	// ----------------------------------------------------------------------
	// Fields
	// ----------------------------------------------------------------------
	int bmp_data_size;
	char[] project_id;
	short logo_height;
	short max_false_colors_per_bmp;
	short max_bitmaps_per_image;
	short num_bitmap_sets;
	short num_unused_bitmap_sets;
	short num_used_bitmap_sets;
	short number_of_objects;
	short unique_bitmaps_per_set;
	short first_bitmap_id;
	short bmp_sizes_offset;
	short clr_planes;
	short clr_bits;
	short clr_count;
	short inx_black;
	short inx_gray;
	short inx_dkgray;
	short inx_white;
	short project_flags1;
	short project_flags2;
	short SharpnessNonVGADown;
	short SharpnessNonVGADflt;
	short SharpnessNonVGAUp;
	short SharpnessVGADown;
	short SharpnessVGADflt;
	short SharpnessVGAUp;

	// ----------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------- 
	BmpDataHeader(ImageDataInputStream idis) throws IOException {
		// The data size is read unsigned into an int, so values above 32767 stay positive; every
		// later field is a signed short.
		bmp_data_size = idis.readUShort();
		project_id = new char[4];
			// A byte widens to char by sign extension: byte -1 (0xFF) becomes char 0xFFFF, not
			// 0x00FF.
			for(int i = 0; i < 4; i++) project_id[i] = (char) idis.readByte();
		logo_height = idis.readShort();
		max_false_colors_per_bmp = idis.readShort();
		max_bitmaps_per_image = idis.readShort();
		num_bitmap_sets = idis.readShort();
		num_unused_bitmap_sets = idis.readShort();
		num_used_bitmap_sets = idis.readShort();
		// This count and unique_bitmaps_per_set size the arrays BmpData allocates next.
		number_of_objects = idis.readShort();
		unique_bitmaps_per_set = idis.readShort();
		first_bitmap_id = idis.readShort();
		bmp_sizes_offset = idis.readShort();
		clr_planes = idis.readShort();
		clr_bits = idis.readShort();
		clr_count = idis.readShort();
		inx_black = idis.readShort();
		inx_gray = idis.readShort();
		inx_dkgray = idis.readShort();
		inx_white = idis.readShort();
		project_flags1 = idis.readShort();
		project_flags2 = idis.readShort();
		SharpnessNonVGADown = idis.readShort();
		SharpnessNonVGADflt = idis.readShort();
		SharpnessNonVGAUp = idis.readShort();
		SharpnessVGADown = idis.readShort();
		SharpnessVGADflt = idis.readShort();
		SharpnessVGAUp = idis.readShort();
	}
}
