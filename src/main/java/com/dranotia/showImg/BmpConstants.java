package com.dranotia.showImg;

// Bitmap size data constants

public interface BmpConstants extends PaintConstants
{
	/**
	 * BmpSizes reads five width, height and offset entries per object, the same count as here.
	 */
	public static final int NUM_BITMAP_SETS = 5;	// Bitmap Sets in the Images
	public static final int OBJ_BLOCK_SZ = 100;		// When adding to a list, how many objects to pre-allocate.

	// List procs
	public static final int LIST_INIT = 1;
	public static final int LIST_ADD = 2;
	public static final int LIST_GET = 3;
	public static final int LIST_FIND = 4;
	public static final int LIST_FREE = 5;
	public static final int LIST_DELETEALL = 6;
	public static final int LIST_ADDRESS = 7;
	public static final int LIST_ENTRIES = 8;
	public static final int LIST_DELETE = 9;

	// Sample Code Assumptions
	public static final int MAX_TRAYS = 5;				// Maximum Trays in printer
	public static final int MAX_BINS = 20;				// Maximum Output Bins in printer
	public static final int MAX_TRAY_TYPES = 3;			// Light, standard, and heavy mediapath
	public static final int MAX_BIN_TYPES = 3;			// Left, center, and right alignment
	public static final int NO_CARTRIDGE = 0;			// Cartridges
	public static final int COLOR_CARTRIDGE = 1;		// Cartridges
	public static final int PHOTO_CARTRIDGE = 2;		// Cartridges

	// Anchor point coordinates
	public static final int XCOORD = 0;						// 0
	public static final int YCOORD = 1;						// 1

	// bFlags1 bit Definitions
	// ----------------------
	public static final int GF1_HIDE_FROM_CURSOR = 0x01;	// 1
	public static final int GF1_SCALE = 0x02;				// 2
	public static final int GF1_PACKED_SIZES_HORIZ = 0x04;	// 4
	public static final int GF1_PACKED_SIZES_VERT = 0x08;	// 8
	public static final int GF1_COMRES = 0x10;				// 16
	public static final int GF1_CT_RECT = 0x20;				// 32
	public static final int GF1_TRANSPARENT_COLOR = 0x40;	// 64

	// bFlags2 bit Definitions
	// ----------------------
	public static final int GF2_XSTACK_START = 0x01;				// 1
	public static final int GF2_YSTACK_START = 0x02;				// 2
	public static final int GF2_Y_EVENLY_SPACED_START_ANCHOR = 0x04;// 4
	public static final int GF2_Y_EVENLY_SPACED_STOP_ANCHOR = 0x08;	// 8
	public static final int GF2_X_EVENLY_SPACED_START_ANCHOR = 0x10;// 16
	public static final int GF2_X_EVENLY_SPACED_STOP_ANCHOR = 0x20;	// 32
	public static final int GF2_XSTACK_TO_RIGHT = 0x40;				// 64
	public static final int GF2_XSTACK_TO_LEFT = 0x80;				// 128
	public static final int GF2_YSTACK_TO_TOP = 0x0100;				// 256
	public static final int GF2_YSTACK_TO_BOTTOM = 0x0200;			// 512

	// Sample Code Flags1 bit Definitions
	// -------------------------------
	public static final int PF1_EDGE_SMOOTH = 0x01;				// 1
	public static final int PF1_LOCAL_SCALEDOWN = 0x02;			// 2
	public static final int PF1_DO_FILTER = 0x04;				// 4
	public static final int PF1_SWITCH_PALETTE = 0x08;			// 8
	public static final int PF1_TRACK_CURSOR = 0x10;			// 16

	// Sample Code Flags2 bit Definitions
	// -------------------------------
	public static final int PF2_USE_SYS_OBJECTS = 0x01;			// 1
	public static final int PF2_LOP_CODES_USED = 0x02;			// 2

	// LOP_CODEs
	// ----------
	public static final int LOP_CODE_1 = 0x01;				// 1:  B = D & ~B == DAND(invert) 
	public static final int LOP_CODE_2 = 0x02;				// 2:  B = ~D  == invert 
	public static final int LOP_CODE_3 = 0x03;				// 3:  B = 0 == all zeros
	public static final int LOP_CODE_4 = 0x04;				// 4:  B = D & B == STANDARD TRANPARENT
	public static final int LOP_CODE_5 = 0x05;				// 5:  B = B == do nothing in bitmap 2, copy bitmap 1's data.
	public static final int LOP_CODE_6 = 0x06;				// 6:  B = 1 & B == STANDARD OPAQUE
	public static final int LOP_CODE_7 = 0x07;				// 7:  B = D & B
	public static final int LOP_CODE_8 = 0x08;				// 8:  B = ~B == invert bitmap 1
	public static final int LOP_CODE_9 = 0x09;				// 9:  B = D + B == STANDARD OPAQUE
	public static final int LOP_CODE_A = 0x0a;				// A:  B = D ^ B == STANDARD TRANSPARENT
	public static final int LOP_CODE_B = 0x0b;				// B:  B = D | ~B == STANDARD TRANSLUCENT
	public static final int LOP_CODE_C = 0x0c;				// C:  B = ~D + B == STANDARD TRANSLUCENT
	public static final int LOP_CODE_D = 0x0d;				// D:  B = ~D | B == DOR(invert) 
	public static final int LOP_CODE_E = 0x0e;				// E:  B = 1 == all ones
	public static final int LOP_DELETE = 0x10;				// default:  B is intentionally deleted from the list

	// _Translucent
	public static final int LTMB_PT1 = 0x8000;
	public static final int LTMB_PT2 = 0x4000;
	public static final int LTMB_ADJ = 0x2000;
	public static final int LTMB_RT_OVERLAY_BASE = 0x1000;
	public static final int LTMB_RT_PREV_STACK = 0x0800;
	public static final int LTMB_RT_PREV_EVENLYSPACED = 0x0400;
	public static final int LTMB_RT_PREV_CENTER = 0x0200;
	public static final int LTMB_RT_PREV_EDGE1 = 0x0100;
	public static final int LTMB_RT_PREV_EDGE2 = 0x0080;

	// bitmap Masks for Localization Processing
	// -----------------------------------------
	public static final int LOC_BORDER = 0;
	public static final int LOC_BASE = 1;
	public static final int LOC_STACK = 2;
	public static final int LOC_EVENLYSPACED= 3;
	public static final int LOC_CENTER= 4;
	public static final int LOC_EDGE1 = 5;
	public static final int LOC_EDGE2 = 6;
	public static final int LOC_MASK = 7;

}
