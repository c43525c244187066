/*
 * Bundles what PaintImg.paint returns: the pixel rows, the result width and height, and the
 * background bitmap id, all set once by the package-private constructor.
 */
package com.dranotia.showImg;

//-----------------------------------------------------------------------
// PaintedInfo
//-----------------------------------------------------------------------

  public class PaintedInfo {
    /**
     * Null when the bitmaps failed to load; the width and height then keep the unscaled image
     * size.
     */
    public  byte[][]    _pixels;
    public  int           _width;
    public  int           _height;
    public  int           _backgroundId;

    PaintedInfo(byte[][] pixels, int width, int height, int backgroundId)
      {
      this._pixels = pixels;
      this._width = width;
      this._height = height;
      this._backgroundId = backgroundId;
    }
  }
