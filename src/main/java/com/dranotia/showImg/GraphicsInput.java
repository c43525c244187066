package com.dranotia.showImg;

/** 
 * An instance of this class contains all of the background image
 * painter settings.
 *  <p>
*/
public class GraphicsInput implements PaintConstants {

   /**
    * <p>
    * Specifies whether project data should be cached. Defaults to true.
    * </p>
    */
   private boolean _cacheProjectData = true;
    /**
     * <p>
     * Specifies a specific size. Defaults to 0.
     * </p>
     */
   private int _forceSpecificSize = 0;
   
    /**
     * <p>
     * Specifies a maximum width. Defaults to Integer.MAX_VALUE.
     * </p>
     */
   private int _maxImageWidth = Integer.MAX_VALUE;

    /**
     * <p>
     * Specifies a maximum height. Defaults to Integer.MAX_VALUE.
     * </p>
     */
   private int _maxImageHeight = Integer.MAX_VALUE;

    /**
     * <p>
     * Specifies the object ids, ended by a 0 entry. Defaults to a list
     * holding only the terminating 0.
     * </p>
     */
   private int[] _objectIds = { 0 };
    
    /**
     * <p>
     * Object containing data for loading images from project specific 
	 * files.
     * </p>
     */
   private ImageDataLoader _imageDataLoader = null;
   
    /**
     * <p>
     * Set whether this painter should cache project data.
     * </p>
     */
 	public void setCacheProjectData( boolean cacheProjectData ){
		_cacheProjectData = cacheProjectData;
	}
    /**
     * <p>
     * Return the status of whether this painter should cache project data.
     * </p>
     */
 	public boolean getCacheProjectData(){
		return _cacheProjectData;
	}
    /**
     * <p>
     * Determine whether this painter should cache project data.
     * </p>
     */
 	public boolean isCacheProjectData(){
		return getCacheProjectData();
	}
   
    /**
     * <p>
     * Set data class to load images
     * </p>
     */	
 	public void setImageDataLoader( ImageDataLoader imageDataLoader ){
	 	if (imageDataLoader == null){
	 		throw new IllegalArgumentException("imageDataLoader cannot be null");
	 	}
		_imageDataLoader = imageDataLoader;
	}
   
    /**
     * <p>
     * Return data class to load images
     * </p>
     */	
 	public ImageDataLoader getImageDataLoader(){
		return _imageDataLoader;
	}

    /**
     * <p>
     * Set the size to force the image to display in.
     * </p>
     */
 	public void setForceSpecificSize( int forceSpecificSize ){
		_forceSpecificSize = forceSpecificSize;
	}
    /**
     * <p>
     * Return the size to force the image to display in.
     * </p>
     */
 	public int getForceSpecificSize(){
		return _forceSpecificSize;
	}   
	   
    /**
     * <p>
     * Set the maximum width to display the image in.
     * </p>
     */
 	public void setMaxImageWidth( int maxImageWidth ){
		_maxImageWidth = maxImageWidth;
	}
    /**
     * <p>
     * Return the maximum width to display the image in.
     * </p>
     */
 	public int getMaxImageWidth(){
		return _maxImageWidth;
	}

    /**
     * <p>
     * Set the maximum height to display the image in.
     * </p>
     */
	public void setMaxImageHeight( int maxImageHeight ){
		_maxImageHeight = maxImageHeight;
	}
    /**
     * <p>
     * Return the maximum height to display the image in.
     * </p>
     */
	public int getMaxImageHeight(){
		return _maxImageHeight;
	}

    /**
     * <p>
     * Set the objectIds to display the image in.
     * </p>
     */
	public void setObjectIds( int objectIds[] ){
	 	if (objectIds == null){
	 		throw new IllegalArgumentException("objectIds cannot be null");
	 	}
		// Keeps the caller's array itself, so later writes by the caller, or through
		// setSpecifiedObjectId, show up here. The list must hold a 0 entry, because toString and
		// isValueEqualTo stop only at one.
		_objectIds = objectIds;
	}
    /**
     * <p>
     * Return the objectIds to display the image in.
     * </p>
     */
	public int[] getObjectIds(){
		// Returns the stored array, not a copy, so writes to it change this object.
		return _objectIds;
	}
    /**
     * <p>
     * Set one objectId to display the image in.
     * </p>
     */
	public void setSpecifiedObjectId( int objectId , int index ){
 		// index must lie within the array or ArrayIndexOutOfBoundsException is thrown. Writing 0
 		// ends the list at that index for toString and isValueEqualTo, which hides later entries.
 		_objectIds[index] = objectId;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("\r\n  _imageDataLoader.getProjectId()   = ");
		sb.append(_imageDataLoader.getProjectId());
		sb.append("\r\n  _forceSpecificSize = ");
		sb.append(_forceSpecificSize);
		sb.append("\r\n  _maxImageWidth     = ");
		sb.append(_maxImageWidth);
		sb.append("\r\n  _maxImageHeight    = ");
		sb.append(_maxImageHeight);
		sb.append("\r\n  _cacheProjectData  = ");
		sb.append(_cacheProjectData);
		
		// Stops at the first 0, so {5, 7, 0, 9} prints two entries and nothing after the
		// terminator.
		for (int i =0; _objectIds[i] != 0; i++){
			sb.append("\r\n  _objectIds[").append(i).append("] = ");
			sb.append(_objectIds[i]);
		}		
		
		return sb.toString();
		}

		/**
		 * Builds a new object from input's fields and ignores this one's. The loader and the
		 * object id array are shared with input, not copied, so setSpecifiedObjectId on either
		 * object changes both.
		 */
		public GraphicsInput copyValueOf( GraphicsInput input ){
			GraphicsInput graphicsInput = 
				new GraphicsInput(
						input._imageDataLoader,
						input._forceSpecificSize,
						input._maxImageWidth,
						input._maxImageHeight,
						input._objectIds,
						input._cacheProjectData );
			return graphicsInput;
		}	
		
		/**
		 * Compares the scalar settings, the loaders' project ids (two loaders with the same id
		 * match) and the object ids up to and including the first 0. Ids after the terminator are
		 * ignored, so {5, 7, 0, 9} equals {5, 7, 0, 4}. A null input gives false.
		 */
		public boolean isValueEqualTo( GraphicsInput input ){
			boolean isEqualTo = true;		
			try {					
				if ( input == null ){
					isEqualTo = false;
				} else {
					isEqualTo =
							input._cacheProjectData == _cacheProjectData &&
							input._forceSpecificSize == _forceSpecificSize &&
							input._maxImageHeight == _maxImageHeight &&
							input._maxImageWidth == _maxImageWidth &&
							java.util.Objects.equals(_imageDataLoader.getProjectId(), input._imageDataLoader.getProjectId());						
						if ( isEqualTo ){
							int[] inputObjectIds = input.getObjectIds();						
							// Runs only while entries match; reaching a 0 both lists share means
							// every listed id matched.
							for (int i =0; _objectIds[i] == inputObjectIds[i]; i++){						
								if ( _objectIds[i] == 0 ){
									return isEqualTo;
								}
							}
							// a mismatch ended the loop before the terminating 0
							isEqualTo = false;
						}
					}	
				} catch(Exception e){e.printStackTrace();}		
			return isEqualTo;
			}
			
			
//##################################################
// Constructors
//##################################################
					

			public GraphicsInput( ImageDataLoader imageDataLoader ){
			 	if (imageDataLoader == null){
			 		throw new IllegalArgumentException("imageDataLoader cannot be null");
			 	}
				_imageDataLoader = imageDataLoader;
			}
				
			/**
			 * Stores the arguments as given, with no null checks unlike the one-argument
			 * constructor, and keeps objectIds without copying it.
			 */
			public GraphicsInput( 
					ImageDataLoader imageDataLoader,
					int forceSpecificSize , 
					int maxImageWidth, 
					int maxImageHeight,
					int objectIds[], 
					boolean cacheProjectData ){
				_imageDataLoader = imageDataLoader;
				_forceSpecificSize = forceSpecificSize;
				_maxImageWidth = maxImageWidth;
				_maxImageHeight = maxImageHeight;
				_objectIds = objectIds;
				_cacheProjectData = cacheProjectData;
	
			}
}
