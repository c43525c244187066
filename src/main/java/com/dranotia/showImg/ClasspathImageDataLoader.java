package com.dranotia.showImg;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * Loads the DAT file and GIF images of a project as classpath resources.
 */
public class ClasspathImageDataLoader extends ImageDataLoader {

	// ----------------------------------------------------------------------
	// Fields
	// ----------------------------------------------------------------------
	private String _subProjectId = "001";
	/**
	 * Paths are joined by plain concatenation, so each must end with a slash.
	 */
	private String _dataPath = "/bin/";
	private String _imagePath = "/images/";
	private String _commonImagePath = "/images/COM/";

	// ----------------------------------------------------------------------
	// ImageDataLoader Overriden Interface
	// ----------------------------------------------------------------------
	/**
	 * Get DAT file input stream, first from the sub-project directory,
	 * then from the data path root.
	 * 
	 */
	public InputStream getData() {
		// With the defaults, project id P gives /bin/P/001/DATP.BIN, then falls back to
		// /bin/DATP.BIN.
		String path = _dataPath + getProjectId() + "/" + _subProjectId + "/"
			+ "DAT" + getProjectId() + "." + "BIN";
		InputStream idis = getClass().getResourceAsStream(path);

		if (idis == null) {
			path = _dataPath + "DAT" + getProjectId() + "." + "BIN";
			idis = getClass().getResourceAsStream(path);
		}

		// Null when neither resource exists.
		return idis;
	}

	/**
	 * Get image by image resource name.
	 * 
	 * @param bitmapSet The bitmap set; above 0 selects a size directory.
	 * @param imageName The name of the image.
	 * @return The image.
	 */
	public Image getImage(int bitmapSet, String imageName) {

		String size = "";
		// Set 2 adds size2/; set 0 or below adds nothing, so the second lookup uses the project
		// image root.
		if (bitmapSet > 0) size = "size" + bitmapSet + "/";

		// First try sub-project images.
		try {
			// A missing resource throws MissingResourceException, which moves on to the next
			// location.
			return loadImage(_imagePath + getProjectId() + "/" + _subProjectId + "/" + imageName + ".GIF");
		} catch (MissingResourceException mre) {}

		// Second try resolution directories.
		try {
			return loadImage(_imagePath + getProjectId() + "/" + size + imageName + ".GIF");
		} catch (MissingResourceException mre2) {}

		// Next through common images root.
		return getCommonImage(imageName);
	}

	// ----------------------------------------------------------------------
	// Public Interface
	// ----------------------------------------------------------------------
	public Image getCommonImage(String imageName) { 
		// Last fallback; if this image is missing too, the exception reaches the caller of
		// getImage.
		return loadImage(_commonImagePath + imageName + ".GIF");
	}

	// ----------------------------------------------------------------------
	// Private Interface
	// ----------------------------------------------------------------------
	private Image loadImage(String path) {
		URL url = getClass().getResource(path);
		// Turning a missing resource into an exception is what lets getImage fall through its
		// locations.
		if (url == null) throw new MissingResourceException(path, null, null);
		// Toolkit.getImage returns at once and loads in the background, so the image may not be
		// ready yet.
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	// ----------------------------------------------------------------------
	// Constructor(s)
	// ----------------------------------------------------------------------
	/**
	 * Uses the default sub-project id and resource paths.
	 * 
	 * @param projectId The project id.
	 */
	public ClasspathImageDataLoader(String projectId) { super(projectId); }

	/**
	 * Uses the default resource paths.
	 * 
	 * @param projectId The project id.
	 * @param subProjectId The sub-project id.
	 */
	public ClasspathImageDataLoader(String projectId, String subProjectId) {
		super(projectId);
		_subProjectId = subProjectId;
	}

	/**
	 * Overrides the default sub-project id and resource paths.
	 * 
	 * @param projectId The project id.
	 * @param subProjectId The sub-project id.
	 * @param dataPath The path to the DAT file.
	 * @param imagePath The path to project specific image files.
	 * @param commonImagePath The path to common image files.
	 */
	public ClasspathImageDataLoader(
		String projectId,
		String subProjectId,
		String dataPath,
		String imagePath,
		String commonImagePath
	) {
		super(projectId);
		_subProjectId = subProjectId;
		_dataPath = dataPath;
		_imagePath = imagePath;
		_commonImagePath = commonImagePath;
	}

	/**
	 * Keeps the default sub-project id of 001.
	 */
	public ClasspathImageDataLoader(
		String projectId,
		String dataPath,
		String imagePath,
		String commonImagePath
	) {
		super(projectId);
		_dataPath = dataPath;
		_imagePath = imagePath;
		_commonImagePath = commonImagePath;
	}
}
