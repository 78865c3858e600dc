/*
 * Holds the standard Base64 alphabet, ending in + and /, as UTF-8 bytes obtained through
 * ByteStringFactory.
 */
package unnamed;

public abstract class Base642 {

  public static final byte[] alphabetBytes = ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

  static {
    ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
