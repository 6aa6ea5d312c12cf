package com.solsalia.cardgame29.payloads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class NetworkTrumpRevealEvent
    extends GeneratedMessageLite<NetworkTrumpRevealEvent, NetworkTrumpRevealEvent.Builder>
    implements NetworkTrumpRevealEventOrBuilder {
  private static final NetworkTrumpRevealEvent DEFAULT_INSTANCE = new NetworkTrumpRevealEvent();
  
  private static volatile Parser<NetworkTrumpRevealEvent> PARSER;
  
  static {
    GeneratedMessageLite.registerDefaultInstance(NetworkTrumpRevealEvent.class, DEFAULT_INSTANCE);
  }
  
  private NetworkTrumpRevealEvent() {}
  
  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Parser<NetworkTrumpRevealEvent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
    switch (method) {
    default:
      throw new UnsupportedOperationException();
    case GET_PARSER:
      // lazily create the parser with double-checked locking
      Parser<NetworkTrumpRevealEvent> parser = PARSER;
      if (parser == null)
        synchronized (NetworkTrumpRevealEvent.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<NetworkTrumpRevealEvent>(DEFAULT_INSTANCE);
            PARSER = parser;
          } 
        }  
      return parser;
    case GET_MEMOIZED_IS_INITIALIZED:
      return Byte.valueOf((byte)1);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case BUILD_MESSAGE_INFO:
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
    case NEW_BUILDER:
      return new Builder();
    case NEW_MUTABLE_INSTANCE:
      return new NetworkTrumpRevealEvent();
    case SET_MEMOIZED_IS_INITIALIZED:
      break;
    } 
    return null;
  }
  
  public static NetworkTrumpRevealEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<NetworkTrumpRevealEvent, Builder> implements NetworkTrumpRevealEventOrBuilder {
    private Builder() {
      super(NetworkTrumpRevealEvent.DEFAULT_INSTANCE);
    }
  }
}
