package com.dranotia.showImg;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

//===========================================================================
// Project data for the tests: DAT bytes in the layout that BmpDataHeader,
// BmpSizes and ImageNames read, GIF bitmaps and project jars.
//===========================================================================

class TestData
{
	// Indexes into the header's 25 shorts, logo_height first.
	static final int MAX_FALSE_COLORS = 1;
	/**
	 * Index into the 25 header shorts that follow a 0 short and "TEST" in the DAT file.
	 */
	static final int NUM_BITMAP_SETS = 3;
	static final int NUM_UNUSED_SETS = 4;
	static final int NUM_USED_SETS = 5;
	static final int NUMBER_OF_OBJECTS = 6;
	static final int UNIQUE_BITMAPS_PER_SET = 7;
	static final int PROJECT_FLAGS1 = 17;
	static final int PROJECT_FLAGS2 = 18;
	static final int SHARPNESS_DFLT = 20;

	// Gray palette: index i is gray i.
	static final IndexColorModel PALETTE;
	static
	{
		byte[] gray = new byte[256];
		for (int i = 0; i < 256; i++)
			gray[i] = (byte) i;
		PALETTE = new IndexColorModel(8, 256, gray, gray, gray);
	}

	/** One BmpSizes record, written in file order; bitmap objectId - 1, one size in every set. */
	static class Obj
	{
		/**
		 * Fields in the order dat() writes each record.
		 */
		int wBuildOrder, xtype, ytype, base_bmpid, wFlags1, wFlags2, object_id;
		int iBackgndBmpID, lop_code, obj_a, obj_b, transparent_color;
		/**
		 * 16-byte colour tables, written as they stand.
		 */
		byte[] old_color = new byte[16], new_color = new byte[16];
		int width, height, xoffset, yoffset;

		Obj(int objectId, int xtype, int ytype, int width, int height, int xoffset, int yoffset)
		{
			// The build order equals the object id, so records build in the order given.
			object_id = wBuildOrder = objectId;
			// Bitmap objectId - 1 is named B(objectId - 1) by project().
			base_bmpid = objectId - 1;
			this.xtype = xtype;
			this.ytype = ytype;
			this.width = width;
			this.height = height;
			this.xoffset = xoffset;
			this.yoffset = yoffset;
		}
	}

	/** Header defaults: 4 colour translations, only bitmap set 4 used. */
	static short[] header()
	{
		// Header fields not set here stay 0.
		short[] h = new short[25];
		h[MAX_FALSE_COLORS] = 4;
		// Five sets, four of them unused: only the last set, 4, is used.
		h[NUM_BITMAP_SETS] = 5;
		h[NUM_UNUSED_SETS] = 4;
		h[NUM_USED_SETS] = 1;
		return h;
	}

	/** The DAT file: header, records and the image names ended by an empty line. */
	static byte[] dat(short[] header, Obj[] objs, String... names)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The counts are written into the caller's array, overwriting what it held.
		header[NUMBER_OF_OBJECTS] = (short) objs.length;
		header[UNIQUE_BITMAPS_PER_SET] = (short) names.length;
		// A leading 0 short, then four name bytes, then the header.
		writeShort(out, 0);
		out.writeBytes("TEST".getBytes());
		for (short value : header)
			writeShort(out, value);
		for (Obj o : objs)
		{
			writeShort(out, o.wBuildOrder);
			writeShort(out, o.xtype);
			writeShort(out, o.ytype);
			out.writeBytes(o.old_color);
			out.writeBytes(o.new_color);
			for (int value : new int[] { o.base_bmpid, o.wFlags1, o.wFlags2, o.object_id, o.iBackgndBmpID })
				writeShort(out, value);
			// write() keeps only the low 8 bits: lop_code and transparent_color are one byte.
			out.write(o.lop_code);
			writeShort(out, o.obj_a);
			writeShort(out, o.obj_b);
			out.write(o.transparent_color);
			// Each size is written once per set, so all five sets hold the same value.
			for (int value : new int[] { o.width, o.height, o.xoffset, o.yoffset })
				for (int set = 0; set < 5; set++)
					writeShort(out, value);
		}
		for (String name : names)
			out.writeBytes((name + "\r\n").getBytes());
		// The empty line ends the name list.
		out.writeBytes("\r\n".getBytes());
		return out.toByteArray();
	}

	private static void writeShort(ByteArrayOutputStream out, int value)
	{
		// Low byte first: 0x8000 is written as 00 80.
		out.write(value);
		out.write(value >> 8);
	}

	/** A non-interlaced 8-bit GIF of the palette indexes, row by row. */
	static byte[] gif(int width, int height, byte[] pixels) throws IOException
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, PALETTE);
		image.getRaster().setDataElements(0, 0, width, height, pixels);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
		String format = "javax_imageio_gif_image_1.0";
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
		((IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0)).setAttribute("interlaceFlag", "FALSE");
		metadata.setFromTree(format, root);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out))
		{
			writer.setOutput(ios);
			writer.write(new IIOImage(image, null, metadata));
		}
		return out.toByteArray();
	}

	/** A GIF of one palette index. */
	static byte[] gif(int width, int height, int index) throws IOException
	{
		byte[] pixels = new byte[width * height];
		java.util.Arrays.fill(pixels, (byte) index);
		return gif(width, height, pixels);
	}

	/** Project P in a jar: the DAT file naming bitmap i Bi, and the GIF of bitmap i. */
	static JarFileImageDataLoader project(short[] header, Obj[] objs, byte[]... gifs) throws IOException
	{
		String[] names = new String[objs.length];
		// One name and byte pair per GIF, plus one for the DAT file.
		Object[] entries = new Object[2 * gifs.length + 2];
		for (int i = 0; i < objs.length; i++)
			names[i] = "B" + i;
		for (int i = 0; i < gifs.length; i++)
		{
			entries[2 * i] = "images/P/B" + i + ".GIF";
			entries[2 * i + 1] = gifs[i];
		}
		entries[2 * gifs.length] = "bin/datP.bin";
		entries[2 * gifs.length + 1] = dat(header, objs, names);
		// No common jar.
		return new JarFileImageDataLoader("P", jar(entries).getPath(), null);
	}

	/** The placement of the objects, as a caller asks for it. */
	static ImageInfo place(ImageDataLoader loader, int... objectIds)
	{
		GraphicsInput input = new GraphicsInput(loader);
		// The extra 0 ends the id list.
		input.setObjectIds(java.util.Arrays.copyOf(objectIds, objectIds.length + 1));
		return new GetBitmapPlacement().getBitmapPlacement(input);
	}

	/** Paints the objects' picture as a caller does, into a white screen whose size is the area. */
	static PaintedInfo paint(BufferedImage screen, ImageDataLoader loader, String rrggbb, int... objectIds)
	{
		Canvas canvas = new Canvas();
		// The canvas is the screen's size, so the screen is the area the picture must fit.
		canvas.setSize(screen.getWidth(), screen.getHeight());
		PaintImg painter = new PaintImg(canvas, loader, rrggbb);
		painter.setImageInfo(place(loader, objectIds));
		Graphics g = screen.getGraphics();
		// Pixels the painter leaves alone stay white.
		g.setColor(Color.white);
		g.fillRect(0, 0, screen.getWidth(), screen.getHeight());
		return painter.paint(g);
	}

	/** A jar of entry names, each followed by its bytes. */
	static File jar(Object... entries) throws IOException
	{
		File file = File.createTempFile("showImg", ".jar");
		file.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
		{
			// Entries alternate name then bytes. An odd count throws on the last name.
			for (int i = 0; i < entries.length; i += 2)
			{
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write((byte[]) entries[i + 1]);
			}
		}
		return file;
	}
}
