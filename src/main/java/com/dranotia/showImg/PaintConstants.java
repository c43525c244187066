package com.dranotia.showImg;

/**
 * Interface fields are implicitly public, static and final, and implementing classes use them
 * unqualified. USE_BMP_BKGND_COLOR, TRANSPARENT_COLOR, INX_WHITE and MAXPALETTEINX are all 0xFF,
 * so the value alone does not tell which was meant. COLORTABLESIZEDELTA is COLORTABLESIZE256 minus
 * COLORTABLESIZE16 (0x400 - 0x40 = 0x3C0, or 960). Each table size is its color count times 4:
 * 0x10 × 4 = 0x40 and 0x100 × 4 = 0x400.
 */
public interface PaintConstants {

    /**
     * -1 and 255 share the byte pattern 0xFF: read as a signed byte it gives the first, and masked
     * with 0xff it gives the second.
     */
    static final int INX_BKGND_S = -1;
	static final int INX_BKGND_U = 255;

	//##############################################
	// Constants
	//##############################################	
	                    static final int PACKED_BMP_HEADER_SZ = 8;
	                    static final int MAX_CACHED_PACKED_IMAGES = 4;
			            static final int TRACKER_ID = 0;
	                    static final int MONOCHROME_START = 14;
    
    /** control depth of code including function calls. */
                        static final int EDGE_SMOOTHING_STOP = 1;


	/**
	 * Constants that are specified by language and region code
	 */

	/** Max number of bitmaps */
	                    static final int MAXBMPID = 73;

	/**
	 * ID indicating from where to take a background color index 
	 */
						static final int USE_BMP_BKGND_COLOR = 0xFF;
	/** Transparent color */
						static final int TRANSPARENT_COLOR = 0xFF;
	static final int RCB_LINE_LIMIT = 9;

						/** the gray index in pallet      */
	                    static final int INX_GRAY = 0xC0;
						/** the DkGray index */
	                    static final int INX_DKGRAY = 0x80;

	/**	the white index */
	                    static final int INX_WHITE = 0xFF;
	/**	the black index */
						static final int INX_BLACK = 0x00;
                       
	/** initial defaults for false colors */
	                       static final int MAX_FALSE_COLORS = 0x10;
                       
    /** The bitmap flags **/
		/** the bitmaps are to be scaled ragged    **/
	                  static final int FL1_RAGGED_SCALE = 0x02;
		/** Have sizes for horz. and vert. packed **/
	                   static final int FL1_PACKED_SIZES_HORIZ = 0x04;
	                   /**
	                    * Each FL1_ flag is one bit from 0x02 to 0x80, so the flags combine with |
	                    * and are tested with (flags & FL1_...) != 0. None of them uses 0x01.
	                    */
	                   static final int FL1_PACKED_SIZES_VERT = 0x08;

	/**  the bitmap wants to do comres for setcombine */
	                   static final int FL1_COMRES = 0x10;
	/** when given HORIZ, VERT or CENTER, do not round */
	                   static final int FL1_CT_RECT = 0x20;
		/** If this bit is set, bitmaps is transparent after console applies attributes of the bitmap clear;   **/
	                   static final int FL1_TRANSPARENT_COLOR = 0x40;

		/** If this bit is set, bitmaps is NOT considered by 'action at cursor' functionality  */
	                   static final int FL1_HIDE_FROM_CURSOR = 0x80;
        
			/** one entry per possible color*/
	              static final int NUMPALETTECOLORS = 0x100;
			/** to index the entries in range 0x0 - 0xFF      */
	                  static final int MAXPALETTEINX = 0xFF;
			/** last of the 32 colors in the gray scale **/
	                   static final int LASTGRAYINX = 0x84;
    		/** initial dynamic palete color mode **/
			static final int COLORMODINIT = 0x03;
			/** pixelbits for 256 color mode **/
			static final int PIXELBITS256 = 0x08;
    		/** 16 color model: color table size in bytes */
				static final int COLORTABLESIZE16 = 0x40;
			/** 256 color model: color table size in bytes */
		                   static final int COLORTABLESIZE256 = 0x400;
			/** defaults for 16 colour bitmaps  */
                       static final int BMPCOLORS16 = 0x10;
			/** defaults for 256 colour bitmaps */       
	                   static final int BMPCOLORS256 = 0x100;        
			/** difference between the 256 and 16 color table sizes */
		                   static final int COLORTABLESIZEDELTA = 0x3C0;              
								/** 16 color model: max number of displayable colors      */
									static final int DISPLAYCOLORS16 = 0x10;
								/** 256 color model: max number of displayable colors */
		                   			static final int DISPLAYCOLORS256 = 0x100;
    
    /** background bitmap ids for display on initialization */
    /** Normal  ** */
                       static final int BM_ID_BKGND_NORMAL = (29900+100);
                       /**
                        * The six background ids run from 30000 to 30005. Each no-logo id is its
                        * base plus 1, so the normal, warning and error bases step by 2.
                        */
                       static final int BM_ID_BKGND_NOR_NOLOGO = (29900+101);
    /** keep in order.                                      ** */
	                    /** Warning  **/
                       static final int BM_ID_BKGND_WARNING = (29900+102);
                       static final int BM_ID_BKGND_WARN_NOLOGO = (29900+103);
    /** Errors   ** */
                       static final int BM_ID_BKGND_ERROR = (29900+104);
                       static final int BM_ID_BKGND_ERR_NOLOGO = (29900+105);

	/** for common bitmaps between projects */
	                    static final int BM_ID_COMMON_START = 29890;    
			/** logo */
	                    static final int BM_ID_LOGO = 29890+1;
			/** lla */
	                    static final int BM_ID_PACKLA = 29890+2;
			/** xxa */
	                    static final int BM_ID_PACKDA = 29890+3;
	                    static final int BM_ID_PACKXX = 29890+4;
	                    static final int BM_ID_PACKRA = 29890+5;
	                    /**
	                     * The common range runs from 29890 to 32000, so the background ids 30000
	                     * to 30005 also fall inside it.
	                     */
	                    static final int BM_ID_COMMON_END = 32000;



/**
 * Constants used to determine if and where this slice
 * needs to be adjusted for JAM
 */
  /** bits 0,2  **/
  static final int HNONE = 0;
  /**
   * These codes run 1 to 4 here and 5 to 8 below. They are not single bits, so they cannot be
   * combined with |.
   */
  static final int HUL = 1;
  static final int HUR = 2;
  static final int HLL = 3;
  static final int HLR = 4;
  /** bits 1,3  **/
  static final int VUL = 5;
  static final int VUR = 6;
  static final int VLL = 7;
  static final int VLR = 8;


/** The MINRUN value is to test when looking for runs **/
	static final int MINRUN = 0x02;

/**
 * printer settings
 */
			/** Selected Input Trays   **/
			static final int SEL_IN_TRAY1 = 0x1;
                    		static final int SEL_IN_TRAY2 = 0x2;
                    		static final int SEL_IN_TRAY3 = 0x3;
                    		static final int SEL_IN_TRAY4 = 0x4;
			static final int SEL_IN_TRAY5 = 0x5;
                    		static final int SEL_IN_MANFEED = 0x6;
                    		static final int SEL_IN_FEEDER = 0x7;
                    		static final int SEL_IN_MPFEED = 0x8;
                    		/**
                    		 * Input codes run from 1 to 8, and SEL_IN_LAST is one above
                    		 * SEL_IN_MPFEED.
                    		 */
                    		static final int SEL_IN_LAST = 0x9;
			/** Selected Output Bins   **/
                    		static final int SEL_OUT_TOP_BIN = 0x1;
                    		static final int SEL_OUT_BIN1 = 0x2;
                    		static final int SEL_OUT_BIN2 = 0x3;
                    		static final int SEL_OUT_BIN3 = 0x4;
                    		static final int SEL_OUT_BIN4 = 0x5;
                    		static final int SEL_OUT_BIN5 = 0x6;
                    		static final int SEL_OUT_BIN6 = 0x7;
                    		static final int SEL_OUT_BIN7 = 0x8;
                   		static final int SEL_OUT_BIN8 = 0x9;
                    		static final int SEL_OUT_BIN9 = 0x0A;
                    		static final int SEL_OUT_BIN10 = 0x0B;
                    		static final int SEL_OUT_BIN11 = 0x0C;
                    		static final int SEL_OUT_BIN12 = 0x0D;
                    		static final int SEL_OUT_BIN13 = 0x0E;
                    		static final int SEL_OUT_BIN14 = 0x0F;
                    		static final int SEL_OUT_BIN15 = 0x10;
                    		static final int SEL_OUT_BIN16 = 0x11;
                    		static final int SEL_OUT_BIN17 = 0x12;
                    		static final int SEL_OUT_BIN18 = 0x13;
                    		static final int SEL_OUT_BIN19 = 0x14;
                    		static final int SEL_OUT_BIN20 = 0x15;
                    		/**
                    		 * SEL_OUT_BINn is n + 1 (SEL_OUT_BIN20 = 0x15 = 21), and SEL_OUT_LAST
                    		 * is one above it. Output codes reuse the values of the input codes
                    		 * and of SEL_DUPLEX, so a value alone does not name its group.
                    		 */
                    		static final int SEL_OUT_LAST = 0x16;
			/** Printer Settings **/
    			/** Sides to print on : sides to print on  **/
                    		static final int SEL_DUPLEX = 0x01;
                                
	/** cursor tracking  **/
			                    static final int MAX_CT_OBJECTS = 0xFF;
		/** states **/
                    static final int CURSOR_TRACKING_ON = 1;
                    /**
                     * The state values 1 to 6 overlap the return codes 0 to 5: CURSOR_TRACKING_OFF
                     * and CT_RC_OFF are both 2.
                     */
                    static final int CURSOR_TRACKING_OFF = 2;
                    static final int CURSOR_TRACKING_POS = 3;
					static final int CURSOR_TRACKING_INIT = 4;
				static final int CURSOR_TRACKING_NEW = 5;
                    static final int CURSOR_TRACKING_ENDPAINT = 6;
		/** return codes */
		/** no error                                                       */
		static final int CT_RC_OK            = 0;
		/** no resources                                                   */
		static final int CT_RC_NO_RESOURCE   = 1;
		/** not running stub code                                          */
		static final int CT_RC_OFF           = 2;
		/** unsupported interface for mode                                 */
		static final int CT_RC_UNSUPPORTED   = 3;
		/** no window to paint                                             */
		static final int CT_RC_NOPAINT       = 4;
		/** cursor tracking is busy and cannot do object info or focus   */
		static final int CT_RC_BUSY          = 5;
}
