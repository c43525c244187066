/*
 * Maps a family id to a zero-padded three-digit string, first folding 33 and 25 to 10 and 47 to
 * 36; 47 gives "036".
 */
package com.dranotia.showImg;

public class FamilyId
{
	public static String map(int familyId)
	{
		switch (familyId)
		{
			case 33:
			case 25:
						familyId = 10;
						break;
			case 47: 
						familyId = 36;
						break;
		}

		String familyIdStr = ("" + familyId);
		switch (familyIdStr.length())
		{
			case 1:	familyIdStr = ("00" + familyIdStr); break;
			case 2:	familyIdStr = ("0" + familyIdStr); break;
		}

		return familyIdStr;
	}
}
