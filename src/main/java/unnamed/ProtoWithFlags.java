/*
 * A message type with two long fields and an int flags field, using the same index dispatch as the
 * field-less message. Its layout info carries three object entries, and the static block registers
 * the default instance at class load.
 */
package unnamed;

public final class ProtoWithFlags extends GeneratedMessage {
  private static final ProtoWithFlags D_I = new ProtoWithFlags();

  private long valueOne_;
  private long valueTwo_;
  private int flags_;

  @Override
  public final Object dynamicMethod(int method) {
    // Methods 1, 3, 4, 5 and 6 are answered; any other value reaches the default branch.
    switch (method - 1) {
      case 0:
        // initialization state
        return (byte) 1;
      case 2:
        // message layout info
        Object[] args = {"", "", ""};
        return new RawInfo(D_I, "" ,args);
      case 3:
        return new ProtoWithFlags();
      case 4:
        return new MessageBuilder(D_I);
      case 5:
        return D_I;
      default:
        throw null;
    }
  }

  static {
    GeneratedMessage.registerDefault(ProtoWithFlags.class, D_I);
  }
}
