/*
 * Checks that GraphicsInput's value comparison looks at the project, the maximum width and the
 * object ids up to their 0 terminator, and that copyValueOf takes over another input's values.
 */
package com.dranotia.showImg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GraphicsInputTest
{
	private static GraphicsInput input(int... objectIds)
	{
		return new GraphicsInput(new ClasspathImageDataLoader("DEMO"), 0, 200, 100, objectIds, true);
	}

	@Test
	public void equalSettingsAndIdsUpToTheTerminatorAreEqual()
	{
		// Ids after the 0 entry are not compared, so the 7 here and the 9 below do not count.
		GraphicsInput input = input(1, 2, 0, 7);

		assertTrue(input.isValueEqualTo(input(1, 2, 0, 9)));
		assertFalse(input.isValueEqualTo(input(1, 3, 0, 7)));
		GraphicsInput other = input(1, 2, 0, 7);
		// Width 199 against 200 is enough to make the inputs differ.
		other.setMaxImageWidth(199);
		assertFalse(input.isValueEqualTo(other));
		assertFalse(input.isValueEqualTo(null));
		// a null project id differs from DEMO
		assertFalse(new GraphicsInput(new ClasspathImageDataLoader(null), 0, 200, 100, new int[] { 1, 2, 0 }, true)
			.isValueEqualTo(input));
	}

	@Test
	public void copyValueOfHoldsTheGivenInputsValues()
	{
		GraphicsInput other = input(3, 0);
		other.setMaxImageWidth(199);

		// copyValueOf returns an input, so the comparison can be chained straight onto it.
		assertTrue(input(1, 2, 0).copyValueOf(other).isValueEqualTo(other));
	}
}
