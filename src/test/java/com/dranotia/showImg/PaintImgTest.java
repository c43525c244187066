package com.dranotia.showImg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranotia.showImg.TestData.Obj;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class PaintImgTest
{
	private static final ClasspathImageDataLoader DEMO = new ClasspathImageDataLoader("DEMO");
	/**
	 * Each test paints into this 400 x 300 screen.
	 */
	private final BufferedImage screen = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);

	private int rgb(int x, int y)
	{
		// The alpha byte is masked off.
		return screen.getRGB(x, y) & 0xffffff;
	}

	@Test
	public void paintsTheMergedPictureCentredWithTheWarningBorder() throws Exception
	{
		// body, tray (and the bin its LOP rule adds), the common lamp: background id 30003, a yellow border
		PaintedInfo painted = TestData.paint(screen, DEMO, "FFFFFF", 1, 2, 5);

		assertEquals(226, painted._width);
		assertEquals(100, painted._height);
		assertEquals(30003, painted._backgroundId);
		assertEquals(6, painted._pixels[74][2]);		// the tray's 200, translated
		assertEquals(60, painted._pixels[80][8]);		// the tray's handle, not translated
		assertEquals(150, painted._pixels[12][172] & 0xff);	// the lamp's white corner shows the body
		assertEquals(8, painted._pixels[17][177]);		// the lamp
		// drawn centred: (400 - 226) / 2, (300 - 100) / 2
		assertEquals(0x0000ff, rgb(87 + 2, 100 + 74));
		// Column 86 lies left of the picture, so the screen's white shows.
		assertEquals(0xffffff, rgb(86, 100 + 74));
		assertEquals(0xffff00, rgb(0, 0));
		// The border is 4 pixels wide: column 3 is yellow, column 4 is white.
		assertEquals(0xffff00, rgb(3, 150));
		assertEquals(0xffffff, rgb(4, 150));

		Obj error = new Obj(1, 0x8000, 0x8000, 2, 2, 0, 0);
		error.iBackgndBmpID = 30004;
		// A background id of 30004 on its own record reports 30005 and a red border.
		painted = TestData.paint(screen, TestData.project(TestData.header(), new Obj[] { error }, TestData.gif(2, 2, 100)), "FFFFFF", 1);
		assertEquals(30005, painted._backgroundId);
		assertEquals(0xff0000, rgb(0, 0));

		// Object 1 alone reports 30001 and draws no border.
		painted = TestData.paint(screen, DEMO, "FFFFFF", 1);
		assertEquals(30001, painted._backgroundId);
		assertEquals(0xffffff, rgb(0, 0));
	}

	@Test
	public void aBackgroundColourReplacesWhite()
	{
		// the scanner is narrower than the body: white beside it
		PaintedInfo painted = TestData.paint(screen, DEMO, "808080", 1, 3);

		// The colour also replaces white in the merged pixels, not only on the screen.
		assertEquals(0x80, painted._pixels[0][0] & 0xff);
		assertEquals(140, painted._pixels[5][30] & 0xff);	// the scanner
		assertEquals(0x808080, rgb(0, 0));
	}

	@Test
	public void anAreaSmallerThanTheLastSetShrinksThePicture() throws Exception
	{
		ImageDataLoader loader = TestData.project(TestData.header(),
			new Obj[] { new Obj(1, 0x8000, 0x8000, 80, 50, 0, 0) }, TestData.gif(80, 50, 100));
		// 60 x 50 is smaller than set 4's 80 x 50 bitmap.
		BufferedImage small = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB);

		// at most 93% of the area less a 20 pixel margin: 40 x 30, so half size
		PaintedInfo painted = TestData.paint(small, loader, "FFFFFF", 1);

		assertEquals(40, painted._width);
		assertEquals(25, painted._height);
		// Centred: (60 - 40) / 2 = 10 and (50 - 25) / 2 = 12, gray 100.
		assertEquals(0x646464, small.getRGB(10, 12) & 0xffffff);
		assertEquals(0xffffff, small.getRGB(9, 12) & 0xffffff);
		assertEquals(0xffffff, small.getRGB(50, 12) & 0xffffff);
	}

	@Test
	public void bitmapsThatCannotBeLoadedClearTheArea() throws Exception
	{
		ImageDataLoader loader = TestData.project(TestData.header(),
			new Obj[] { new Obj(1, 0x8000, 0x8000, 80, 50, 0, 0) });

		PaintedInfo painted = TestData.paint(screen, loader, "FFFFFF", 1);

		// No pixels are returned, and the white screen is cleared to black.
		assertNull(painted._pixels);
		assertEquals(0, rgb(200, 150));
	}
}
