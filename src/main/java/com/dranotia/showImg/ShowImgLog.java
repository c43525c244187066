/*
 * Declares an empty public class with no fields or methods.
 */
package com.dranotia.showImg;

public class ShowImgLog 
{
}
