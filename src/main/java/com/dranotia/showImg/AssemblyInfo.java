/*
 * Holds one bitmap's assembly settings plus its stacking position; the sized constructor allocates
 * equal-length color translation arrays and zeroes every inherited field it sets.
 */
package com.dranotia.showImg;

class AssemblyInfo extends OneBmpData
{
	int physicalOrder;				// Position this bitmap should appear from bottom (0) to top (N).

	AssemblyInfo(int num_colors, int physical)
	{
		try {
			old_color = new byte[num_colors];
			new_color = new byte[num_colors];
			physicalOrder = physical;
			xtype = ytype = 0;
			wFlagsA = 0;
			xStart = yStart = 0;
			xSize = ySize = 0;
			wBuildOrder = wBitmapID = 0;
			wBmpSizesInx = 0;
			transparent_color = 0;
			for (int i = 0; i < num_colors; i++)
			{
				old_color[i] = new_color[i] = 0;
			}
		} catch (Exception e) {
			// A failed allocation, such as a negative num_colors, is only printed.
			e.printStackTrace();
		}
	}

	AssemblyInfo()
	{
	}
}
