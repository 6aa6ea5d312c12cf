package com.solsalia.cardgame29.payloads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class NetworkStartNewSet
    extends GeneratedMessageLite<NetworkStartNewSet, NetworkStartNewSet.Builder>
    implements NetworkStartNewSetOrBuilder {
  private static final NetworkStartNewSet DEFAULT_INSTANCE = new NetworkStartNewSet();
  
  private static volatile Parser<NetworkStartNewSet> PARSER;
  
  static {
    GeneratedMessageLite.registerDefaultInstance(NetworkStartNewSet.class, DEFAULT_INSTANCE);
  }
  
  private NetworkStartNewSet() {}
  
  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Parser<NetworkStartNewSet> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
    switch (method) {
    default:
      throw new UnsupportedOperationException();
    case GET_PARSER:
      // lazily create the parser with double-checked locking
      Parser<NetworkStartNewSet> parser = PARSER;
      if (parser == null)
        synchronized (NetworkStartNewSet.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<NetworkStartNewSet>(DEFAULT_INSTANCE);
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
      return new NetworkStartNewSet();
    case SET_MEMOIZED_IS_INITIALIZED:
      break;
    } 
    return null;
  }
  
  public static NetworkStartNewSet getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<NetworkStartNewSet, Builder> implements NetworkStartNewSetOrBuilder {
    private Builder() {
      super(NetworkStartNewSet.DEFAULT_INSTANCE);
    }
  }
}
