// Stand-in for the Encryption library's Base64: bytes to Base64 text and back.
package anywheresoftware.b4a.agraham.encryption;

public class Base64 {
	public String EncodeBtoS(byte[] data, int start, int count) {
		return java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(data, start, start + count));
	}
	public byte[] DecodeStoB(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
