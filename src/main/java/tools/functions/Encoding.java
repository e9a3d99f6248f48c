/*
 * Decoding returns its argument unchanged, so null gives null.
 */
package tools.functions;

/**
 * The ad ids pass through here on their way from the resources to the ad SDKs; they are kept as
 * given.
 */
public class Encoding {
	public static String Decoding(String value) {
		return value;
	}
}
