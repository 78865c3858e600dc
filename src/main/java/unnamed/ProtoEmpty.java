/*
 * A message type with no fields. Its dynamicMethod answers the runtime's requests by index with
 * the initialization state, layout info, a new instance, a builder or the shared default. The
 * static block registers that default instance with GeneratedMessage when the class loads.
 */
package unnamed;

public final class ProtoEmpty extends GeneratedMessage {
  private static final ProtoEmpty D_I = new ProtoEmpty();

  @Override
  public final Object dynamicMethod(int method) {
    // The index is shifted by one, so method 1 maps to case 0; method 2 has no case and falls to
    // default.
    switch (method - 1) {
      case 0:
        // initialization state
        return (byte) 1;
      case 2:
        // message layout info
        return new RawInfo(D_I, "" ,null);
      case 3:
        return new ProtoEmpty();
      case 4:
        return new MessageBuilder(D_I);
      case 5:
        return D_I;
      default:
        throw null;
    }
  }

  static {
    GeneratedMessage.registerDefault(ProtoEmpty.class, D_I);
  }
}
