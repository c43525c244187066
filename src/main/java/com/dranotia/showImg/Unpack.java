/*
 * Holds seven package-private int fields and declares no methods or constructor.
 */
package com.dranotia.showImg;

class Unpack
{
    int _imageWidthBytes;
    int _srcOffsetStart;
    int _srcOffsetStop;

    int _xDestStart;
    int _yDestStart;
    int _ySize;
    int _pad;
}
