package com.solsalia.cardgame29.payloads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class NetworkStartNewGame
    extends GeneratedMessageLite<NetworkStartNewGame, NetworkStartNewGame.Builder>
    implements NetworkStartNewGameOrBuilder {
  private static final NetworkStartNewGame DEFAULT_INSTANCE = new NetworkStartNewGame();
  
  private static volatile Parser<NetworkStartNewGame> PARSER;
  
  static {
    GeneratedMessageLite.registerDefaultInstance(NetworkStartNewGame.class, DEFAULT_INSTANCE);
  }
  
  private NetworkStartNewGame() {}
  
  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Parser<NetworkStartNewGame> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
    switch (method) {
    default:
      throw new UnsupportedOperationException();
    case GET_PARSER:
      // lazily create the parser with double-checked locking
      Parser<NetworkStartNewGame> parser = PARSER;
      if (parser == null)
        synchronized (NetworkStartNewGame.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<NetworkStartNewGame>(DEFAULT_INSTANCE);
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
      return new NetworkStartNewGame();
    case SET_MEMOIZED_IS_INITIALIZED:
      break;
    } 
    return null;
  }
  
  public static NetworkStartNewGame getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static final class Builder extends GeneratedMessageLite.Builder<NetworkStartNewGame, Builder> implements NetworkStartNewGameOrBuilder {
    private Builder() {
      super(NetworkStartNewGame.DEFAULT_INSTANCE);
    }
  }
}
