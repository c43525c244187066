package com.dranotia.showImg;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is use to gather names of images from the binary data file.
 */
class ImageNames implements Serializable {

    /**
     * Not instantiated; use the static getImageNames.
     */
    private ImageNames(){
    }

    /**
     * This method is use to read all image names from the data stream,
     * up to the first empty name.
     */
    static String[] getImageNames(ImageDataInputStream ips){
        char imgname[];
        char ch;
        int i;
        Vector vimgnames;
        String svec[] = null;
        boolean endOfFile = false;

        try {
            vimgnames = new Vector();
            int lastImageNameIndex = 0;

            while (!endOfFile) {
                // A name is read as bytes up to the first byte at or below ' ', that is a space or
                // control byte. A byte above 0x7F casts to a char of 0xFF80 or more, so it counts
                // as a name character. The 9-char buffer leaves room for at most 8 name characters
                // plus the terminator.
                imgname = new char[9];
                i = 0;
                /** build one name, ended by any char <= ' ' **/
                while (true) {
                    try { ch = (char) ips.readByte(); }
                    catch (IOException ioe) {
                            if (i != 0) // call should always be on empty char
                            { // here, if not then we have a problem
                                    ioe.printStackTrace(); }
                            // A failed read acts as a terminator because 31 is below ' '. End of
                            // stream on an empty name therefore ends the list.
                            ch = 31; } // go on but break out of the string
                            imgname[i] = ch;
                            if (ch > ' ')
                                    i++;
                            else {
                                    /**this is end of string, put in trailing nulls**/
                                    if (i >= 1) {
                                            // Overwrites the terminator with zeros, so indexOf(0)
                                            // below gives the name length: bytes 'B', 'G', '1',
                                            // 0x00 give "BG1".
                                            while (i < 9)
                                                    imgname[i++] = 0;

                                String str = String.valueOf(imgname, 0,
                                                            (new String(imgname)).indexOf(0));

                                            vimgnames.addElement(str); /**vect of str**/

                                            // skip the byte following the name
                                            try { ch = (char)ips.readByte(); }
                                            catch (IOException ioe) {
                                                    ioe.printStackTrace(); }
                                    } else {
                                            endOfFile = true; // an empty name ends the list
                                    }
                                    i = 0;
                                    lastImageNameIndex++;
                                    break;
                            } 
                    } 
            }

            // now copy the names from the vector into an array
            int vsize = vimgnames.size();
            // Names come back in read order. If an exception escapes the reads, null is returned
            // instead of an array.
            svec = new String[vsize];

            Enumeration venum = vimgnames.elements();
            int gi = 0;
            while (gi < vsize)
                svec[gi++] = ((String)(venum.nextElement()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return svec;
    }
}
