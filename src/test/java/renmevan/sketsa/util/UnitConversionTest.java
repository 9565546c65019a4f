package renmevan.sketsa.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The conversions the class comments state.
 */
public class UnitConversionTest {

    @Test
    public void convertsAsTheTableAndCommentsState() {
        // px through the dpi, each way
        assertEquals(2d, UnitConversion.convert(192, UnitConversion.PX, UnitConversion.IN, 96), 1e-9);
        assertEquals(96d, UnitConversion.convert(25.4, UnitConversion.MM, UnitConversion.PX, 96), 1e-9);
        // a table conversion
        assertEquals(20d, UnitConversion.convert(2, UnitConversion.CM, UnitConversion.MM, 96), 1e-9);
        // same units, even px with another dpi
        assertEquals(7d, UnitConversion.convert(7, "px", "PX", 300), 0);
        // the table lookup is case sensitive: no entry, the value is unscaled
        assertEquals(2d, UnitConversion.convert(2, "CM", "mm", 96), 0);
    }

    @Test
    public void pointsAreSeventyTwoAnInchAndTwelveAPica() {
        assertEquals(72d, UnitConversion.convert(1, UnitConversion.IN, UnitConversion.PT, 96), 1e-9);
        assertEquals(12d, UnitConversion.convert(1, UnitConversion.PC, UnitConversion.PT, 96), 1e-9);
        assertEquals(25.4d, UnitConversion.convert(72, UnitConversion.PT, UnitConversion.MM, 96), 1e-9);
    }
}
