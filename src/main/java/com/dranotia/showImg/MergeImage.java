/*
 * Builds one 8-bit indexed picture by drawing several bitmaps onto a shared canvas, _bPixels, and
 * hands it out through getSource as a MemoryImageSource. The constructor sizes the canvas from
 * ImageInfo and prepares a pixel buffer for each bitmap whose file name has not appeared before.
 * mergeImages registers this object as the ImageConsumer of each bitmap's producer and blocks
 * until imageComplete wakes it, while setPixels fills the buffer of the bitmap held in the shared
 * _bmpInfo field. The first indexed colour model delivered becomes the palette of the result.
 * monochromeScaleDown, colorScaleDown, sharpnessFilter and edgeSmooth each rewrite the canvas in
 * place, and getSource reads only its top-left _nWidth by _nHeight area.
 */
package com.dranotia.showImg;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

/**
 * The object is its own monitor: mergeImages waits on it while a producer delivers pixels, and
 * imageComplete notifies it.
 */
public class MergeImage implements ImageConsumer, BmpConstants {
    /**
     * SINGLEFRAMEDONE is ignored so a multi-frame producer can keep delivering. Any other status
     * ends the current bitmap: later setPixels calls are dropped, this consumer is detached, and
     * the thread waiting in mergeImages is woken. IMAGEERROR and IMAGEABORTED are only logged, so
     * such a bitmap is still drawn with whatever pixels had arrived.
     */
    public void imageComplete(int status) {
        try {
            if (status != SINGLEFRAMEDONE) {
                _bmpInfo.gotAllPixels = true;
                _imageProducer.removeConsumer(this);
                if (status == IMAGEERROR) {
                    System.err.println("status = IMAGEERROR = " + status);
                }
                else if (status == IMAGEABORTED) {
                    System.err.println("status = IMAGEABORTED = " + status);
                }
                // The monitor must be held to notify; mergeImages holds it while starting
                // production and gives it up inside wait, so a notify from another thread cannot
                // come before that wait begins.
                synchronized (this) {
                    this.notifyAll();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only indexed models are used; any other model is ignored. Every indexed model updates
     * _nTransparent, but only the first one supplies the palette of the merged result, and the
     * pixel indices of later bitmaps are read through that palette.
     */
    public void setColorModel(ColorModel colorModel) {
        try {
            if (colorModel instanceof IndexColorModel) {
                IndexColorModel indexColorModel = (IndexColorModel)colorModel;
                _nTransparent = indexColorModel.getTransparentPixel();
                if (_colorModel == null) {
                    int mapSize = indexColorModel.getMapSize();
                    byte[] reds = new byte[mapSize];
                    indexColorModel.getReds(reds);
                    byte[] greens = new byte[mapSize];
                    indexColorModel.getGreens(greens);
                    byte[] blues = new byte[mapSize];
                    indexColorModel.getBlues(blues);
                    int bits = 0;
                    // bits ends as the smallest n with 2^n >= mapSize: 256 halves eight times down
                    // to 1, giving 8; 200 also needs eight halvings to fall to 1 or below, so it
                    // gives 8 too.
                    for (float size = mapSize; size > 1.0f; size /= 2.0f, ++bits) {}
                    _colorModel = new IndexColorModel(bits, mapSize, reds, greens, blues);
                    // The canvas is reset to the unscaled background index only when the palette
                    // is first taken, which is during production of the first bitmap actually
                    // fetched; clear() re-arms this by setting _colorModel back to null.
                    this.init2DimArray(_bPixels, _nWidth, _nHeight, INX_BKGND_U);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Dimensions are ignored; buffer sizes come from BmpInfo and the buffers were allocated in the
     * constructor.
     */
    public void setDimensions(int width, int height) {
    }
    
    /**
     * setPixels discards every delivery until this has been called, so a producer that sends no
     * hints leaves the buffer untouched.
     */
    public void setHints(int nHintFlags) {
        _bmpInfo.gotHints = true;
        _nHintFlags = nHintFlags;
    }
    
    /**
     * Copies one delivered block into the current bitmap's buffer, _bmpInfo.pixels. off and
     * scansize are not used for indexing: bytes are read from index 0 onward, so the block must
     * start at the beginning of the array with no gaps between rows. The ColorModel argument is
     * not consulted; values are stored as raw palette indices.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel colorModel, byte[] pixels, int off, int scansize) {
        int packed = 0;
        if ((_bmpInfo.wFlagsA & FL1_PACKED_SIZES_HORIZ) != 0 || (_bmpInfo.wFlagsA & FL1_PACKED_SIZES_VERT) != 0) {
            packed = 1;
        }
        if (!_bmpInfo.gotAllPixels) {
            if (_bmpInfo.gotHints) {
                // Only two block shapes are accepted. A packed bitmap takes a single row exactly
                // dataSize bytes wide, which fills row 0 of its buffer. Any other bitmap takes
                // rows exactly xSize wide, of any height. Example: xSize 40 accepts w = 40;
                // dataSize 5000 accepts only w = 5000 with h = 1. Every other shape is dropped.
                if ((packed == 0 || h != 1 || w != _bmpInfo.dataSize) && (packed != 0 || w != _bmpInfo.xSize)) {
                    return;
                }
                // A block that reaches the last row marks the bitmap complete, so later
                // redeliveries are ignored. For a packed bitmap y + h is 1 here, so this fires
                // only when ySize is 1; otherwise completion comes from imageComplete.
                if (w == scansize && y + h == _bmpInfo.ySize) {
                    _bmpInfo.gotAllPixels = true;
                }
                int srcInx = 0;
                int nRows = h;
                int outY = y;
                int nCols = w;
                int outX = x;
                try {
                    srcInx = 0;
                    for (nRows = h, outY = y; nRows > 0; --nRows, ++outY) {
                        for (nCols = w, outX = x; nCols > 0; --nCols, ++outX) {
                            // A row or column outside the buffer throws, is caught below and the
                            // position reached is printed; bytes copied before that stay in the
                            // buffer.
                            _bmpInfo.pixels[outY][outX] = pixels[srcInx++];
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("_bmpInfo.imgFileName  = " + _bmpInfo.imgFileName);
                    System.out.println("x = " + x + ", y = " + y + ", w = " + w + ", h " + h + ", off = " + off + ", scansize = " + scansize);
                    System.out.println("i1 = " + srcInx + ", nRows = " + nRows + ", nCols = " + nCols + ", outX = " + outX + ", outY = " + outY);
                }
            }
        }
    }
    
    /**
     * Rounds a row width up to the next multiple of four, the row alignment of BMP pixel data: 10
     * gives 12, 12 stays 12.
     */
    private int bmpWidthBytes256(int width) {
        int pad = width % 4;
        if (pad > 0) {
            pad = 4 - pad;
        }
        return width + pad;
    }
    
    /**
     * Pixels delivered as int arrays are only reported and never stored, so such bitmaps leave
     * their buffer unchanged.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel colorModel, int[] pixels, int off, int scansize) {
        System.err.println("Error - setPixels(...int[] pixels...) called.");
    }
    
    /**
     * Kept and passed on unchanged to the MemoryImageSource built by getSource.
     */
    public void setProperties(Hashtable props) {
        _props = props;
    }
    
    /**
     * Starts a fresh canvas of the current _nWidth by _nHeight, all zero, and forgets the palette,
     * so the next indexed colour model seen by setColorModel is adopted and fills the canvas with
     * the background index.
     */
    void clear() {
        _bPixels = new byte[_nHeight][_nWidth];
        _nTransparent = -1;
        _colorModel = null;
    }
    
    /**
     * Draws bitmaps onto the canvas in index order, later ones over earlier ones, and returns the
     * canvas itself. With unscaled true it takes only bitmaps carrying none of the ragged-scale
     * and packed flags; with false, only those carrying at least one. One call each way therefore
     * reaches every bitmap. Ragged-scale bitmaps are fetched but not drawn here when zoom is below
     * 1.
     */
    byte[][] mergeImages(final Image[] images, final ImageInfo imageInfo, final boolean unscaled) {
        try {
            for (int i = 0; i < imageInfo.iNumberOfBitmaps; ++i) {
                int scaled = 0;
                if ((imageInfo.bmpInfo[i].wFlagsA & FL1_RAGGED_SCALE) != 0 || (imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_HORIZ) != 0 || (imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_VERT) != 0) {
                    scaled = 1;
                }
                if (unscaled && scaled == 0 || !unscaled && scaled != 0) {
                    int shared = 0;
                    _bmpInfo = imageInfo.bmpInfo[i];
                    // The completion flags gate setPixels and live in the shared BmpInfo, so they
                    // are reset for each bitmap before its production starts.
                    _bmpInfo.gotAllPixels = false;
                    _bmpInfo.gotHints = false;
                    // Bitmaps naming the same image file share one buffer. The constructor
                    // allocated it only for the first of them, so the link must be made here
                    // before the buffer is read. The later bitmap still keeps its own position and
                    // translation table.
                    for (int j = i - 1; j >= 0; --j) {
                        if (_bmpInfo.imgFileName.equals(imageInfo.bmpInfo[j].imgFileName)) {
                            imageInfo.bmpInfo[i].pixels = imageInfo.bmpInfo[j].pixels;
                            shared = 1;
                            break;
                        }
                    }
                    if (shared == 0) {
                        _imageProducer = images[i].getSource();
                        // After ten seconds without a notify, the merge goes on with whatever
                        // pixels have arrived.
                        synchronized (this) {
                            _imageProducer.startProduction(this);
                            try {
                                this.wait(10000L);
                            }
                            catch (InterruptedException ex) {
                                System.out.println("Exception 1 in MergeImage:mergeImages");
                                ex.printStackTrace();
                            }
                        }
                    }
                    final short xSize = _bmpInfo.xSize;
                    final short ySize = _bmpInfo.ySize;
                    _nPosY = _bmpInfo.yStart;
                    _nPosX = _bmpInfo.xStart;
                    // Each bitmap can remap numXlate palette indices: old_color[k] becomes
                    // new_color[k].
                    final byte numXlate = _bmpInfo.numXlate;
                    final byte[] oldColors = new byte[numXlate];
                    final byte[] newColors = new byte[numXlate];
                    for (int k = 0; k < numXlate; ++k) {
                        oldColors[k] = _bmpInfo.old_color[k];
                        newColors[k] = _bmpInfo.new_color[k];
                    }
                    // At zoom 1 or above a ragged-scale bitmap that is not packed falls through to
                    // the last branch and is drawn at its unscaled position like a plain one.
                    if ((imageInfo.bmpInfo[i].wFlagsA & FL1_RAGGED_SCALE) != 0 && _flZoom < 1.0f) {
                        // merged later by colorScaleDown
                    }
                    else if ((imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_HORIZ) != 0 || (imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_VERT) != 0) {
                        // A packed bitmap's buffer is one row holding a sequence of copies, each
                        // with rows padded to four bytes. The constructor located the copy for
                        // this zoom as the byte range srcOffsetStart to srcOffsetStop, whose rows
                        // are imageWidthBytes wide with the last _pad bytes of each row being
                        // padding.
                        final int imageWidthBytes = _bmpInfo.unpack._imageWidthBytes;
                        final int imageWidth = imageWidthBytes - _bmpInfo.unpack._pad;
                        final int srcOffsetStart = _bmpInfo.unpack._srcOffsetStart;
                        final int srcOffsetStop = _bmpInfo.unpack._srcOffsetStop;
                        int srcOffset = srcOffsetStart;
                        final int xDestStart = _bmpInfo.unpack._xDestStart;
                        final int yDestStart = _bmpInfo.unpack._yDestStart;
                        int destX = 0;
                        int destY = 0;
                        try {
                            // The loops only bound how many offsets are visited, (ySize + 1) *
                            // xSize starting at srcOffsetStart; the row and column inside the copy
                            // come from the offset alone, and offsets past srcOffsetStop are
                            // skipped.
                            for (int l = 0; l <= ySize; ++l) {
                                for (int x = 0; x < xSize; ++x) {
                                    if (srcOffset >= srcOffsetStart && srcOffset <= srcOffsetStop) {
                                        final int copyOffset = srcOffset - srcOffsetStart;
                                        // Example: imageWidthBytes 12 and _pad 2 give imageWidth
                                        // 10. copyOffset 27 gives row 2, col 3, drawn at
                                        // (xDestStart + 3, yDestStart + 2); copyOffset 34 gives
                                        // col 10, a padding byte, which is skipped.
                                        final int row = copyOffset / imageWidthBytes;
                                        final int col = copyOffset % imageWidthBytes;
                                        if (col < imageWidth && _bmpInfo.pixels[0][srcOffset] != INX_BKGND_S) {
                                            destX = col + xDestStart;
                                            destY = row + yDestStart;
                                            _bPixels[destY][destX] = _bmpInfo.pixels[0][srcOffset];
                                            // Every matching entry is applied in turn without
                                            // stopping, so entries a to b and then b to c map a to
                                            // c, and a result equal to the background index is
                                            // still written.
                                            for (int t = 0; t < numXlate; ++t) {
                                                if (_bPixels[destY][destX] == oldColors[t]) {
                                                    _bPixels[destY][destX] = newColors[t];
                                                }
                                            }
                                        }
                                    }
                                    ++srcOffset;
                                }
                            }
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    else {
                        // A plain bitmap is copied one to one with its top-left corner at (xStart,
                        // yStart). Background pixels are skipped both before and after
                        // translation, so a colour remapped to the background leaves the canvas
                        // below it showing.
                        int xEnd = _nPosX + xSize;
                        int destY = _nPosY;
                        int srcY = 0;
                        for (int rows = ySize; rows > 0; --rows) {
                            int destX = _nPosX;
                            int srcX = 0;
                            while (destX < xEnd) {
                                if (_bmpInfo.pixels[srcY][srcX] != INX_BKGND_S) {
                                    int pixel = _bmpInfo.pixels[srcY][srcX];
                                    // Only the first matching entry applies here.
                                    for (int t = 0; t < numXlate; ++t) {
                                        if (pixel == oldColors[t]) {
                                            pixel = newColors[t];
                                            break;
                                        }
                                    }
                                    if (pixel != INX_BKGND_S) {
                                        _bPixels[destY][destX] = (byte)pixel;
                                    }
                                }
                                ++destX;
                                ++srcX;
                            }
                            ++destY;
                            ++srcY;
                        }
                    }
                }
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        // Any exception stops the whole loop, and the partly merged canvas is returned.
        return _bPixels;
    }
    
    /**
     * Flattens the top-left _nWidth by _nHeight area of the canvas row by row into one array and
     * wraps it with the palette and the stored properties. After monochromeScaleDown this area
     * holds the shrunken picture even though the canvas rows keep their old length.
     */
    ImageProducer getSource() {
        final byte[] pixels = new byte[_nWidth * _nHeight];
        try {
            int inx = 0;
            for (int i = 0; i < _nHeight; ++i) {
                for (int j = 0; j < _nWidth; ++j) {
                    pixels[inx] = _bPixels[i][j];
                    ++inx;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return new MemoryImageSource(_nWidth, _nHeight, _colorModel, pixels, 0, _nWidth, _props);
    }
    
    /**
     * Fills the first width entries of each of the first height rows with value: row 0 is set
     * element by element, then copied into each later row with System.arraycopy. The value is cast
     * to byte, so 255 is stored as -1.
     */
    void init2DimArray(final byte[][] array, final int width, final int height, final int value) {
        try {
            for (int i = 0; i < width; ++i) {
                array[0][i] = (byte)value;
            }
            for (int j = 1; j < height; ++j) {
                System.arraycopy(array[0], 0, array[j], 0, width);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs only when the project's filter flag is set. The strength s is the default or, below
     * zoom 1, the scale-down value, capped at 3; 0 or less means no filtering. Weights are centre
     * 4s + 5, the four side neighbours -s and the corners 0, divided by 5. They sum to 5, so a
     * flat region keeps its value. Example with s = 2: centre 100 and sides 90 give (13 * 100 - 2
     * * 360) / 5 = 116.
     */
    void sharpnessFilter(final ImageInfo imageInfo) {
        try {
            int defaultSharpness = imageInfo.defaultSharpness;
            if ((imageInfo.project_flags1 & PF1_DO_FILTER) > 0) {
                if (_flZoom < 1.0) {
                    defaultSharpness = imageInfo.scaleDownSharpness;
                }
                if (defaultSharpness >= 4) {
                    defaultSharpness = 3;
                }
                final int edgeWeight = -defaultSharpness;
                final int centreWeight = (defaultSharpness << 2) + 5;
                if (defaultSharpness > 0) {
                    this.BmpFilter3x3(INX_BKGND_S, 0, edgeWeight, centreWeight, 5, 0, false);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // 3x3 convolution over the inner pixels, weighted by corner, edge and centre,
    // then divided and offset. Pixels equal to the excluded value are left as they
    // are; unless ignoreEdges is set, so are pixels next to one.
    void BmpFilter3x3(final int excluded, final int cornerWeight, final int edgeWeight, final int centreWeight, final int divisor, final int offset, boolean ignoreEdges) {
        final int lastRow = _nHeight - 1;
        final int lastCol = _nWidth - 1;
        try {
        	// With no positive weight and no positive offset every result would be clamped to 0,
        	// so the pass is skipped and the canvas is kept.
        	if (cornerWeight <= 0 && edgeWeight <= 0 && centreWeight <= 0 && offset <= 0) return;
            int left = 0;
            
            // Results go to a separate array so each pixel is computed from unfiltered neighbours;
            // only the inner area is copied back, and the one-pixel border of the canvas stays as
            // it was.
            final byte[][] filtered = new byte[_nHeight][_nWidth];
            // Pixels are compared as unsigned 0 to 255, so the excluded index is converted the
            // same way.
            int excludedInx = excluded & 0xFF;
            // yAbove and yBelow follow i - 1 and i + 1, as xLeft and xRight follow x - 1 and x +
            // 1.
            for (int i = 1, yAbove = 0, yBelow = 2; i < lastRow; ++i, ++yAbove, ++yBelow) {
                if (ignoreEdges) {
                    left = (_bPixels[i][0] & 0xFF);
                }
                else {
                    left = (_bPixels[i][1] & 0xFF);
                }
                int x = 1;
                int xLeft = 0;
                int xRight = 2;
                
                while (x < lastCol) {
                    int value = _bPixels[i][x] & 0xFF;
                    if (value != excludedInx) {
                        int aboveLeft = _bPixels[yAbove][xLeft] & 0xFF;
                        int right = _bPixels[i][xRight] & 0xFF;
                        int belowRight = _bPixels[yBelow][xRight] & 0xFF;
                        int below = _bPixels[yBelow][x] & 0xFF;
                        int belowLeft = _bPixels[yBelow][xLeft] & 0xFF;
                        int above = _bPixels[yAbove][x] & 0xFF;
                        int aboveRight = _bPixels[yAbove][xRight] & 0xFF;
                        if (ignoreEdges ||
                            (left != excludedInx && right != excludedInx && below != excludedInx && above != excludedInx && belowLeft != excludedInx && belowRight != excludedInx && aboveLeft != excludedInx && aboveRight != excludedInx )) {
                            
                            value = centreWeight * value  + edgeWeight * (left + right + below + above) + cornerWeight * (aboveLeft + belowRight + belowLeft + aboveRight);
                            if (divisor > 1) {
                                value /= divisor;
                            }
                            value += offset;
                            // The result is clamped to 0 to 254, so 255 is never produced.
                            if (value < 0) {
                                value = 0;
                            }
                            else if (value >= 255) {
                                value = 254;
                            }
                            // Below MONOCHROME_START odd results are rounded down to even, for
                            // example 117 becomes 116.
                            if (value < MONOCHROME_START && value % 2 > 0) {
                                --value;
                            }
                        }
                    }
                    // Excluded pixels, and those skipped for an excluded neighbour, reach here
                    // with their original value and are copied unchanged.
                    filtered[i][x] = (byte)value;
                    // left is refreshed from the unfiltered canvas, so on the next step it holds
                    // the original value of column x - 1.
                    left = _bPixels[i][x] & 0xFF;
                    ++x;
                    ++xLeft;
                    ++xRight;
                }
            }
            for (int j = 1; j < lastRow; ++j) {
                for (int k = 1; k < lastCol; ++k) {
                    _bPixels[j][k] = filtered[j][k];
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs only when bit 0 of project_flags1 is set. It looks for corner pixels of index 255 (byte
     * -1) with 255 on exactly one horizontal side and exactly one vertical side. From each corner,
     * SmoothScan traces a run along the row and one along the column. A kept run of length 2 or
     * more is overwritten with a ramp that starts from the mean of the corner's two other
     * neighbours and heads toward _bkgndInx. Ramps are collected in a separate 255-filled layer
     * and laid over the canvas only at the end.
     */
    byte[][] edgeSmooth(final ImageInfo imageInfo) {
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        try {
            if ((imageInfo.project_flags1 & 0x1) > 0) {
                final byte[][] array = new byte[_nHeight][_nWidth];
                this.init2DimArray(array, _nWidth, _nHeight, 255);
                for (int i = _nHeight - 1; i >= 0; --i) {
                    byte b = -1;
                    byte b2 = -1;
                    for (int j = 0; j < _nWidth; ++j) {
                        if (_bPixels[i][j] == -1) {
                            byte b3 = -1;
                            byte b4 = -1;
                            int n5 = 0;
                            int n6 = 0;
                            int n7 = 0;
                            int n8 = 0;
                            if (j > 0) {
                                b4 = _bPixels[i][j - 1];
                                if (b4 == -1) {
                                    n8 = 1;
                                }
                            }
                            if (j < _nWidth - 1) {
                                b3 = _bPixels[i][j + 1];
                                if (b3 == -1) {
                                    n7 = 1;
                                }
                            }
                            if (n8 != 0 && n7 != 0) {
                                continue;
                            }
                            if (i < _nHeight - 1) {
                                b2 = _bPixels[i + 1][j];
                                if (b2 == -1) {
                                    n6 = 1;
                                }
                            }
                            if (i > 0) {
                                b = _bPixels[i - 1][j];
                                if (b == -1) {
                                    n5 = 1;
                                }
                            }
                            int n9 = 0;
                            int n10 = 0;
                            int n11 = 0;
                            // Corner with content to the left and below: the row run goes right
                            // for at most the columns left to the edge, and the column run goes up
                            // for at most i + 1 rows. The ramp starts at the mean of the left and
                            // below values, for example 100 and 51 give 75.
                            if (n8 == 0 && n7 != 0 && n6 == 0 && n5 != 0) {
                                n9 = 1;
                                n11 = 5;
                                n10 = _nWidth - j;
                                n2 = i + 1;
                                n3 = ((b4 & 0xFF) + (b2 & 0xFF) >> 1);
                            }
                            else if (n8 != 0 && n7 == 0 && n6 == 0 && n5 != 0) {
                                n9 = 2;
                                n11 = 6;
                                n10 = j;
                                n2 = i;
                                n3 = ((b3 & 0xFF) + (b2 & 0xFF) >> 1);
                            }
                            else if (n8 == 0 && n7 != 0 && n6 != 0 && n5 == 0) {
                                n9 = 3;
                                n11 = 7;
                                n10 = _nWidth - j;
                                n2 = _nHeight - i;
                                n3 = ((b4 & 0xFF) + (b & 0xFF) >> 1);
                            }
                            else if (n8 != 0 && n7 == 0 && n6 != 0 && n5 == 0) {
                                n9 = 4;
                                n11 = 8;
                                n10 = j;
                                n2 = _nHeight - i;
                                n3 = ((b3 & 0xFF) + (b & 0xFF) >> 1);
                            }
                            // Any other mix of neighbours is not one of the four corners and is
                            // skipped.
                            if (n9 == 0) {
                                continue;
                            }
                            // SmoothScan returns the run length in the low byte, plus 256 when the
                            // run ended on the step limit or on a value other than 255 or 1.
                            final int smoothScan = this.SmoothScan(i, j, _nHeight, _nWidth, n10, n9);
                            final int n12 = smoothScan & 0xFF00;
                            n = smoothScan & 0xFF;
                            final int smoothScan2 = this.SmoothScan(i, j, _nHeight, _nWidth, n2, n11);
                            final int n13 = smoothScan2 & 0xFF00;
                            n4 = (smoothScan2 & 0xFF);
                            // At most one ramp is drawn per corner. If both runs reach 2 the
                            // corner is left alone; otherwise any flagged run is dropped.
                            if (n >= 2 && n4 >= 2) {
                                n = (n4 = 0);
                            }
                            else {
                                if (n12 > 0) {
                                    n = 0;
                                }
                                if (n13 > 0) {
                                    n4 = 0;
                                }
                            }
                            if (n >= 2) {
                                this.SmoothWrite(array, i, j, n, n3, n9, _bkgndInx);
                            }
                            if (n4 < 2) {
                                continue;
                            }
                            this.SmoothWrite(array, i, j, n4, n3, n11, _bkgndInx);
                        }
                    }
                }
                // Entries still 255 (-1) mean nothing was written there, and the canvas keeps its
                // value.
                for (int k = 0; k < _nHeight; ++k) {
                    for (int l = 0; l < _nWidth; ++l) {
                        if (array[k][l] != -1) {
                            _bPixels[k][l] = array[k][l];
                        }
                        else if (array[k][l] == 1) {
                            array[k][l] = -1;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return _bPixels;
    }
    
    /**
     * Walks a straight line from (row n, col n2) on an n3 by n4 canvas for at most n5 steps in
     * direction n6. Directions 1 to 4 move along the row: 1 and 3 go right, 2 and 4 go left, and
     * the side pixel is one row below for 1 and 2 or above for 3 and 4. Directions 5 to 8 move
     * along the column: 5 and 6 go up, 7 and 8 go down, and the side pixel is one column left for
     * 5 and 7 or right for 6 and 8.
     */
    int SmoothScan(final int n, final int n2, final int n3, final int n4, int n5, final int n6) {
        int n7 = 0;
        int n8 = n;
        int n9 = n2;
        int n10 = n;
        int n11 = n2;
        int n12 = 0;
        int n13 = 0;
        try {
            switch (n6) {
                case 1: {
                    n13 = 1;
                    ++n8;
                    break;
                }
                case 2: {
                    n13 = -1;
                    ++n8;
                    break;
                }
                case 3: {
                    n13 = 1;
                    --n8;
                    break;
                }
                case 4: {
                    n13 = -1;
                    --n8;
                    break;
                }
                case 5: {
                    n12 = -1;
                    --n9;
                    break;
                }
                case 6: {
                    n12 = -1;
                    ++n9;
                    break;
                }
                case 7: {
                    n12 = 1;
                    --n9;
                    break;
                }
                case 8: {
                    n12 = 1;
                    ++n9;
                    break;
                }
            }
            int n14 = n5;
            // The walk continues while the path pixel is 255 and the side pixel beside it is not,
            // with both positions on the canvas.
            while (n14 > 0 && n10 < n3 && n11 < n4 && n8 < n3 && n9 < n4 && n10 >= 0 && n11 >= 0 && n8 >= 0 && n9 >= 0 && _bPixels[n10][n11] == -1 && _bPixels[n8][n9] != -1) {
                --n14;
                n10 += n12;
                n11 += n13;
                n8 += n12;
                n9 += n13;
            }
            n7 = n5 - n14;
            // Stopping on a 255 path pixel with steps left returns the plain count. A path pixel
            // of index 1 is counted too and turned into 255 on the canvas itself. Running out of
            // steps or hitting any other value adds 256. A walk whose path leaves the canvas ends
            // in the catch and also returns the plain count.
            if (n14 != 0 && _bPixels[n10][n11] == -1) {
                return n7;
            }
            if (n14 > 0 && _bPixels[n10][n11] == 1) {
                ++n7;
                _bPixels[n10][n11] = -1;
                return n7;
            }
            return n7 + 256;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return n7;
        }
    }
    
    /**
     * Writes n3 values into array starting at (row n, col n2) itself and moving in the same
     * direction codes as SmoothScan. Values go from the start n4 toward the target n6 in equal
     * steps of (n6 - n4) / n3, truncated toward zero. Example: start 100, target 0 and length 4
     * give a step of -25 and write 75, 50, 25, 0. When the gap is smaller than the length, the
     * step becomes plus or minus 1 and only as many pixels as the gap are written.
     */
    void SmoothWrite(final byte[][] array, int n, int n2, final int n3, int n4, final int n5, final int n6) {
        int n7 = 0;
        int n8 = 0;
        try {
            switch (n5) {
                case 3:
                case 1: {
                    n8 = 1;
                    break;
                }
                case 4:
                case 2: {
                    n8 = -1;
                    break;
                }
                case 6:
                case 5: {
                    n7 = -1;
                    break;
                }
                case 7:
                case 8: {
                    n7 = 1;
                    break;
                }
            }
            int n9 = n3;
            int n10;
            if (n6 > n4) {
                n10 = (n6 - n4) / n9;
                if (n10 == 0) {
                    n10 = 1;
                    n9 = n6 - n4;
                }
            }
            else {
                n10 = -((n4 - n6) / n9);
                if (n10 == 0) {
                    n10 = -1;
                    n9 = n4 - n6;
                }
            }
            while (n9 > 0) {
                n4 += n10;
                // Values below 14 are kept even by raising odd ones by one.
                if (n4 < 14 && n4 % 2 > 0) {
                    ++n4;
                }
                array[n][n2] = (byte)n4;
                --n9;
                n += n7;
                n2 += n8;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * When zoom is below 1, shrinks the canvas in place by area averaging, first along each row
     * and then down each of the new columns. It returns the width in the high 32 bits and the
     * height in the low 32 bits, for example 200 by 150 gives (200 << 32) | 150. At zoom 1 or more
     * nothing changes and the current size is returned. Canvas rows keep their length; only
     * _nWidth and _nHeight shrink.
     */
    long monochromeScaleDown() {
        final int nWidth = _nWidth;
        final int nHeight = _nHeight;
        final int newWidth = (int)(_nWidth * _flZoom);
        final int newHeight = (int)(_nHeight * _flZoom);
        try {
            if (_flZoom < 1.0) {
                int xOld = nWidth;
                int xNew = newWidth;
                // Only common factors of 2 are divided out of the old to new size ratio: 400 to
                // 200 reduces to 50 to 25, and 4 to 2 reduces to 2 to 1.
                while (xOld > 0 && xNew > 0 && xOld % 2 == 0 && xNew % 2 == 0) {
                    xOld >>= 1;
                    xNew >>= 1;
                }
                int yOld = nHeight;
                int yNew = newHeight;
                while (yOld > 0 && yNew > 0 && yOld % 2 == 0 && yNew % 2 == 0) {
                    yOld >>= 1;
                    yNew >>= 1;
                }
                for (int i = 0; i < nHeight; ++i) {
                    int remaining = xOld;
                    int outX = 0;
                    long sum = 0L;
                    // Each source pixel counts for xNew units and each output pixel for xOld. An
                    // output is written when a source pixel crosses its end, taking the part that
                    // fits, and the rest starts the next sum. Example with 2 to 1 and a row of 10,
                    // 20, 30, 40: the first output is written on 30 as 30 / 2 = 15, and 70 / 2 =
                    // 35 is flushed after the loop. The output index never passes the source
                    // index, so the row can be rewritten in place.
                    for (int j = 0; j < nWidth; ++j) {
                        if (remaining >= xNew) {
                            sum += (_bPixels[i][j] & 0xFF) * xNew;
                            remaining -= xNew;
                        }
                        else {
                            _bPixels[i][outX++] = (byte)((sum + (_bPixels[i][j] & 0xFF) * remaining) / xOld);
                            sum = ((_bPixels[i][j] & 0xFFL) * (xNew - remaining));
                            remaining = xOld - (xNew - remaining);
                        }
                    }
                    // The last partial sum is flushed only if fewer than newWidth pixels were
                    // written.
                    if (outX < newWidth) {
                        _bPixels[i][outX] = (byte)(sum / xOld);
                    }
                }
                // Columns are averaged the same way, but only the newWidth columns already shrunk,
                // and here odd results below MONOCHROME_START are rounded down to even.
                for (int k = 0; k < newWidth; ++k) {
                    int remaining = yOld;
                    int outY = 0;
                    long sum = 0L;
                    for (int l = 0; l < nHeight; ++l) {
                        if (remaining >= yNew) {
                            sum += (_bPixels[l][k] & 0xFF) * yNew;
                            remaining -= yNew;
                        }
                        else {
                            int value = (int)((sum + (_bPixels[l][k] & 0xFF) * remaining) / yOld);
                            if (value < MONOCHROME_START && value % 2 > 0) {
                                --value;
                            }
                            _bPixels[outY++][k] = (byte)value;
                            sum = ((_bPixels[l][k] & 0xFFL) * (yNew - remaining));
                            remaining = yOld - (yNew - remaining);
                        }
                    }
                    if (outY < newHeight) {
                        long value = sum / yOld;
                        if (value < MONOCHROME_START && value % 2L > 0L) {
                            --value;
                        }
                        _bPixels[outY][k] = (byte)value;
                    }
                }
                _nWidth = newWidth;
                _nHeight = newHeight;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        synchronized (this) {
            return (long)_nWidth << 32 | _nHeight;
        }
    }
    
    /**
     * Draws every ragged-scale bitmap onto the canvas at zoomed size and position, but only when
     * doQuickScaleDown is set, which the constructor does for non-packed ragged bitmaps at zoom
     * below 1. It reads their buffers, so mergeImages with unscaled false must have fetched them
     * first. Sizes and positions are truncated: xSize 100 at zoom 0.75 gives 75 columns, and
     * xStart 10 gives column 7.
     */
    void colorScaleDown(final ImageInfo imageInfo) {
        try {
            if (imageInfo.doQuickScaleDown) {
                final int iNumberOfBitmaps = imageInfo.iNumberOfBitmaps;
                for (int i = 0; i < iNumberOfBitmaps; ++i) {
                    if ((imageInfo.bmpInfo[i].wFlagsA & FL1_RAGGED_SCALE) != 0) {
                        _bmpInfo = imageInfo.bmpInfo[i];
                        final short xSize = _bmpInfo.xSize;
                        final short ySize = _bmpInfo.ySize;
                        final int zoomedWidth = (int)(xSize * _flZoom);
                        final int zoomedHeight = (int)(ySize * _flZoom);
                        final int xDestStart = (int)(_bmpInfo.xStart * _flZoom);
                        final int yDestStart = (int)(_bmpInfo.yStart * _flZoom);
                        this.quickScaleDown(_bmpInfo.pixels, _bPixels, xSize, ySize, zoomedWidth, zoomedHeight, xDestStart, yDestStart);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Resizes an n by n2 source to n3 by n4, written with its top-left corner at (n5, n6). Each
     * source row is emitted n4 / n2 times, plus once more when an accumulator passes n2; each
     * pixel likewise n3 / n times plus one. When shrinking, the quotients are 0, so rows and
     * pixels are simply dropped. Example, 4 rows to 3: the accumulator reads 7, 6, 5 and then 4
     * against 4, so rows 0 to 2 are kept and row 3 is dropped.
     */
    void quickScaleDown(final byte[][] array, final byte[][] array2, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        int n7 = n5;
        int n8 = n6;
        try {
            final byte numXlate = _bmpInfo.numXlate;
            final byte[] array3 = new byte[numXlate];
            final byte[] array4 = new byte[numXlate];
            for (int i = 0; i < numXlate; ++i) {
                array3[i] = _bmpInfo.old_color[i];
                array4[i] = _bmpInfo.new_color[i];
            }
            final int n9 = n4 / n2;
            final int n10 = n4 % n2;
            int n11 = n2;
            final int n12 = n3 / n;
            final int n13 = n3 % n;
            int n14 = n;
            for (int j = 0; j < n2; ++j) {
                int n15 = n9;
                n11 += n10;
                if (n11 > n2) {
                    ++n15;
                    n11 %= n2;
                }
                for (int k = n15; k > 0; --k) {
                    for (int l = 0; l < n; ++l) {
                        // Translation uses the first matching entry; a result of 255 (byte -1) is
                        // not drawn but still moves the cursor.
                        int n16 = array[j][l];
                        for (int n17 = 0; n17 < numXlate; ++n17) {
                            if (n16 == array3[n17]) {
                                n16 = array4[n17];
                                break;
                            }
                        }
                        int n18 = n12;
                        n14 += n13;
                        if (n14 > n) {
                            ++n18;
                            n14 %= n;
                        }
                        for (int n19 = n18; n19 > 0; --n19) {
                            if (n16 != -1) {
                                array2[n8][n7] = (byte)n16;
                            }
                            // The destination position is counted, not derived from source
                            // indices: the cursor wraps to the next row after n3 pixels, and the
                            // column accumulator n14 carries over between source rows.
                            if (++n7 - n5 >= n3) {
                                n7 = n5;
                                ++n8;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    MergeImage() {
    }
    
    /**
     * Sets the canvas to the full image size xImageSz by yImageSz and prepares each bitmap. A
     * plain bitmap gets a ySize by xSize buffer. A packed one gets a single row sized for a
     * sequence of copies, at every width from xSize down to 1, or at every height from ySize down
     * to 1 when it is taller, each with rows padded to four bytes; the copy matching the zoom is
     * located inside it. The background index is kept as 0 to 255.
     */
    MergeImage(final ImageInfo imageInfo, final float zoom, final int bkgndInx) {
        _bkgndInx = (bkgndInx & 0xFF);
        _nWidth = imageInfo.xImageSz;
        _nHeight = imageInfo.yImageSz;
        _flZoom = zoom;
        this.clear();
        try {
            final int iNumberOfBitmaps = imageInfo.iNumberOfBitmaps;
            for (int i = 0; i < iNumberOfBitmaps; ++i) {
                int length = 0;
                if ((imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_HORIZ) == 0 && (imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_VERT) == 0) {
                    if ((imageInfo.bmpInfo[i].wFlagsA & FL1_RAGGED_SCALE) != 0 && _flZoom < 1.0f) {
                        imageInfo.doQuickScaleDown = true;
                    }
                }
                else {
                    // Packed bitmap: work out data size and where the scaled copy lies in it
                    int srcOffset = 0;
                    final short xSize = imageInfo.bmpInfo[i].xSize;
                    final short ySize = imageInfo.bmpInfo[i].ySize;
                    int zoomedWidth;
                    int zoomedHeight;
                    // When the bitmap is at least as wide as it is tall, copies are indexed by
                    // width. Their heights follow the aspect ratio, rounded half up, and the copy
                    // for this zoom has width xSize * zoom, truncated.
                    if (xSize >= ySize) {
                        final float ratio = (float)ySize / xSize;
                        zoomedWidth = (int)(xSize * _flZoom);
                        float exactHeight = zoomedWidth * ratio;
                        zoomedHeight = (int)exactHeight;
                        if (exactHeight - zoomedHeight >= 0.5) {
                            ++zoomedHeight;
                        }
                        imageInfo.bmpInfo[i].unpack._ySize = zoomedHeight;
                        // Example: xSize 8, ySize 4 and zoom 0.5 give ratio 0.5, zoomedWidth 4 and
                        // zoomedHeight 2. Copies of width 8 down to 1 take 32, 32, 24, 24, 8, 8, 4
                        // and 4 bytes, so length is 136 and the width-4 copy starts at 112.
                        for (int copyWidth = xSize; copyWidth > 0; --copyWidth) {
                            exactHeight = copyWidth * ratio;
                            int copyHeight = (int)exactHeight;
                            if (exactHeight - copyHeight >= 0.5) {
                                ++copyHeight;
                            }
                            if (copyWidth > zoomedWidth) {
                                srcOffset += this.bmpWidthBytes256(copyWidth) * copyHeight;
                            }
                            length += this.bmpWidthBytes256(copyWidth) * copyHeight;
                        }
                        imageInfo.bmpInfo[i].dataSize = length;
                    }
                    else {
                        // Taller bitmaps are indexed by height instead: zoomedHeight is truncated,
                        // and the width follows by ratio, rounded half up.
                        final float ratio = (float)xSize / ySize;
                        zoomedHeight = (int)(ySize * _flZoom);
                        imageInfo.bmpInfo[i].unpack._ySize = zoomedHeight;
                        float exactWidth = zoomedHeight * ratio;
                        zoomedWidth = (int)exactWidth;
                        if (exactWidth - zoomedWidth >= 0.5) {
                            ++zoomedWidth;
                        }
                        for (int copyHeight = ySize; copyHeight > 0; --copyHeight) {
                            exactWidth = copyHeight * ratio;
                            int copyWidth = (int)exactWidth;
                            if (exactWidth - copyWidth >= 0.5) {
                                ++copyWidth;
                            }
                            if (copyHeight > zoomedHeight) {
                                srcOffset += this.bmpWidthBytes256(copyWidth) * copyHeight;
                            }
                            length += this.bmpWidthBytes256(copyWidth) * copyHeight;
                        }
                        imageInfo.bmpInfo[i].dataSize = length;
                    }
                    final int imageWidthBytes = this.bmpWidthBytes256(zoomedWidth);
                    imageInfo.bmpInfo[i].unpack._imageWidthBytes = imageWidthBytes;
                    imageInfo.bmpInfo[i].unpack._pad = imageWidthBytes - zoomedWidth;
                    // The destination position is the unscaled start times zoom, truncated.
                    imageInfo.bmpInfo[i].unpack._xDestStart = (int)(imageInfo.bmpInfo[i].xStart * _flZoom);
                    imageInfo.bmpInfo[i].unpack._yDestStart = (int)(imageInfo.bmpInfo[i].yStart * _flZoom);
                    imageInfo.bmpInfo[i].unpack._srcOffsetStart = srcOffset;
                    // The matching copy spans zoomedHeight padded rows, so in the example above it
                    // ends at 112 + 4 * 2 - 1 = 119.
                    imageInfo.bmpInfo[i].unpack._srcOffsetStop = srcOffset + imageWidthBytes * zoomedHeight - 1;
                }
                // A bitmap sharing an image file with an earlier one gets no buffer here;
                // mergeImages points it at the earlier buffer.
                int shared = 0;
                for (int j = i - 1; j >= 0; --j) {
                    if (imageInfo.bmpInfo[i].imgFileName.equals(imageInfo.bmpInfo[j].imgFileName)) {
                        shared = 1;
                        break;
                    }
                }
                if (shared == 0) {
                    if ((imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_HORIZ) != 0 || (imageInfo.bmpInfo[i].wFlagsA & FL1_PACKED_SIZES_VERT) != 0) {
                        imageInfo.bmpInfo[i].pixels = new byte[1][length];
                    }
                    else {
                        imageInfo.bmpInfo[i].pixels = new byte[imageInfo.bmpInfo[i].ySize][imageInfo.bmpInfo[i].xSize];
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The merged canvas, indexed [row][column] and allocated by clear(); after monochromeScaleDown
     * only its top-left _nWidth by _nHeight area is meaningful.
     */
    byte[][] _bPixels = null;
    /**
     * Palette of the result, taken from the first indexed colour model delivered; set back to null
     * by clear().
     */
    ColorModel _colorModel = null;
    /**
     * Producer of the bitmap being fetched; imageComplete detaches this consumer from it.
     */
    ImageProducer _imageProducer = null;
    Hashtable _props;
    /**
     * Below 1 this sends ragged-scale bitmaps to colorScaleDown, lets monochromeScaleDown shrink
     * the canvas and selects the scale-down sharpness.
     */
    float _flZoom;
    /**
     * Current canvas size, set from ImageInfo in the constructor and reduced by
     * monochromeScaleDown.
     */
    int _nWidth;
    int _nHeight;
    int _nPosX;
    int _nPosY;
    int _nTransparent;
    /**
     * Bitmap currently fetched or drawn, shared by mergeImages, colorScaleDown and the
     * ImageConsumer callbacks, which write into its pixels and completion flags.
     */
    BmpInfo _bmpInfo;
    int _nHintFlags;
    int _imageNumber;
    /**
     * Index that SmoothWrite ramps head toward, stored as 0 to 255.
     */
    int _bkgndInx;
    static final boolean _yakYak = false;
}
