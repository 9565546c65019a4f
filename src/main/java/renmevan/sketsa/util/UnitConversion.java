/*
 * Converts lengths between px, mm, cm, in, pt and pc using a table of pairwise factors, with
 * pixels routed through inches at a resolution the caller gives.
 */
package renmevan.sketsa.util;

import java.util.HashMap;
import java.util.Map;

public class UnitConversion {
	public static final String PX = "px";
	public static final String MM = "mm";
	public static final String CM = "cm";
	public static final String IN = "in";
	public static final String PT = "pt";
	public static final String PC = "pc";
	
	private static final double DPI = 96d;
	
	/**
	 * Keys are the source unit followed by the destination unit, e.g. "cmmm" maps to 10.
	 * Multiplying a source value by the factor gives the destination value.
	 */
	protected static final Map<String, Double> UNIT_MAP = new HashMap<String, Double>();
	
	static {
		// inch
		UNIT_MAP.put("inpt", new Double(72d));
		UNIT_MAP.put("inpc", new Double(6d));
		UNIT_MAP.put("incm", new Double(2.54d));
		UNIT_MAP.put("inmm", new Double(25.4d));
		// point
		UNIT_MAP.put("ptin", new Double(1d/72d));
		UNIT_MAP.put("ptpc", new Double(1d/12d));
		UNIT_MAP.put("ptcm", new Double(2.54d/72d));
		UNIT_MAP.put("ptmm", new Double(0.35277777777777775d));
		// pica
		UNIT_MAP.put("pcin", new Double(1d/6d));
		UNIT_MAP.put("pcpt", new Double(12d));
		UNIT_MAP.put("pccm", new Double(2.54d/6d));
		UNIT_MAP.put("pcmm", new Double(4.2333333333333325d));
		// centimeter
		UNIT_MAP.put("cmin", new Double(1d/2.54d));
		UNIT_MAP.put("cmpt", new Double(72d/2.54d));
		UNIT_MAP.put("cmpc", new Double(6d/2.54d));
		UNIT_MAP.put("cmmm", new Double(10d));
		// millimeter
		UNIT_MAP.put("mmin", new Double(1d/25.4d));
		UNIT_MAP.put("mmpt", new Double(2.834645669291339d));
		UNIT_MAP.put("mmpc", new Double(0.23622047244094488d));
		UNIT_MAP.put("mmcm", new Double(1/10d));
	}
	
	/**
	 * Example: 192 px at 96 dpi to mm is first divided to 2 in, and "inmm" then gives 50.8. For in
	 * to px the key "inin" is absent, so the factor step is skipped and value × dpi is returned.
	 * Any other pair missing from the table returns the value unscaled.
	 */
	public static double convert(double value, String srcUnit, String dstUnit, double dpi) {
		if (srcUnit.equalsIgnoreCase(dstUnit)) {
			return value;
		}
		
		double val = value;
		String sUnit = srcUnit;
		String dUnit = dstUnit;
		
		if (PX.equalsIgnoreCase(srcUnit)) {
			// first convert to inch
			val = (value / dpi);
			
			if (IN.equalsIgnoreCase(dstUnit)) {
				return val;
			}
			
			sUnit = IN;
		}
		
		if (PX.equalsIgnoreCase(dstUnit)) {
			dUnit = IN;
		}
		
		Double factor = UNIT_MAP.get(sUnit + dUnit);
		if (factor != null) {
			val = val * factor;
		}
		
		if (PX.equalsIgnoreCase(dstUnit)) {
			val = val * dpi;
		}
		
		return val;
	}
}
