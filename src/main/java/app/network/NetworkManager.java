/*
 * Turns protobuf messages into a binary frame for a Connection and turns incoming frames back into
 * messages for registered receivers. Incoming bytes reach incomingHandler, which calls parseFrame.
 * A frame with a channel id and a sequence other than "-1" goes through enqueueInOrder, which
 * releases frames per channel in sequence order; any other frame goes straight to deliver. deliver
 * decodes the payload and passes it to the receivers registered with addListener for its class,
 * filtered by destination entity. send checks the message, builds a frame with buildFrame and
 * keeps the caller's DeliveryHandler under a random id until the Connection confirms delivery.
 * init must run before connect, send or any method that uses the connection, the presence
 * controller or the config.
 */
package app.network;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.solsalia.cardgame29.payloads.JoinRequest;
import com.solsalia.cardgame29.payloads.JoinResult;
import com.solsalia.cardgame29.payloads.Presence;
import com.solsalia.cardgame29.payloads.UserProfile;

import api.AppNetworkManager;
import api.ConnectionConfig;
import api.MessageCallback;
import api.MessageOptions;
import api.MessageReceiver;
import api.PresenceListener;
import app.log.EventLoggerHolder;
import app.log.TaggedLogger;
import network.Connection;
import network.ConnectionListener;
import network.DataListener;
import network.DeliveryHandler;
import network.MessageListener;
import network.PresenceTopic;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkManager implements AppNetworkManager, NetworkHost {

  private static final TaggedLogger logger = TaggedLogger.getInstance("NetworkManager");
  /**
   * Created on first use by getInstance, which takes no lock.
   */
  private static NetworkManager instance;


  private MqttClientFactory factory;
  private Connection endpointManager;
  private PresenceController routingManager;

  private ConnectionConfig config;
  private PresenceTopic presenceChannel;
  private String appVersion;

  /**
   * Target ids that send accepts for a SPECIFIC target; the constructor fills it with 1 to 5.
   */
  private HashSet specificTargets = new HashSet();
  /**
   * interestedEntities and interestedListeners hold parallel lists keyed by payload class:
   * position i in one belongs to position i in the other. addListener appends to both,
   * removeListener removes from both at the same position, and deliver depends on that pairing.
   */
  private HashMap interestedEntities = new HashMap();
  private HashMap interestedListeners = new HashMap();

  private AtomicBoolean connected = new AtomicBoolean(false);
  private AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * Maps a random message id to the caller's DeliveryHandler until the connection reports that
   * message as delivered.
   */
  private HashMap pendingCallbacks = new HashMap();



  /**
   * The three maps below are keyed by the channel id read from a frame: its reorder queue, its
   * next expected sequence number and its pending timeout. They are only changed while holding
   * this object's lock.
   */
  private HashMap reorderQueues = new HashMap();
  private HashMap expectedSequences = new HashMap();
  private HashMap timeoutTasks = new HashMap();

  /**
   * Outgoing sequence counter. It starts at 1, buildFrame advances it once per sequenced frame and
   * disconnect resets it.
   */
  private int sequenceNumber = 1;

  /**
   * A single thread runs the 60 second waits for missing sequence numbers.
   */
  private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

  private ConnectionListener connectionListener = null;

  /**
   * Receives raw bytes from the connection; the same handler is passed to subscribe, sendRequest
   * and subscribeWithCallback.
   */
  DataListener incomingHandler = new DataListener() {
    @Override
    public void onData(byte[] data) {
      Frame frame = NetworkManager.this.parseFrame(data);
      if (frame == null) {
        return;
      }
      // A frame without the trailing channel and sequence fields has a null channelId and never
      // goes through ordering.
      if (frame.channelId != null) {
        String sequenceText = frame.sequenceText;
        // Sequenced messages go through the reordering queue
        if (sequenceText != null && !sequenceText.equals("-1")) {
          NetworkManager.this.enqueueInOrder(frame);
          return;
        }
      }
      // A sequence of -1 only marks the frame as unsequenced in the trace log.
      NetworkManager.this.deliver(frame.source, frame.appVersion, frame.destination, frame.parser, frame.payload, -1);
    }
  };

  private NetworkManager()
  {

    specificTargets.add(1);
    specificTargets.add(2);
    specificTargets.add(3);
    specificTargets.add(4);
    specificTargets.add(5);
  }

  /**
   * Decodes the payload with the parser chosen from the frame's message type; a protobuf parse
   * error is logged and the message is dropped. The receivers are found by the runtime class of
   * the decoded object, so it must equal the class given to addListener. Unless the destination is
   * 127 (broadcast, shown as "ALL"), only receivers whose paired entity id equals the destination
   * stay. For example, with destination 2, entities [1, 2] and receivers [A, B], only B is called.
   */
  private void deliver(
          int source,
          String appVersion,
          int destination,
          Parser parser,
          byte[] payload,
          int sequenceNumber)
  {
    Object object = null;
    try {
      object = parser.parseFrom(payload);

    } catch (InvalidProtocolBufferException e) {
      logger.debug(
              "AppNetworkManager",
              "Exception in parsing incoming buffer " + e.getMessage());
      return;
    }

    logger.trace("AppNetworkManager",
            "\nReceived with SequenceNumber ".concat(
                    String.valueOf(
                            sequenceNumber)).concat(
                    " from ").concat(
                    entityName(source)).concat(
                    " --> ").concat(
                    entityName(destination)).concat(
                    describe(object)).concat(
                    "\n"));

    List interestedEntityList = (List)this.interestedEntities.get(object.getClass());
    List registeredListenerList = (List)this.interestedListeners.get(object.getClass());
    // Filter a copy so the registered listeners stay untouched
    List interestedListenerList = registeredListenerList != null ? new ArrayList(registeredListenerList) : null;
    if(interestedEntityList == null || interestedEntityList.size() == 0 || interestedListenerList==null) {
      logger.warning("AppNetworkManager",
              "InterestedEntityList is empty for incoming message returning. Dropping Message");
      return;
    } else if (destination != 127) {
      Iterator iterator = interestedEntityList.iterator();
      // Walks the entity list and the copied receiver list in step, removing a receiver whenever
      // its paired entity does not match.
      for (Iterator iterator1 = interestedListenerList.iterator(); iterator.hasNext(); ) {
        MessageCallback messageCallback = (MessageCallback) iterator.next();
        iterator1.next();
        if (messageCallback.getEntityId() != destination)
          iterator1.remove();
      }

    }
    boolean fromHost = false;
    // No receivers can remain here only when every entity had a different destination.
    if (interestedListenerList.size() == 0) {
      logger.warning("AppNetworkManager",
              "No one is interested in the incoming message. Dropping Message");
      return;
    }

    // Messages from the host are flagged for the receivers
    if (source == 5)
      fromHost = true;
    // Each remaining receiver gets the decoded object, the source id, the host flag and the
    // sender's app version.
    Iterator iteratorForReceiver = interestedListenerList.iterator();
    while (iteratorForReceiver.hasNext()) {
      MessageReceiver messageReceiver = (MessageReceiver) iteratorForReceiver.next();
      messageReceiver.receive(object, source, fromHost, appVersion);
    }
  }

  /**
   * Used only by describe for logging. For Presence, JoinRequest and JoinResult it builds new
   * messages whose UserProfile avatar bytes are replaced by a placeholder text, leaving the given
   * object unchanged; other types are returned as they are. If building fails with
   * UninitializedMessageException or NullPointerException, the error is logged and the original
   * payload is returned.
   */
  private Object redact(Object payload) {
    try {
      Object redactPayload = payload;

      if (redactPayload instanceof Presence) {

        Presence payloadToRedact = (Presence) payload;
        List<Presence.Entity> entityList = payloadToRedact.getEntityListList();
        List<Presence.Entity> resList = new ArrayList<>();

// Handle null or empty list safely
        if (entityList != null && !entityList.isEmpty()) {
          for (Presence.Entity entity : entityList) {
            // Each entity's information bytes are parsed again as a UserProfile; if they do not
            // parse, the entity is kept unchanged.
            byte[] userProfilePayload = entity.getEntityInformation().toByteArray();
            try {
              UserProfile userProfile = UserProfile.parseFrom(userProfilePayload);
              if (userProfile.hasAvatarBytes()) {

                UserProfile newProfile = (UserProfile) UserProfile.newBuilder(userProfile).clearAvatarBytes().setAvatarBytes(ByteString.copyFrom("<REDACTED>".getBytes())).build();

                Presence.Entity newEntity = (Presence.Entity) Presence.Entity.newBuilder(entity).setEntityInformation(newProfile.toByteString()).build();

                resList.add(newEntity);
              } else {

                resList.add(entity);
              }

            } catch (InvalidProtocolBufferException e) {
              resList.add(entity);
            }

          }
        }
        // The entity list is rebuilt even when empty, and it keeps the original order of the
        // entities.
        redactPayload = Presence.newBuilder(payloadToRedact).clearEntityList().addAllEntityList(resList).build();
        return redactPayload;
      }

      else if (redactPayload instanceof JoinRequest) {

        JoinRequest payloadToRedact = (JoinRequest) payload;

        UserProfile userProfileInfo = payloadToRedact.getUserProfile();

        if (userProfileInfo.hasAvatarBytes()) {
          userProfileInfo = (UserProfile) UserProfile.newBuilder(userProfileInfo).clearAvatarBytes().setAvatarBytes(ByteString.copyFrom("<REDACTED>".getBytes())).build();

        }
        redactPayload = JoinRequest.newBuilder(payloadToRedact).setUserProfile(userProfileInfo).build();

      }
      else if (redactPayload instanceof JoinResult) {
        JoinResult payloadToRedact = (JoinResult) payload;
        UserProfile tempUserProfile = payloadToRedact.getUserProfile();
        // A JoinResult without a profile is returned unchanged.
        if (payloadToRedact.hasUserProfile()) {
          if (tempUserProfile.hasAvatarBytes()) {

            tempUserProfile = (UserProfile) UserProfile.newBuilder(tempUserProfile)
                    .clearAvatarBytes()
                    .setAvatarBytes(
                            ByteString.copyFrom(
                                    "<REDACTED>".getBytes()
                            )
                    )
                    .build();


          }

          redactPayload = JoinResult.newBuilder(payloadToRedact).setUserProfile(tempUserProfile).build();
        } else
          return redactPayload;
      }


      return redactPayload;
    }

    catch (UninitializedMessageException | NullPointerException e) {
      logger.debug("AppNetworkManager", "Exception in redacting payload " + e.getMessage());
      HashMap hashMap = new HashMap();
      hashMap.put("Redact_Error", true);
      logger.error(e, hashMap);
    }



    return payload;
  }

  /**
   * Cancels only timers that have not finished, without interrupting one that is already running,
   * then forgets every channel's timer. disconnect and onSequenceTimeout call it while already
   * holding the same reentrant lock.
   */
  private synchronized void cancelTimeouts() {
    Iterator iterator = this.timeoutTasks.values().iterator();
    while (iterator.hasNext()) {
      Future scheduledFuture = (Future)iterator.next();
      if (scheduledFuture != null && !scheduledFuture.isDone())
        scheduledFuture.cancel(false);
    }
    this.timeoutTasks.clear();
  }

  /**
   * Formats the redacted message's toString for trace logs: each line is indented three spaces,
   * "{" is inserted before the second line and "}" is appended. For example, "a: 1\nb: 2" becomes
   * "   a: 1\n{\n   b: 2\n}".
   */
  private String describe(Object object) {

    Object payload = redact(object);

    StringBuffer stringBuffer = new StringBuffer("");
    int i = 0;
    String[] lines = payload.toString().split("\n");
    int count = lines.length;
    for (int index = 0; index < count; index++) {
      String str = lines[index];
      if (i == 1) {
        stringBuffer.append("{\n   " + str + "\n");
      } else {
        stringBuffer.append("   " + str + "\n");
      }
      i++;
    }

    stringBuffer.append("}");
    return stringBuffer.toString();
  }
  /**
   * Label used in log lines: 127 is ALL, 5 is HOST, 6 and 7 have fixed names, and any other id is
   * "Player n".
   */
  private String entityName(int entityId) {
    if (entityId == 127)
      return "ALL";
    if (entityId == 5)
      return "HOST";
    if (entityId == 6)
      return "PresenceController";
    if (entityId == 7)
      return "UnassignedPlayer";
    return "Player ".concat(
            String.valueOf(entityId));
  }

  /**
   * The returned instance still needs init before its network methods can be used.
   */
  public static NetworkManager getInstance()
  {
    if (instance == null)
    {
      instance = new NetworkManager();
    }
    return instance;
  }

  /**
   * The first frame seen on a channel sets that channel's expected number to its own sequence. A
   * frame below the expected number is dropped; otherwise it is queued, and the queue head is
   * delivered as long as it equals the expected number, which then goes up by one. For example,
   * with 4 expected, frame 6 is queued and a timer starts. When 4 arrives it is delivered, 5
   * becomes expected and the timer is cancelled, but the head is still 6, so a new timer starts
   * for 5. Sequence text that is not a decimal number makes Integer.parseInt throw
   * NumberFormatException.
   */
  private synchronized void enqueueInOrder(Frame m) {
    int seq;
    PriorityBlockingQueue reorderingQueue = (PriorityBlockingQueue)this.reorderQueues.get(m.channelId);
    if (reorderingQueue == null) {
      reorderingQueue = new PriorityBlockingQueue();
      this.reorderQueues.put(m.channelId, reorderingQueue);
    }
    AtomicInteger exptectedSequenceNumber = (AtomicInteger)this.expectedSequences.get(m.channelId);
    if (exptectedSequenceNumber == null) {
      exptectedSequenceNumber = new AtomicInteger(Integer.parseInt(m.sequenceText));
      this.expectedSequences.put(m.channelId, exptectedSequenceNumber);
    }
    // A repeat of a number that was already delivered is below the expected number and is
    // discarded here.
    if (Integer.parseInt(m.sequenceText) != -1 && Integer.parseInt(m.sequenceText) < exptectedSequenceNumber.get()) {
      logger.trace("AppNetworkManager", "Dropping message as sequence number is less than expected ".concat(String.valueOf(m.messageType)));
      return;
    }
    QueuedMessage queuedMessage = new QueuedMessage(m.source, m.appVersion, m.destination, m.parser, m.payload, Integer.parseInt(m.sequenceText));
    reorderingQueue.add(queuedMessage);

    // Drains every consecutive frame that is ready; an empty queue returns without logging
    // anything out of order.
    for (;;) {
      if (reorderingQueue.isEmpty())
        return;
      QueuedMessage head = (QueuedMessage) reorderingQueue.peek();
      if (head.sequence == exptectedSequenceNumber.get()) {
        QueuedMessage deliver = (QueuedMessage) reorderingQueue.poll();
        this.deliver(deliver.source, deliver.appVersion, deliver.destination, deliver.parser, deliver.payload, deliver.sequence);
        exptectedSequenceNumber.incrementAndGet();
        // Any progress on the channel removes its timer, whether that timer is still pending or
        // already done.
        ScheduledFuture scheduledFuture = (ScheduledFuture)this.timeoutTasks.get(m.channelId);
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
          scheduledFuture.cancel(false);
          this.timeoutTasks.remove(m.channelId);
          continue;
        }
        if (scheduledFuture != null) {
          this.timeoutTasks.remove(m.channelId);
          continue;
        }
        continue;
      }
      // The head is ahead of the expected number, so there is a gap; its number is kept for the
      // log message.
      seq = head.sequence;
      break;
    }
    logger.trace("AppNetworkManager", "Out of order message detected for message type ".concat(String.valueOf(m.messageType)).concat(" expected ").concat(String.valueOf(exptectedSequenceNumber.get())).concat(" got ").concat(String.valueOf(seq)));
    EventLoggerHolder.getInstance().getLogger().onEvent(PresenceEventType.OUT_OF_ORDER_MESSAGE, null);
    logger.error(new RuntimeException("Out of order message detected for message type ".concat(String.valueOf(m.messageType)).concat(" expected ").concat(String.valueOf(exptectedSequenceNumber.get())).concat(" got ").concat(String.valueOf(seq))), new HashMap());
    // Only one timer exists per channel; a timer already pending keeps the expected number
    // captured when it was created.
    ScheduledFuture fut = (ScheduledFuture) this.timeoutTasks.get(m.channelId);
    int expected = exptectedSequenceNumber.get();
    if (fut == null) {
      // The expected number is captured now so the timeout can tell whether any frame was
      // delivered in the meantime.
      ScheduledFuture future = scheduler.schedule(() -> onSequenceTimeout(m, expected), 60, TimeUnit.SECONDS);
      this.timeoutTasks.put(m.channelId, future);
    }
  }

  /**
   * Runs on the scheduler thread after 60 seconds. If disconnect has cleared the channel's state,
   * it does nothing. If the expected number has not moved since the timer was set, it reports the
   * channel's peer as disconnected (passing true, where the presence callback in
   * registerForPeerPresence passes false) and cancels the timers of every channel. If the number
   * has moved, nothing happens.
   */
  private synchronized void onSequenceTimeout(Frame m, int expected) {
    if (this.expectedSequences.get(m.channelId) == null)
      return;
    int next = ((AtomicInteger)this.expectedSequences.get(m.channelId)).get();
    if (expected == next) {
      logger.trace("AppNetworkManager", "No message arrived for sequence number ".concat(String.valueOf(expected)).concat(" closing connection"));
      EventLoggerHolder.getInstance().getLogger().onEvent(PresenceEventType.OUT_OF_ORDER_MESSAGE, null);
      logger.error(new RuntimeException("No message arrived for sequence number ".concat(String.valueOf(expected)).concat(" closing connection")), new HashMap());
      this.routingManager.onPeerDisconnected(m.channelId, true);
      cancelTimeouts();
    }
  }

  /**
   * Frame layout: destination byte, source byte, version length byte n, n version bytes, a 2-byte
   * message type, a 4-byte payload length and the payload. An optional trailer follows with a
   * 4-byte length and channel text, then a 4-byte length and sequence text. Returns null when the
   * data is shorter than 6 bytes or the type has no registered parser. Arrays.copyOfRange pads
   * with zeros past the end of the array and throws if the start lies beyond it.
   */
  private Frame parseFrame(byte[] data) {
    if (data == null || data.length < 6) {
      logger.debug("AppNetworkManager", "Payload is either null or payload length is less than 6");
      return null;
    }
    int i = 0;
    // Destination and source are read as signed bytes, so a value above 127 comes out negative.
    int destination = data[i++];
    int source = data[i++];
    int versionLength = data[i++];
    byte[] versionBytes = Arrays.copyOfRange(data, i, i + versionLength);
    String appVersion = new String(versionBytes);
    i += versionLength;
    // Message type is stored low byte first
    int messageType = data[i++];
    // Java bytes are signed; adding 256 maps, for example, byte 0xFF from -1 to 255.
    if (messageType < 0)
      messageType += 256;
    int highByte = data[i++];
    if (highByte < 0)
      highByte += 256;
    // Low byte first: bytes 0x34 then 0x12 give 0x1234, which is 4660.
    messageType = messageType | highByte << 8;
    Parser protoPayload = PayloadRegistry.getInstance().getPayload(messageType);
    if (protoPayload == null) {
      logger.verbose("AppNetworkManager", "Parser not found for Message Type ".concat(String.valueOf(messageType)));
      return null;
    }
    // ByteBuffer reads big-endian by default, which matches how buildFrame writes the length.
    int length = ByteBuffer.wrap(Arrays.copyOfRange(data, i, i + 4)).getInt();
    i += 4;
    byte[] payload = Arrays.copyOfRange(data, i, i + length);
    i += length;
    String channelId = null;
    String sequenceText = null;
    // The trailer is read only when more than 4 bytes remain after the payload. Its first string
    // is the sender id written by buildFrame, so ordering is kept per sender id. Strings are
    // decoded with the platform default charset.
    if (data.length > i + 4) {
      length = ByteBuffer.wrap(Arrays.copyOfRange(data, i, i + 4)).getInt();
      i += 4;
      byte[] channelBytes = Arrays.copyOfRange(data, i, i + length);
      channelId = new String(channelBytes);
      i += length;
      length = ByteBuffer.wrap(Arrays.copyOfRange(data, i, i + 4)).getInt();
      i += 4;
      byte[] sequenceBytes = Arrays.copyOfRange(data, i, i + length);
      sequenceText = new String(sequenceBytes);
    }
    return new Frame(destination, source, appVersion, messageType, protoPayload, payload, channelId, sequenceText);
  }

  /**
   * Writes the layout that parseFrame reads. The fixed 9 bytes are 3 header bytes, 2 type bytes
   * and a 4-byte payload length. For example, version "1.0" with a 10-byte payload gives 9 + 3 +
   * 10 = 22 bytes; with the extended header, sender "abc" and sequence "7" it gives 22 + 4 + 3 + 4
   * + 1 = 34 bytes.
   */
  private byte[] buildFrame(
          Object message,
          MessageCallback sender,
          MessageOptions options,
          boolean sequenced) {
    Integer integer = PayloadRegistry.getInstance().getIdForClass(message.getClass());
    byte sourceId = (byte)sender.getEntityId();
    // A broadcast is written as 127, the value deliver treats as addressed to all.
    byte destinationId = (options.getTargetType() == MessageOptions.TargetType.ALL) ? Byte.MAX_VALUE : (byte)options.getTargetId();
    byte[] versionBytes = this.appVersion.getBytes();
    byte[] payloadBytes = ((MessageLite)message).toByteArray();
    String senderId = this.config.getSenderId();
    byte[] senderBytes = senderId.getBytes();
    // The sequence travels as decimal text; "-1" marks a frame that receivers deliver without
    // ordering.
    byte[] sequenceBytes = sequenced ? String.valueOf(this.sequenceNumber).getBytes() : "-1".getBytes();

    byte[] frame = null;
    if(this.config.hasExtendedHeader()) {
      frame = new byte[9 + versionBytes.length + payloadBytes.length + 4 + senderBytes.length + 4 + sequenceBytes.length];

    } else {

      frame = new byte[9 + versionBytes.length + payloadBytes.length];

    }
    int offset = 0;
    frame[offset++] = destinationId;
    frame[offset++] = sourceId;
    // The version length must fit in one byte, since it is cast to a byte here.
    frame[offset++] = (byte)versionBytes.length;
    System.arraycopy(versionBytes, 0, frame, offset, versionBytes.length);
    offset += versionBytes.length;
    // Low byte first, matching how parseFrame rebuilds the type.
    frame[offset++] = (byte)(integer.intValue() & 0xFF);
    frame[offset++] = (byte)(integer.intValue() >> 8 & 0xFF);
    byte[] payloadLength = ByteBuffer.allocate(4).putInt(payloadBytes.length).array();
    System.arraycopy(payloadLength, 0, frame, offset, 4);
    offset += 4;
    System.arraycopy(payloadBytes, 0, frame, offset, payloadBytes.length);
    offset += payloadBytes.length;
    if(this.config.hasExtendedHeader()) {
      byte[] senderLength = ByteBuffer.allocate(4).putInt(senderBytes.length).array();
      System.arraycopy(senderLength, 0, frame, offset, 4);
      offset += 4;
      System.arraycopy(senderBytes, 0, frame, offset, senderBytes.length);
      offset += senderBytes.length;
      byte[] channelLength = ByteBuffer.allocate(4).putInt(sequenceBytes.length).array();
      System.arraycopy(channelLength, 0, frame, offset, 4);
      offset += 4;
      System.arraycopy(sequenceBytes, 0, frame, offset, sequenceBytes.length);
    }
    // The counter advances for every sequenced frame, even when no extended header is written and
    // the number never leaves this device.
    if (sequenced)
      this.sequenceNumber++;
    return frame;
  }

  /**
   * Keeps the channel for later presence calls and builds the identity from it and the configured
   * sender id. The caller's listener is wrapped so the presence controller learns of each state
   * change before the caller does.
   */
  @Override
  public void connect(PresenceTopic channel, ConnectionListener listener) {
    logger.trace("AppNetworkManager", "Connect called");
    this.presenceChannel = channel;
    PresenceController.DeviceScopedIdentity identity = new PresenceController.DeviceScopedIdentity(channel, this.config.getSenderId());

    this.connectionListener = new ConnectionListener() {
      @Override
      public void onStateChanged(boolean alreadyConnected, boolean reconnect) {
        logger.warning("AppNetworkManager", "Connected alreadyConnected " + alreadyConnected + " reconnect " + reconnect);

        routingManager.onConnected(channel, alreadyConnected, reconnect);
        listener.onStateChanged(alreadyConnected, reconnect);
      }

      @Override
      public void onError(Connection.ConnectionError error, Throwable throwable) {
        logger.warning("AppNetworkManager", "Failed to connect");
        listener.onError(error, throwable);

      }

      @Override
      public void onReconnecting(boolean reconnecting) {
        logger.warning("AppNetworkManager", "Connection lost");
        listener.onReconnecting(false);

      }
    };
    this.endpointManager.connect(identity, this.connectionListener);
  }

  /**
   * Returns false for a message that is not protobuf, a null app version, null options or a
   * SPECIFIC target outside 1 to 5. Throws when the class has no registered payload id. A true
   * result means the frame was handed to the connection, not that it was delivered.
   */
  @Override
  public boolean send(
          Object message,
          PresenceTopic channel,
          MessageCallback sender,
          MessageOptions options,
          DeliveryHandler deliveryHandler,
          boolean sequenced) {
    if (!(message instanceof MessageLite)) {
      logger.debug("AppNetworkManager", "The object is not created using Protobuf. Not sending payload");
      return false;
    }
    if (this.appVersion == null) {
      logger.debug("AppNetworkManager", "App Version cannot be null. Not sending Payload");
      return false;
    }
    if (options == null ||
            (options.getTargetType() == MessageOptions.TargetType.SPECIFIC &&
            !this.specificTargets.contains(options.getTargetId()))) {
      logger.verbose("AppNetworkManager", "Invalid destination");
      return false;
    }
    Integer integer = PayloadRegistry.getInstance().getIdForClass(message.getClass());
    if (integer == null)
      throw new RuntimeException("May be you did not add the Payload to the Payload Registry ".concat(String.valueOf(message.getClass())));
    byte[] frame = buildFrame(message, sender, options, sequenced);
    String messageId = UUID.randomUUID().toString();
    this.pendingCallbacks.put(messageId, deliveryHandler);
    // A null channel only changes the log line; the frame is still passed to the connection.
    if (channel == null) {
      logger.trace("AppNetworkManager", "Channel is NUll for sending");
    } else {
      logger.trace("AppNetworkManager", "Message ID : " + messageId + " on channel " + channel.getTopic() + "\nSending " + sender + " --> " + options + describe(message) + "\n");
    }
    this.endpointManager.send(frame, channel, new DeliveryHandler() {
      @Override
      public void onDelivered() {
        // The handler is removed after the first delivery report; a null handler from the caller
        // is simply not called.
        DeliveryHandler callback = (DeliveryHandler)NetworkManager.this.pendingCallbacks.get(messageId);
        if (callback != null)
          callback.onDelivered();
        NetworkManager.this.pendingCallbacks.remove(messageId);
        logger.trace("AppNetworkManager", "Message ID : ".concat(messageId).concat(" has been delivered to broker"));
      }
    });
    return true;
  }

  @Override
  public void unregisterPresence() {
    logger.trace("AppNetworkManager", "unRegisterPresenceEndpoint called");
    this.endpointManager.isReady(this.presenceChannel);
  }

  @Override
  public void goOnline(MessageCallback entity, byte[] data) {
    logger.trace("AppNetworkManager", "goOnline called for".concat(entityName(entity.getEntityId())));
    this.routingManager.goOnline(entity, data);
  }

  /**
   * The presence controller is stopped before the connection. Under the lock, the outgoing
   * counter, the per-channel expectations and the queues are then reset and the timers cancelled,
   * so the first frame per channel after reconnecting sets a new baseline.
   */
  @Override
  public void disconnect() {
    logger.trace("AppNetworkManager", "Disconnect called");
    this.routingManager.disconnect();
    this.endpointManager.disconnect();
    synchronized (this) {
      this.sequenceNumber = 1;
      this.expectedSequences.clear();
      this.reorderQueues.clear();
      cancelTimeouts();
    }
  }

  /**
   * Returns the connection's sendRequest result; registerEndpoint makes the same call with false
   * instead of true.
   */
  @Override
  public boolean unregisterEndpoint(PresenceTopic channel) {
    logger.trace("AppNetworkManager", "UnRegister Endpoint called " + channel.getTopic());
    boolean send = this.endpointManager.sendRequest(channel, true, this.incomingHandler);
    return send;
  }

  /**
   * Removes every pairing whose receiver is this exact instance (compared with ==), taking the
   * entry at the same position from both lists so they stay aligned.
   */
  @Override
  public void removeListener(Class payloadClass, MessageReceiver receiver) {
    List interestedEntityList = (List)this.interestedEntities.get(payloadClass);
    List interestedListenerList = (List)this.interestedListeners.get(payloadClass);
    if (interestedListenerList == null || interestedEntityList == null)
      return;
    Iterator listenerIterator = interestedListenerList.iterator();
    for (Iterator entityIterator = interestedEntityList.iterator(); listenerIterator.hasNext(); ) {
      MessageReceiver messageReceiver = (MessageReceiver) listenerIterator.next();
      entityIterator.next();
      if (messageReceiver == receiver) {
        entityIterator.remove();
        listenerIterator.remove();
      }
    }
  }

  /**
   * Appends to both lists so that the entity and receiver share a position. Adding the same
   * receiver twice makes it receive each matching message twice.
   */
  @Override
  public void addListener(Class payloadClass, MessageReceiver receiver, MessageCallback entity) {
    List interestedEntityList = (List)this.interestedEntities.get(payloadClass);
    if (interestedEntityList == null) {
      interestedEntityList = new ArrayList();
      this.interestedEntities.put(payloadClass, interestedEntityList);
    }
    interestedEntityList.add(entity);
    List interestedListenerList = (List)this.interestedListeners.get(payloadClass);
    if (interestedListenerList == null) {
      interestedListenerList = new ArrayList();
      this.interestedListeners.put(payloadClass, interestedListenerList);
    }
    interestedListenerList.add(receiver);
  }

  /**
   * Always returns true, whatever the connection does with the request or subscription.
   */
  @Override
  public boolean registerEndpoint(PresenceTopic channel) {

    if(this.incomingHandler != null) {

      this.endpointManager.sendRequest(channel, false, this.incomingHandler);
    }
    if(channel == null) {

      logger.trace("AppNetworkManager", "Register Endpoint called with null channel");
    } else {

      logger.trace("AppNetworkManager", "Register Endpoint called " + channel.getTopic());
    }

    this.endpointManager.subscribe(channel, this.incomingHandler);

    return true;
  }

  @Override
  public void removePresenceListener(PresenceListener listener) {
    this.routingManager.unregisterForPeerPresence(listener);
  }

  /**
   * The presence channel is set by connect, so connect must come first. The callback's status text
   * goes to the presence controller as the disconnected peer.
   */
  @Override
  public void registerForPeerPresence(PresenceListener listener) {
    logger.trace("AppNetworkManager", "registerForPeerPresence called");
    this.endpointManager.subscribeWithCallback(this.presenceChannel, this.incomingHandler, new MessageListener() {
      @Override
      public void onMessage(String status) {
        logger.warning("AppNetworkManager", "On Peer disconnected");
        routingManager.onPeerDisconnected(status, false);
      }
    });
    this.routingManager.registerForPeerPresence(listener);
  }

  /**
   * Only the first call has any effect; later calls are ignored, even with different arguments. A
   * null factory falls back to the shared MqttClientFactory. initialized is set last, after the
   * connection client is obtained and the presence controller is started with the singleton and
   * this object.
   */
  public void init(String appVersion, ConnectionConfig config, MqttClientFactory factory) {
    if (this.initialized.get()) {
      logger.verbose("AppNetworkManager", "Init is already done");
      return;
    }
    logger.trace("AppNetworkManager", "Init called in AppNetworkManager");
    if(factory == null) {
      factory = MqttClientFactory.getInstance();
    }
    this.appVersion = appVersion;
    this.config = config;
    this.factory = factory;
    this.endpointManager = factory.getOrCreateClient(config);
    this.routingManager = PresenceController.getInstance();
    this.routingManager.start(instance, this, config);
    this.initialized.set(true);
  }

  /**
   * Fields of one parsed incoming frame; channelId and sequenceText are null when the frame has no
   * trailer.
   */
  private static class Frame {
    int destination;
    int source;
    String appVersion;
    int messageType;
    Parser parser;
    byte[] payload;
    String channelId;
    String sequenceText;

    Frame(
            int destination,
            int source,
            String appVersion,
            int messageType,
            Parser parser,
            byte[] payload,
            String channelId,
            String sequenceText) {
      this.destination = destination;
      this.source = source;
      this.appVersion = appVersion;
      this.messageType = messageType;
      this.parser = parser;
      this.payload = payload;
      this.channelId = channelId;
      this.sequenceText = sequenceText;
    }
  }

}
