/*
 * Checks where the two loaders look for the DAT data and the bitmaps. The classpath loader tries
 * the sub-project folder, then the size folder, then the common images. The jar loader reads the
 * project jar, then the common jar. Missing files fail in set ways.
 */
package com.dranotia.showImg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Image;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.MissingResourceException;
import javax.swing.ImageIcon;
import org.junit.Test;

public class ImageDataLoaderTest
{
	/**
	 * ImageIcon waits for the image to load, so the width is known at once.
	 */
	private static int width(Image image)
	{
		return new ImageIcon(image).getIconWidth();
	}

	private static void write(File root, String path, byte[] bytes) throws Exception
	{
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	@Test
	public void classpathLoaderLooksInTheSubProjectThenTheSizeThenTheCommonFolder() throws Exception
	{
		// project SUBT, written to the test classpath beside the sample project
		File root = new File(getClass().getResource("/bin/DATDEMO.BIN").toURI()).getParentFile().getParentFile();
		// The root copy of the DAT file is read only when there is no sub-project folder, as the
		// 002 loader below shows.
		write(root, "bin/SUBT/001/DATSUBT.BIN", "sub".getBytes());
		write(root, "bin/DATSUBT.BIN", "root".getBytes());
		// A.GIF is in both the sub-project and the size folder, with different widths, so the
		// width shows which folder was used.
		write(root, "images/SUBT/001/A.GIF", TestData.gif(1, 1, 0));
		write(root, "images/SUBT/size2/A.GIF", TestData.gif(2, 2, 0));
		write(root, "images/SUBT/size2/B.GIF", TestData.gif(3, 3, 0));
		ClasspathImageDataLoader loader = new ClasspathImageDataLoader("SUBT");

		assertArrayEquals("sub".getBytes(), loader.getData().readAllBytes());
		// There is no bin/SUBT/002 folder, so this loader falls back to the project's root DAT
		// file.
		assertArrayEquals("root".getBytes(), new ClasspathImageDataLoader("SUBT", "002").getData().readAllBytes());
		assertEquals(1, width(loader.getImage(2, "A")));
		assertEquals(3, width(loader.getImage(2, "B")));
		assertEquals(10, width(loader.getImage(2, "LAMP")));	// example/images/COM
		try
		{
			// A name found in no folder throws an exception instead of returning null.
			loader.getImage(2, "NONE");
			throw new AssertionError("a missing common image");
		}
		catch (MissingResourceException expected)
		{
		}
	}

	@Test
	public void jarLoaderReadsTheProjectJarThenTheCommonJar() throws Exception
	{
		byte[] data = "data".getBytes();
		// TestData.jar takes entry names, each followed by its bytes.
		String project = TestData.jar("bin/datP.bin", data, "images/P/size2/A.GIF", TestData.gif(2, 2, 0)).getPath();
		String common = TestData.jar("images/com/B.GIF", TestData.gif(3, 3, 0)).getPath();
		JarFileImageDataLoader loader = new JarFileImageDataLoader("P", project, common);

		assertArrayEquals(data, loader.getData().readAllBytes());
		assertEquals(2, width(loader.getImage(2, "A")));
		assertEquals(3, width(loader.getImage(2, "B")));
		// A project with no DAT entry in the jar gets null from getData, not an exception.
		assertNull(new JarFileImageDataLoader("Q", project, common).getData());
		try
		{
			// The constructor opens the project jar, so a missing file already fails there.
			new JarFileImageDataLoader("P", project + ".missing", common);
			throw new AssertionError("a project jar that is not there");
		}
		catch (UncheckedIOException expected)
		{
		}
	}
}
