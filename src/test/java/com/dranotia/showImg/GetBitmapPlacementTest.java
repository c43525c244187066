package com.dranotia.showImg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dranotia.showImg.TestData.Obj;
import org.junit.Test;

public class GetBitmapPlacementTest
{
	/**
	 * Shared loader for the sample project DEMO, read from the test classpath.
	 */
	private static final ClasspathImageDataLoader DEMO = new ClasspathImageDataLoader("DEMO");

	/** Each bitmap in build order: name x,y (y from the top) width x height, translations. */
	private static String[] layout(ImageInfo info)
	{
		String[] bitmaps = new String[info.iNumberOfBitmaps];
		for (int i = 0; i < bitmaps.length; i++)
		{
			BmpInfo b = info.bmpInfo[i];
			bitmaps[i] = b.imgFileName + " " + b.xStart + "," + b.yStart + " " + b.xSize + "x" + b.ySize + " " + b.numXlate;
		}
		return bitmaps;
	}

	@Test
	public void placesTheSampleObjects()
	{
		// The helper appends the 0 that ends the id list.
		ImageInfo info = TestData.place(DEMO, 1, 2, 3);

		assertEquals(226, info.getImageWidth());
		assertEquals(124, info.getImageHeight());
		assertArrayEquals(new String[] {
			"BODY 36,24 160x100 0",
			"TRAY 0,96 40x16 1",	// offsets: out on the left, 12 up
			"SCAN 53,0 120x24 0",	// part 2: centred on top
			"BIN 196,44 30x40 0"	// added by its LOP rule: 1 and 2 are shown
		}, layout(info));
		assertEquals(30001, info.iBackgndBmpID);
	}

	@Test
	public void choosesTheLargestBitmapSetThatFits()
	{
		GraphicsInput input = new GraphicsInput(DEMO);
		input.setObjectIds(new int[] { 1, 2, 3, 0 });
		input.setMaxImageWidth(226);
		input.setMaxImageHeight(124);
		// A set whose size equals the limit still fits: set 3 is exactly 226 x 124.
		assertEquals(3, new GetBitmapPlacement().getBitmapPlacement(input).iBitmapSetInx);

		// One pixel less rules set 3 out, and set 4 is 113 wide.
		input.setMaxImageHeight(123);
		ImageInfo info = new GetBitmapPlacement().getBitmapPlacement(input);
		assertEquals(4, info.iBitmapSetInx);
		assertEquals(113, info.getImageWidth());

		// none fits: the last set
		input.setMaxImageWidth(50);
		assertEquals(4, new GetBitmapPlacement().getBitmapPlacement(input).iBitmapSetInx);

		// a forced size takes set 5 - size, fitting or not
		input.setForceSpecificSize(2);
		// A forced size of 2 gives set 3 (5 - 2), ignoring the 50 pixel width.
		assertEquals(3, new GetBitmapPlacement().getBitmapPlacement(input).iBitmapSetInx);
	}

	@Test
	public void lopRulesAddAndRemoveObjects() throws Exception
	{
		Obj added = new Obj(3, 0x8000, 0x8000, 1, 1, 0, 0);
		added.obj_a = 1;
		added.obj_b = 2;
		added.lop_code = 8;			// add 3 when 1 and 2 are shown
		Obj removed = new Obj(4, 0x8000, 0x8000, 1, 1, 0, 0);
		removed.obj_a = 1;
		removed.obj_b = 2;
		// Bit 16 turns the rule into a removal, and bit 8 holds it when both 1 and 2 are shown.
		removed.lop_code = 16 + 8;	// remove 4 when 1 and 2 are shown
		Obj[] objs = { new Obj(1, 0x8000, 0x8000, 1, 1, 0, 0), new Obj(2, 0x8000, 0x8000, 1, 1, 0, 0), added, removed };
		short[] header = TestData.header();

		// With flag 1 the rules run: 3 is added and 4 removed. With only 1 shown, 4 stays.
		header[TestData.PROJECT_FLAGS2] = 1;
		ImageDataLoader loader = TestData.project(header, objs);
		assertEquals("[B0, B1, B2]", names(TestData.place(loader, 1, 2, 4)));
		assertEquals("[B0, B3]", names(TestData.place(loader, 1, 4)));

		// With the flag at 0 the ids are placed as given, and no rule adds or removes.
		header[TestData.PROJECT_FLAGS2] = 0;
		assertEquals("[B0, B1, B3]", names(TestData.place(TestData.project(header, objs), 1, 2, 4)));
	}

	@Test
	public void aRecordWithoutABitmapBeforeTheBitmapsLeavesThemAllPlaced() throws Exception
	{
		Obj lamp = new Obj(1, 0, 0, 0, 0, 0, 0);	// x-type 0: no bitmap, only its warning
		lamp.iBackgndBmpID = 30002;
		ImageDataLoader loader = TestData.project(TestData.header(),
			new Obj[] { lamp, new Obj(2, 0x8000, 0x8000, 1, 1, 0, 0), new Obj(3, 0x8000, 0x8000, 1, 1, 0, 0) });

		ImageInfo info = TestData.place(loader, 1, 2, 3);

		// The lamp's B0 is not placed, but the bitmaps after it still are.
		assertEquals("[B1, B2]", names(info));
		assertEquals(30003, info.iBackgndBmpID);
	}

	private static String names(ImageInfo info)
	{
		String[] names = new String[info.iNumberOfBitmaps];
		for (int i = 0; i < names.length; i++)
			names[i] = info.bmpInfo[i].imgFileName;
		return java.util.Arrays.toString(names);
	}

	@Test
	public void lopCodeBitsNameTheCasesThatHold()
	{
		// bit 0: neither a nor b shown, bit 1: only b, bit 2: only a, bit 3: both
		GetBitmapPlacement placement = new GetBitmapPlacement();
		// Bit 2a + b of the code is the expected result. Code 8 is bit 3, so it holds only when
		// both are shown.
		for (int code = 1; code <= 15; code++)
			for (int a = 0; a <= 1; a++)
				for (int b = 0; b <= 1; b++)
					assertEquals("code " + code + " a " + a + " b " + b, ((code >> (2 * a + b)) & 1) == 1,
						placement.IsLopExpressionTrue(a == 1, b == 1, (byte) code));
	}

	@Test
	public void placesEvenlySpacedAndPart2Objects() throws Exception
	{
		// The anchors' x offsets are 10 and 100. The steps between them come out 30 apart: 20, 50,
		// 80, 110.
		Obj start = new Obj(1, 0xA000, 0x8001, 10, 10, 10, 0);
		start.wFlags2 = 0x10;		// x start anchor
		Obj stop = new Obj(4, 0xA000, 0x8001, 10, 10, 100, 0);
		stop.wFlags2 = 0x20;		// x stop anchor
		ImageDataLoader loader = TestData.project(TestData.header(), new Obj[] {
			start,
			new Obj(2, 0x8003, 0x8001, 10, 10, 0, 0),	// evenly spaced steps
			new Obj(3, 0x8003, 0x8001, 10, 10, 0, 0),
			stop,
			new Obj(5, 0x4004, 0x4006, 130, 10, 0, 0),	// centred, wider than part 1; at its end
			new Obj(6, 0x4005, 0x4005, 10, 10, 0, 0)	// at the start of part 1
		});

		ImageInfo info = TestData.place(loader, 1, 2, 3, 4, 5, 6);

		// The width is that of the centred part 2 object, which is wider than part 1.
		assertEquals(130, info.getImageWidth());
		assertEquals(20, info.getImageHeight());
		assertArrayEquals(new String[] {
			"B0 20,10 10x10 0",
			"B1 50,10 10x10 0",
			"B2 80,10 10x10 0",
			"B3 110,10 10x10 0",
			"B4 0,0 130x10 0",
			"B5 10,10 10x10 0"
		}, layout(info));
	}
}
