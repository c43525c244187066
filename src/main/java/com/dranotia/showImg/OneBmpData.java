package com.dranotia.showImg;

/**  
 * This class contains 1 image's data.
 *<p>
 */
class OneBmpData {
	
	/**  
 	 * image header  
 	 */	
 	short wBitmapID;    // Image ID
	
    /**  
 	  * Upper left corner of bitmap in full size coordinates  
 	  */	 	
 	short xStart;       
    /**  
 	  * Upper left corner of bitmap in full size coordinates  
 	  */	 		
 	short yStart;
 	
 	/**  
 	  * Bitmap sizes index
 	  */	 			
 	short wBmpSizesInx;

    /** 
 	  * X size of the image 
 	  */	 				
 	short xSize;
 	
    /** 
 	  * Y size of the image 
 	  */	 						
 	short ySize;
 	
    /** 
 	  * Bitmap count
 	  */	 								
 	int   wBuildOrder;
 	
    /** 
 	  * Bitmap flags
 	  */	 										
 	short wFlagsA;
 	
    /** 
 	  * xtype = Real type = QUANTUM type, number of interlacing colors 
 	  */	 												
 	short xtype;
 	
    /** 
 	  * ytype = Image type = IMMED_TYPE or REAL_TYPE 
 	  */	 												
 	short ytype;

 	/**
 	 * A signed byte, so a palette index above 127 reads negative unless masked with 0xff.
 	 */
 	byte transparent_color;

 	/**
 	 * Starts as null; nothing here allocates it or ties its length to new_color.
 	 */
 	byte[] old_color;

 	byte[] new_color;
}
