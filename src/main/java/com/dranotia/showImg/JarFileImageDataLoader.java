/*
 * Serves a project's data file and GIF images from a project archive, with a common archive for
 * shared images; both archives are opened in the constructor and used by every later lookup.
 * getImage looks in a size-specific project directory and, on a missing entry, goes to
 * getCommonImage, while loadImage reads a whole entry into memory and hands the bytes to the AWT
 * toolkit.
 */
package com.dranotia.showImg;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.MissingResourceException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads project data and images from a project JAR and an optional common JAR.
 */
public class JarFileImageDataLoader extends ImageDataLoader {


	ZipFile _projectJar;
	
	ZipFile _commonJar;
	
	public InputStream getData() {
		InputStream data;
		String fullName = null;
		try {
            // For project id 7 the entry read is bin/dat7.bin; any exception, including one caused
            // by a missing entry, makes this method print the name and return null.
            fullName = "bin/dat" + getProjectId() + ".bin";
            ZipEntry dataZipEntry = _projectJar.getEntry(fullName);
            data = _projectJar.getInputStream(dataZipEntry);
        } catch (IOException ioe) {
            System.out.println("IOException in JarFileImageDataLoader.getData - fullName = "+
                    fullName);
            return null;
        }catch (Exception e) {
            System.out.println("Exception in JarFileImageDataLoader.getData - fullName = "+
                    fullName);
            return null;
        }
		
		return data;
		
	}
	
	public Image getImage(int bitmapSet, String bitmapName) {
		String fullName;
		Image image;
		String sizeString = "";
		
		// Sets above 0 add a size directory: set 2 with name LOGO in project 7 gives
		// images/7/size2/LOGO.GIF, while set 0 or below gives images/7/LOGO.GIF.
		if ( bitmapSet > 0 )
		     	sizeString = "size"+bitmapSet+"/";
		     
		fullName = "images/"+getProjectId()+"/"+sizeString+bitmapName+".GIF";
			 
		try {
		    image =  loadImage( _projectJar, fullName ) ;
		} catch(MissingResourceException mre) {
			// Only a missing entry falls back; an IOException while reading already yields null
			// from loadImage without trying the common archive.
			image = getCommonImage(bitmapName);			
		}
		
		return image;
	}


    /**
     * This method is used to get the 'common' images that used through out the machine.
     * and is passed the image name of the Image to load.
     */         
    public Image getCommonImage(String bitmapName) {
        Image  displayImage;
        String fullName;
        
		fullName = "images/com/"+bitmapName+".GIF";
			
        // Without a common archive, common images come from images/com/ inside the project
        // archive.
        displayImage = loadImage( _commonJar==null?_projectJar:_commonJar, fullName );        	

       return displayImage;
    }

    /**
     * This method is use to load images from the JARs.
     * @return the returned image.
     */
    private Image loadImage( ZipFile zipFile, String fullName ){
        Image image = null;
        try {
            ZipEntry imageZipEntry = zipFile.getEntry(fullName);
            if ( imageZipEntry == null )
                throw new MissingResourceException(fullName, null, null);
            
            // Get image as byte[] and create Image from image data
            InputStream is = zipFile.getInputStream(imageZipEntry);
            // The buffer is sized from the entry's recorded size, and the loop keeps reading
            // because one read may return fewer bytes; on an early end of stream the rest of the
            // buffer stays zero.
            byte buffer[] = new byte[ (int) imageZipEntry.getSize() ];
            int len = buffer.length;
            int charsRead = 0;
            int pos = 0;

            while (len > 0) {
            	charsRead = is.read(buffer, pos, len);
            	
                if (charsRead == -1)
                    break;
                pos += charsRead;
                len -= charsRead;
            }

            image = Toolkit.getDefaultToolkit().createImage(buffer);

        } catch (IOException ioe) {
            image = null;
        }
        return image;
    }

	/* -----------------------------------------
	 *                                           
	 *   Constructor                           
	 * -----------------------------------------*/

	public JarFileImageDataLoader(
		String projectId, 
		String projectJarName,
		String commonJarName) {
			
		super(projectId);
		
		try{		
			_projectJar = new ZipFile( projectJarName );
			if ( commonJarName != null ) {
			_commonJar = new ZipFile( commonJarName );
			} 
		} catch ( IOException ioe ) {
			throw new UncheckedIOException( ioe );
		}
	}
}
