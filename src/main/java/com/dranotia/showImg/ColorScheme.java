package com.dranotia.showImg;

//===========================================================================
// Maps the Color Scheme number to a String zero-padded to 3 digits.
// 0, 1 -> 000, 001, etc.
//===========================================================================

public class ColorScheme
{
	/**
	 * Pads only one- and two-digit strings; a minus sign counts as a digit, so -5 becomes 0-5, and
	 * four digits pass unchanged.
	 */
	public static String map(int colorScheme)
	{
		String colorSchemeStr = ("" + colorScheme);
		switch (colorSchemeStr.length())
		{
			case 1:	colorSchemeStr = ("00" + colorSchemeStr); break;
			case 2:	colorSchemeStr = ("0" + colorSchemeStr); break;
		}

		return colorSchemeStr;
	}
}
