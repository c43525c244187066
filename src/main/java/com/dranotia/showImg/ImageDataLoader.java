package com.dranotia.showImg;

import java.awt.Image;
import java.io.InputStream;

/**
 * <p>
 * Try to minimize the dependence of the painter to 3rd party libraries, this
 * class should be overridden and used to provide project data and images
 * for connectors.
 * </p>
 */
public abstract class ImageDataLoader implements PaintConstants {

	/**
	 * <p>
	 * Project identifier.
	 * </p>
	 */
	private String _projectId;

	/**
	 * Final so subclasses cannot change it; GraphicsInput compares loaders by this id.
	 */
	public final String getProjectId() {
		return _projectId;
	}
	
	public abstract InputStream getData();

	/**
	 * Returns the named project image for the given size.
	 * @param bitmapSet the bitmap set; above 0 selects a size directory
	 * @param imageName the image name
	 */
	public abstract Image getImage(int bitmapSet, String imageName );

	/**
	 * Returns an image shared by all projects.
	 * @param bitmapName the image name
	 */
	public abstract Image getCommonImage(String bitmapName );
		
	// Constructors

	/**
	 *	Construct a project data loader.
	 */
	public ImageDataLoader(String projectId) {
		super();
		// Not checked for null; Objects.equals in GraphicsInput treats two null ids as equal.
		_projectId = projectId;
	}
}
