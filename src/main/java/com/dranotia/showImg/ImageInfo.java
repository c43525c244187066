/*
 * Holds an image's size, bitmap set counts, flags, sharpness settings and an array of per-bitmap
 * entries; the fields are package-private and start at zero, and toString renders them all,
 * including each bitmap entry.
 */
package com.dranotia.showImg;

/**
 * <code>ImageInfo.java</code> A class to extract variables from the binary file
 * and store them for processing
 */

public class ImageInfo {

short xImageSz;
short yImageSz;
short iBitmapSetInx;
short num_unused_bitmap_sets;
short num_used_bitmap_sets;
short project_flags1;
int iBackgndBmpID;
int iNumberOfBitmaps;
int defaultSharpness;
int scaleDownSharpness;
boolean doQuickScaleDown;
int forceSpecificSize;

BmpInfo  bmpInfo[];

public short getImageWidth(){
	return xImageSz;
	}

public short getImageHeight(){
	return yImageSz;
	}

public String toString(){
	String str =                  // init string
		(new StringBuffer())
			.append("\r\n  xImageSz = ")
			.append(xImageSz)
			.append("\r\n  yImageSz = ")
			.append(yImageSz)
			.append("\r\n  iBitmapSetInx = ")
			.append(iBitmapSetInx)
			.append("\r\n  num_unused_bitmap_sets = ")
			.append(num_unused_bitmap_sets)
			.append("\r\n  num_used_bitmap_sets = ")
			.append(num_used_bitmap_sets)
			.append("\r\n  project_flags1 = ")
			.append(project_flags1)
			.append("\r\n  iBackgndBmpID = ")
			.append(iBackgndBmpID)
			.append("\r\n  iNumberOfBitmaps = ")
			.append(iNumberOfBitmaps)
			.append("\r\n  defaultSharpness = ")
			.append(defaultSharpness)
			.append("\r\n  scaleDownSharpness = ")
			.append(scaleDownSharpness)
			.append("\r\n  forceSpecificSize = ")
			.append(forceSpecificSize)
			.append("\r\n")
			.toString();
	// Only the first iNumberOfBitmaps entries are printed, so that count must not exceed the
	// bmpInfo length or this throws; it is zero after construction, so a fresh object prints no
	// entries.
	for (int i = 0; i < iNumberOfBitmaps; i++)
		str = str.concat( // concat to str
		(new StringBuffer())
			.append("\r\n * Image File ")
			.append(i)
			.append(" *")
			.append(bmpInfo[i].toString())
			.append("\r\n")
			.toString());
	return str;
}

/**
 * Private, so outside this class instances come only from the sized constructor below.
 */
private ImageInfo() {}

/**
* create the bitmap info array asked for
* @param bmpCount the number of entries to used in the bmpInfo array
*/
ImageInfo( int bmpCount )
	{
	try
		{
        	num_used_bitmap_sets      = 0;
        	project_flags1            = 0;
		num_unused_bitmap_sets    = 0;
		iBitmapSetInx             = 0;
		yImageSz                  = 0;
		xImageSz                  = 0;
		scaleDownSharpness        = 0;
		defaultSharpness          = 0;
		iNumberOfBitmaps          = 0;
		iBackgndBmpID             = 0;
		doQuickScaleDown          = false;
		// Each slot gets its own BmpInfo, so toString can call into every entry; a negative
		// bmpCount throws NegativeArraySizeException, which the catch prints, leaving bmpInfo
		// null.
		bmpInfo                   = new BmpInfo[bmpCount];
		for (int i = 0; i < bmpCount; i++)
			bmpInfo[i] = new BmpInfo();
		}
	catch (Exception e)
		{
		e.printStackTrace();
		}
	}
}
