package com.dranotia.showImg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;

public class PaintImg implements PaintConstants
{
	private final static boolean _yakYak = false;
	private int _maxImageWidth = 0;		// Constraints when not forcing a size
	private int _maxImageHeight = 0;	// Constraints when not forcing a size
	private ImageInfo _imgInfo = null;
	private int _offsetX = 0;		// Upper left corner of the image area
	private int _offsetY = 0;		// Upper left corner of the image area
	private int _imageAreaWidth = 0;	// If 0, use the component's size
	private int _imageAreaHeight = 0;	// If 0, use the component's size
	private ImageDataLoader _imageDataLoader = null;
	private Component _component = null;
	private int _backgroundColorIndex = INX_WHITE;
	private MediaTracker _tracker = null;
	/**
	 * Cache of loaded images keyed by project id, ":", set index and file name. Entries are never
	 * removed, and every entry was added to the tracker under TRACKER_ID.
	 */
	private Hashtable _imageList = new Hashtable(20, (float) .5);

	//-----------------------------------------------------------------------
	// Common constructor calls.
	//-----------------------------------------------------------------------

	/**
	 * Create the media tracker and remember the component.
	 */
	private void commonConstruction(Component component)
	{
		_tracker = new MediaTracker(component);
		_component = component;
	}

	//-----------------------------------------------------------------------
	// Accessors
	//-----------------------------------------------------------------------

	/** 
	 * Get the info about the image.
	 **/
	public ImageInfo getImageInfo()
	{
		return _imgInfo;
	}

	/** 
	 * Set the info about the image.
	 **/
	public void setImageInfo(ImageInfo imgInfo)
	{
		_imgInfo = imgInfo;
	}

	/** 
	 * Get the maximum image width when not forcing size.
	 **/
	public int getMaxImageWidth()
	{
		return _maxImageWidth;
	}

	/** 
	 * Set the maximum image width when not forcing size.
	 **/
	public void setMaxImageWidth(int maxImageWidth)
	{
		_maxImageWidth = maxImageWidth;
	}

	/** 
	 * Get the maximum image height when not forcing size.
	 **/
	public int getMaxImageHeight()
	{
		return _maxImageHeight;
	}

	/** 
	 * Set the maximum image height when not forcing size.
	 **/
	public void setMaxImageHeight(int maxImageHeight)
	{
		_maxImageHeight = maxImageHeight;
	}

	/** 
	 * Get the background color.
	 **/
	public Color getBackgroundColor()
	{
		// Gray built from the stored red byte alone, e.g. "808080" gives Color(128,128,128).
		return new Color(_backgroundColorIndex, _backgroundColorIndex,
				 _backgroundColorIndex);
	}

	/** 
	 * Set the background color using RRGGBB.
	 **/
	public void setBackgroundColor(String rrggbb)
	{
		// Parsing comes first, so a string shorter than six characters or not hex throws before
		// the component or index changes.
		Color color = stringToColor(rrggbb);

		// Trust that the colors are all the same
		if (_component != null)
			_component.setBackground(color);
		// Only the red pair is kept; this value is the pixel index that MergeImage and xlate
		// receive.
		_backgroundColorIndex = Integer
			.decode("0x" + rrggbb.substring(0, 2)).intValue();
	}

	/** 
	 * Set the image data loader.
	 **/
	public void setImageDataLoader(ImageDataLoader imageDataLoader)
	{
		_imageDataLoader = imageDataLoader;
	}

	/** 
	 * Get the image data loader.
	 **/
	public ImageDataLoader getImageDataLoader()
	{
		return _imageDataLoader;
	}

	/** 
	 * Get the width of the image area.
	 **/
	public int getImageAreaWidth()
	{
		int areaWidth = _imageAreaWidth;
		// A zero area size needs a component, so the no-argument constructor needs explicit area
		// sizes.
		if (areaWidth == 0)
			areaWidth = _component.getSize().width;
		return areaWidth;
	}

	/** 
	 * Set the image area width.
	 **/
	public void setImageAreaWidth(int imageAreaWidth)
	{
		_imageAreaWidth = imageAreaWidth;
	}

	/** 
	 * Get the height of the image area.
	 **/
	public int getImageAreaHeight()
	{
		int areaHeight = _imageAreaHeight;
		if (areaHeight == 0)
			areaHeight = _component.getSize().height;
		return areaHeight;
	}

	/** 
	 * Set the image area height.
	 **/
	public void setImageAreaHeight(int imageAreaHeight)
	{
		_imageAreaHeight = imageAreaHeight;
	}

	/** 
	 * Set the offset of X of the upper left corner of the image area.
	 */
	public void setOffsetX(int offsetX)
	{
		_offsetX = offsetX;
	}

	/** 
	 * Get the offset of X of the upper left corner of the image area.
	 */
	public int getOffsetX()
	{
		return _offsetX;
	}

	/** 
	 * Set the offset of Y of the upper left corner of the image area.
	 */
	public void setOffsetY(int offsetY)
	{
		_offsetY = offsetY;
	}

	/** 
	 * Get the offset of Y of the upper left corner of the image area.
	 */
	public int getOffsetY()
	{
		return _offsetY;
	}

	/**
	 * Convert an RRGGBB hex string to a Color.
	 */
	Color stringToColor(String rrggbb)
	{
		int r = Integer.decode("0x" + rrggbb.substring(0, 2)).intValue();
		int g = Integer.decode("0x" + rrggbb.substring(2, 4)).intValue();
		int b = Integer.decode("0x" + rrggbb.substring(4, 6)).intValue();
		return new Color(r, g, b);
	}

	//-----------------------------------------------------------------------
	//
	// Paint an image into a Graphics object taking into consideration the
	// following instance data: _imgInfo, _maxImageWidth, _maxImageHeight
	// and the image area.
	//
	//-----------------------------------------------------------------------

	/**
	 * Paint the image and return the byte array with the bitmap pixel data.
	 **/
	public PaintedInfo paint(Graphics g) 
		{
		PaintedInfo retVal = null;

		try {

			Image[] bitmapImages = null;

			if (_imgInfo != null)
				{
				int graphicsWidth = getImageAreaWidth();
				int graphicsHeight = getImageAreaHeight();
				boolean bitmapsLoaded = false;

				int resultImageWidth = _imgInfo.xImageSz;
				int resultImageHeight = _imgInfo.yImageSz;
				byte[][] saveBytes = null;

				// Create the array of Images
				try {
					bitmapImages
						= new Image[_imgInfo.iNumberOfBitmaps];
					// Any failure here leaves bitmapsLoaded false, so the area is cleared instead
					// of painted.
					bitmapsLoaded = loadImages(bitmapImages);
				} catch (Exception e) {
					System.err.println("loadImages call failed");
					e.printStackTrace();
				}

				// statusAll covers every image ever added to this tracker, so one errored image
				// blocks all later paints.
				if (bitmapsLoaded
				    && ((_tracker.statusAll(false)
					 & MediaTracker.ERRORED) == 0))
					{
					// If loading is not complete, nothing is drawn and the result carries null
					// pixels with the source size.
					if (bitmapImages != null
						    && _imgInfo.iNumberOfBitmaps > 0
					    && _tracker.checkID(TRACKER_ID))
						{
						Image newImage = null;
						float proportion = 1;
						// If the size is not being forced
						// then find the limiting 
						// dimension.
						float widthRatio = 1;
						float heightRatio = 1;

						if (_imgInfo.forceSpecificSize
							== 0)
							{
							int maxWidth
								= getMaxImageWidth();
							int maxHeight
								= getMaxImageHeight();
							// When the width limit is 0, both limits become 93% of the area, e.g.
							// 400x300 gives 372x279.
							if (maxWidth == 0)
								{
								maxWidth = (int)
									((float)
									 graphicsWidth
									 * .930);
								maxHeight =
									(int)
									((float)
									 graphicsHeight
									 * .930);
								}

							// Keep a margin of at least
							// 20 pixels around the image.
							if (graphicsWidth
									    - maxWidth
								    < 20)
								maxWidth =
									graphicsWidth
									- 20;

							// An area narrower than 20 pixels gives a negative limit and so a
							// negative ratio.
							if (graphicsHeight
									    - maxHeight
								    < 20)
								maxHeight =
									graphicsHeight
									- 20;

							// The cast makes this a float division; a zero source size yields
							// Infinity or NaN, not an exception.
							widthRatio =
								(float)
							maxWidth/_imgInfo.xImageSz;
							heightRatio =
								(float)
								maxHeight/_imgInfo.yImageSz;

							// Only shrink for the last
							// bitmap set when the image
							// does not fit.
							if ((_imgInfo.iBitmapSetInx
							     == (_imgInfo.num_unused_bitmap_sets
								 + _imgInfo.num_used_bitmap_sets - 1))
							    && ((widthRatio < 1.0)
								|| (heightRatio < 1.0)))
								{
								proportion=1.0f;
									if (proportion > widthRatio)
										proportion=widthRatio;
									if (proportion > heightRatio)
										proportion=heightRatio;
								}
							}
						MergeImage mgi = new MergeImage(_imgInfo
										, proportion
										, _backgroundColorIndex);

						// Merge the images
						mgi.mergeImages(bitmapImages,
								_imgInfo, true);

						mgi.sharpnessFilter(_imgInfo);
						saveBytes = mgi.edgeSmooth(_imgInfo);

						// If the background color is not white, make white pixels in the map be the background color.
						if (_backgroundColorIndex != INX_WHITE)
							{
							// Walks the full source size, so saveBytes must have at least yImageSz
							// rows of xImageSz bytes.
							xlate(saveBytes,
							      _imgInfo.xImageSz, _imgInfo.yImageSz,
							      (byte) INX_WHITE,
							      (byte) _backgroundColorIndex);
							}

						// Downscale the image so it will fit in the graphics
						long s = mgi.monochromeScaleDown();
						// Width sits in the high 32 bits and height in the low 32, e.g.
						// (300L<<32)|200 gives 300x200. 0xffffffff widens to -1L, so the int cast
						// alone keeps the low half.
						resultImageWidth = (int) (s >> 32);
						resultImageHeight = (int) (s & 0xffffffff);

						if (resultImageWidth > 0
						    && resultImageHeight > 0)
							{
							// This second merge supplies the bytes returned to the caller.
							saveBytes = mgi.mergeImages(bitmapImages,
										    _imgInfo, false);
							mgi.colorScaleDown(_imgInfo);

							newImage = _component
								.createImage(mgi.getSource());
							}

						// Set the background color
						g.setColor(getBackgroundColor());
						g.fillRect(_offsetX,
							   _offsetY,
							   graphicsWidth, graphicsHeight);

						// Copy image to the graphics
						g.drawImage(newImage,
							    _offsetX +
							    (graphicsWidth - resultImageWidth)/2, _offsetY +
							    (graphicsHeight - resultImageHeight)/2, _component);

						// Put a colored rectangle around it
						if (_imgInfo.iBackgndBmpID != BM_ID_BKGND_NOR_NOLOGO)
							{
							Color colorToUse
								= Color.yellow;
							// Red for background id 30005, yellow otherwise.
							if (_imgInfo.iBackgndBmpID == BM_ID_BKGND_ERR_NOLOGO)
								colorToUse
									= Color.red;
							g.setColor(colorToUse);
							// drawRect spans width+1 pixels, so width-1-2i keeps each of the four
							// nested rectangles inside the area.
							for (int i=0; i<4; i++)
								g.drawRect(i + _offsetX, i + _offsetY,
									   graphicsWidth - 1 - (i * 2),
									   graphicsHeight - 1 - (i * 2));
							}

						newImage = null;
						mgi = null;
						}
					}
				else
					{
					// When the images could not be loaded, clear the area
					g.clearRect(0, 0, graphicsWidth, graphicsHeight);
					}

				// Also built on the cleared path, with null pixels and the source size.
				retVal = new PaintedInfo(saveBytes, resultImageWidth,
							 resultImageHeight, _imgInfo.iBackgndBmpID);

				if (bitmapImages != null)
				  {
				    bitmapImages = null;
				  }

				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
		}

	//---------------------------------------------------------------------
	// Load the images into the 'bitmaps' image array.
	//---------------------------------------------------------------------

	private boolean loadImages(Image[] bitmapImages)
		{
		int numberOfImages
			= _imgInfo.iNumberOfBitmaps;

		int setInx = 0;
		// A single used set loads from set 0; otherwise sets are numbered from 1.
		if (_imgInfo.num_used_bitmap_sets
		    > 1)
			setInx = _imgInfo.iBitmapSetInx + 1;

		String prepend = _imageDataLoader
			.getProjectId()
			+ ":" + setInx;

		for (int j=0; j<numberOfImages; j++)
			{
			String fullFileName
				= prepend +
				_imgInfo.bmpInfo[j]
					.imgFileName;
			// A cached image is already tracked, so it is not added again.
			bitmapImages[j]
				= (Image) _imageList.get(fullFileName);
			if (bitmapImages[j] == null)
				{
				// FL1_COMRES selects a common bitmap
				if ((_imgInfo.bmpInfo[j].wFlagsA
				     & FL1_COMRES)
				    == 0)
					{
					bitmapImages[j]
						= _imageDataLoader
					.getImage(setInx,
						  _imgInfo.bmpInfo[j]
						  .imgFileName);
					}
				else
					{
					// Common images ignore the set index but are still cached once per set key.
					bitmapImages[j]
						= _imageDataLoader
							.getCommonImage(_imgInfo.bmpInfo[j]
									.imgFileName);
					}
				try
					{
					_tracker
						.addImage(bitmapImages[j], TRACKER_ID);
					} catch (Exception te) {
						System.err
							.println("Can't add image to MediaTracker"
								 );
						te.printStackTrace();
					}
				// Hashtable rejects null, so a null image from the loader throws here and the
				// caller treats loading as failed.
				_imageList.put(fullFileName,
					       bitmapImages[j]);
				}
			}
		// Wait for the images to load.
		try {
			// Blocks until every TRACKER_ID image has finished, errored or aborted. An interrupt
			// continues with unfinished images.
			_tracker.waitForID(TRACKER_ID);
		} catch (InterruptedException ie) {
			System.err.println("Error in "
					   + "PaintImg at: "
					   + "tracker.waitForID"
					   );
			ie.printStackTrace();
		}

		// Checks every image under TRACKER_ID, including cached ones from earlier calls.
		boolean loaded = (_tracker
				  .isErrorID(TRACKER_ID) ? false : true);

		return loaded;
		}

	//-----------------------------------------------------------------------
	// Replace every c1 pixel with c2.
	//-----------------------------------------------------------------------
	private void xlate(byte[][] b, int width, int height, byte c1, byte c2)
		{
		// A row shorter than width throws, leaving earlier pixels already replaced.
		try
			{
			for (int y = 0; y < height; y++)
				{
				for (int x = 0; x < width; x++)
					{
					if (b[y][x] == c1)
						b[y][x] = c2;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	//-----------------------------------------------------------------------
	// Common initialization.
	//-----------------------------------------------------------------------

	public PaintImg()
		{
		// No component or tracker is created, so the color reaches only the stored index.
		setBackgroundColor("FFFFFF");
		}

	/**
	 * Keeps the default white index and does not set the component's background.
	 */
	public PaintImg(Component component, ImageDataLoader imageDataLoader)
		{
		commonConstruction(component);
		_imageDataLoader = imageDataLoader;
		}

	public PaintImg(Component component, ImageDataLoader imageDataLoader,
			String rrggbb)
		{
		commonConstruction(component);
		_imageDataLoader = imageDataLoader;
		setBackgroundColor(rrggbb);
		}

	public PaintImg(Component component, ImageDataLoader imageDataLoader,
			String rrggbb, int maxImageWidth, int maxImageHeight,
			ImageInfo imageInfo,
			int offsetX, int offsetY, int imageAreaWidth,
			int imageAreaHeight)
		{
		// Must run before setBackgroundColor so the component receives the color.
		commonConstruction(component);
		_imageDataLoader = imageDataLoader;
		setBackgroundColor(rrggbb);
		_maxImageWidth = maxImageWidth;
		_maxImageHeight = maxImageHeight;
		_imgInfo = imageInfo;
		_offsetX = offsetX;
		_offsetY = offsetY;
		_imageAreaWidth = imageAreaWidth;
		_imageAreaHeight = imageAreaHeight;
		}
}
