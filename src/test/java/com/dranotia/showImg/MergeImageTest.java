package com.dranotia.showImg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dranotia.showImg.TestData.Obj;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class MergeImageTest
{
	/** The merged picture of one bitmap, painted with the project flags given. */
	private static byte[][] merge(int projectFlags1, int width, int height, byte[] pixels) throws Exception
	{
		short[] header = TestData.header();
		// Flag 0x4 sharpens and 0x1 smooths edges. With 0 the pixels come back unchanged.
		header[TestData.PROJECT_FLAGS1] = (short) projectFlags1;
		header[TestData.SHARPNESS_DFLT] = 1;
		ImageDataLoader loader = TestData.project(header,
			new Obj[] { new Obj(1, 0x8000, 0x8000, width, height, 0, 0) }, TestData.gif(width, height, pixels));
		// The 100 x 100 area holds each bitmap at full size. The result is the merged palette
		// indexes.
		return TestData.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), loader, "FFFFFF", 1)._pixels;
	}

	private static byte[][] rows(int width, int height, byte[] pixels)
	{
		byte[][] rows = new byte[height][];
		for (int y = 0; y < height; y++)
			rows[y] = java.util.Arrays.copyOfRange(pixels, y * width, (y + 1) * width);
		return rows;
	}

	@Test
	public void sharpnessFilterSteepensEdgesAwayFromWhite() throws Exception
	{
		// a white top row, then 100 on the left and 200 on the right
		byte[] pixels = new byte[10 * 7];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (byte) (i < 10 ? 255 : (i % 10 < 5 ? 100 : 200));
		byte[][] expected = rows(10, 7, pixels);
		// the inner rows not next to white: (9 * 100 - 500) / 5 and (9 * 200 - 700) / 5
		for (int y = 2; y <= 5; y++)
		{
			expected[y][4] = 80;
			expected[y][5] = (byte) 220;
		}

		assertArrayEquals(expected, merge(0x4, 10, 7, pixels));
		assertArrayEquals(rows(10, 7, pixels), merge(0, 10, 7, pixels));
	}

	@Test
	public void aBitmapDeliveredRowByRowAtItsScanSizeMergesWhole() throws Exception
	{
		// Toolkit's PNG decoder hands one row per call, its scan size the row's width
		byte[] pixels = new byte[4 * 3];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (byte) (10 * (i / 4) + 40);
		// Written as PNG, not GIF, so the row-by-row delivery is exercised.
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_INDEXED, TestData.PALETTE);
		image.getRaster().setDataElements(0, 0, 4, 3, pixels);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		ImageDataLoader loader = TestData.project(TestData.header(),
			new Obj[] { new Obj(1, 0x8000, 0x8000, 4, 3, 0, 0) }, png.toByteArray());

		assertArrayEquals(rows(4, 3, pixels),
			TestData.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), loader, "FFFFFF", 1)._pixels);
	}

	@Test
	public void edgeSmoothingFillsTheStepsOfAnEdge() throws Exception
	{
		// 40 below a staircase of steps 3 pixels long, white above it
		byte[] pixels = new byte[24 * 8];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (byte) (i % 24 >= 3 * (7 - i / 24) ? 40 : 255);
		byte[][] expected = rows(24, 8, pixels);
		// from the edge's 40 towards the white background; not the steps at the picture's border
		for (int y = 1; y <= 5; y++)
		{
			// The three pixels left of the edge, e.g. row 1: columns 15, 16, 17 become 253, 182,
			// 111.
			expected[y][3 * (7 - y) - 3] = (byte) 253;
			expected[y][3 * (7 - y) - 2] = (byte) 182;
			expected[y][3 * (7 - y) - 1] = 111;
		}

		assertArrayEquals(expected, merge(0x1, 24, 8, pixels));
	}

	@Test
	public void packedAndRaggedBitmapsLandAtTheirZoomedPlace() throws Exception
	{
		// The packed bitmap holds every scaled copy side by side. The ragged one is scaled by
		// skipping pixels.
		Obj packed = new Obj(2, 0xA000, 0xA000, 4, 2, 8, 30);
		packed.wFlags1 = 0x04;
		Obj ragged = new Obj(3, 0xA000, 0xA000, 4, 4, 20, 20);
		ragged.wFlags1 = 0x02;
		// every scaled copy, rows padded to 4: 4x2 at 0, 3x2 at 8, 2x1 at 16, 1x1 at 20
		byte[] copies = new byte[24];
		for (int i = 0; i < copies.length; i++)
			copies[i] = (byte) (i < 16 ? 50 : (i < 18 ? 60 : 70));
		byte[] raggedPixels = new byte[16];
		for (int i = 0; i < raggedPixels.length; i++)
			raggedPixels[i] = (byte) (120 + 20 * (i / 4) + 4 * (i % 4));
		ImageDataLoader loader = TestData.project(TestData.header(),
			new Obj[] { new Obj(1, 0x8000, 0x8000, 40, 40, 0, 0), packed, ragged },
			TestData.gif(40, 40, 100), TestData.gif(24, 1, copies), TestData.gif(4, 4, raggedPixels));

		// a 40 x 40 area allows 20 x 20: half size
		PaintedInfo painted = TestData.paint(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), loader, "FFFFFF", 1, 2, 3);

		assertEquals(20, painted._width);
		byte[][] p = painted._pixels;
		// packed at (8, 8) from the top: its 2x1 copy at (4, 4)
		assertArrayEquals(new byte[] { 100, 60, 60, 100 }, java.util.Arrays.copyOfRange(p[4], 3, 7));
		assertEquals(100, p[5][4]);
		// ragged at (20, 16) from the top: every other pixel at (10, 8)
		assertArrayEquals(new byte[] { 100, 120, (byte) 128, 100 }, java.util.Arrays.copyOfRange(p[8], 9, 13));
		assertArrayEquals(new byte[] { 100, (byte) 160, (byte) 168, 100 }, java.util.Arrays.copyOfRange(p[9], 9, 13));
		assertEquals(100, p[10][10]);
	}
}
