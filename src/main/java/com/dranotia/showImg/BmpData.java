/*
 * Parses a binary bitmap resource in one pass: the loader's stream feeds a header, then one size
 * record per object as counted by that header, then the image name table. The reads are strictly
 * sequential, so this order must match the stream layout.
 */
package com.dranotia.showImg;

import java.io.IOException;
import java.io.Serializable;

class BmpData implements Serializable {

	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------
	static final boolean _yakYak = false;

	// ----------------------------------------------------------------------
	// Fields
	// ----------------------------------------------------------------------
	BmpDataHeader _bmpDataHeader = null;
	BmpSizes[] _bmpSizes = null;
	String[] _imageNames;

	BmpDataHeader getBmpDataHeader() { return _bmpDataHeader; }


	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------
	BmpData(ImageDataLoader dataLoader) {

		try {
			ImageDataInputStream idis = new ImageDataInputStream(dataLoader.getData());

			_bmpDataHeader = new BmpDataHeader(idis);

			_bmpSizes = new BmpSizes[_bmpDataHeader.number_of_objects];
			for (int i = 0; i < _bmpSizes.length; i++) _bmpSizes[i] = new BmpSizes(idis);

			_imageNames = new String[_bmpDataHeader.unique_bitmaps_per_set];
			_imageNames = ImageNames.getImageNames(idis);

		} catch (IOException e) {
			// On a read failure only a message is printed; fields read so far stay set and later
			// ones stay null.
			System.err.println("BmpData - Can't load binary resource data from: " + dataLoader);
		}
	}				  
}
