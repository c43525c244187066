/*
 * Checks that ImageNames reads CRLF-ended names until an empty line or the end of the data.
 */
package com.dranotia.showImg;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class ImageNamesTest
{
	private static String[] names(String data) throws Exception
	{
		return ImageNames.getImageNames(new ImageDataInputStream(new ByteArrayInputStream(data.getBytes())));
	}

	@Test(timeout = 10000)	// a list that misses its end reads on for ever
	public void namesEndAtAnEmptyNameOrTheEndOfTheData() throws Exception
	{
		// BIN comes after the empty line, so it is not returned.
		assertArrayEquals(new String[] { "BODY", "TRAY1234" }, names("BODY\r\nTRAY1234\r\n\r\nBIN\r\n"));
		assertArrayEquals(new String[] { "BODY", "BIN" }, names("BODY\r\nBIN\r\n"));
	}
}
