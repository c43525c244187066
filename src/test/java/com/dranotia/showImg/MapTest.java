/*
 * Checks that ColorScheme.map and FamilyId.map give three-digit, zero-padded ids, and that
 * FamilyId maps some ids to others, such as 25 and 33 to 010.
 */
package com.dranotia.showImg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapTest
{
	@Test
	public void colorSchemesArePaddedToThreeDigits()
	{
		assertEquals("007", ColorScheme.map(7));
		assertEquals("042", ColorScheme.map(42));
		assertEquals("123", ColorScheme.map(123));
	}

	@Test
	public void familyIdsArePaddedAndTheirAliasesMapped()
	{
		assertEquals("005", FamilyId.map(5));
		assertEquals("010", FamilyId.map(25));
		assertEquals("010", FamilyId.map(33));
		assertEquals("036", FamilyId.map(47));
		assertEquals("123", FamilyId.map(123));
	}
}
