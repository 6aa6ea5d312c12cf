/*
 * Tracks which local entities are online and which entities on remote devices are online, and
 * reports peer joins and leaves to registered listeners. Local state changes through goOnline and
 * goOffline, which edit presenceByEntity. publishPresence sends the whole map as one Presence
 * message on a device-scoped topic. Incoming Presence messages reach the receiver installed by
 * start and become notifyPeers calls. onPeerDisconnected waits a timeout, then reports all of a
 * device's stored entities as left unless the device sent presence again in the meantime. start
 * must run first, and publishing uses the topic identity last passed to onConnected.
 */
package app.network;

import api.AppNetworkManager;
import api.ConnectionConfig;
import api.MessageCallback;
import api.MessageOptions;
import api.MessageReceiver;
import api.PresenceListener;
import app.log.EventLoggerHolder;
import app.log.TaggedLogger;
import com.google.protobuf.ByteString;
import com.solsalia.cardgame29.payloads.Presence;
import network.DeliveryHandler;
import network.PresenceTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class PresenceController {

    /**
     * Wraps a presence topic so each device publishes under its own sub-topic. For example, a
     * delegate topic "presence" and device "d1" give "presence/d1". Persistence is taken from the
     * delegate unchanged.
     */
    static class DeviceScopedIdentity implements PresenceTopic {

        private PresenceTopic delegate;
        private String deviceId;

        DeviceScopedIdentity(PresenceTopic delegate, String deviceId){
            this.delegate = delegate;
            this.deviceId = deviceId;
        }

        @Override
        public boolean isPersistent() {
            return delegate.isPersistent();
        }

        @Override
        public String getTopic() {
            return delegate.getTopic() + "/" + deviceId;
        }
    }

    private static final String TAG = "PresenceController";

    private final static TaggedLogger LOG = TaggedLogger.getInstance("NetworkManager");

    private static PresenceController instance;
    /**
     * Local entities keyed by entity id; each value holds the latest online flag, host flag and
     * entity information.
     */
    private HashMap<Integer, Presence.Entity> presenceByEntity = new HashMap();
    private AppNetworkManager connection;
    private ConnectionConfig config;
    private PresenceTopic identity;
    private boolean started = false;
    /**
     * Per remote device, the entity list from the first Presence message that had at least one
     * online entity. Later messages do not replace it.
     */
    private ConcurrentHashMap<String, ArrayList<Presence.Entity>> remotePresenceByDevice = new ConcurrentHashMap<>();
    /**
     * Used as a set of devices heard from since their last disconnect notice; the value is always
     * true.
     */
    private ConcurrentHashMap<String, Boolean> onlineDevices = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so the timer thread and the message receiver can iterate while listeners
     * register or unregister.
     */
    private CopyOnWriteArrayList<PresenceListener> peerPresenceCallbacks = new CopyOnWriteArrayList<>();
    private NetworkHost listener;
    /**
     * Default wait of 30 seconds before a disconnected peer counts as offline; start may override
     * it.
     */
    private long disconnectTimeoutMillis = 30000;

    static PresenceController getInstance(){
        if(instance == null){
            instance = new PresenceController();
        }
        return instance;
    }

    private PresenceController(){

    }
    
    /**
     * Does nothing when no local entity is known. Otherwise it sends every entry of
     * presenceByEntity, online or offline, to all targets. When wait is true, the caller blocks
     * until delivery or for at most 10 seconds; an interruption just ends the wait early.
     */
    private void publishPresence(boolean wait){
        if(presenceByEntity.values().size() == 0){
            LOG.debug(TAG, "No presence information. Not sending any presence information");
            return;
        }
        final Presence presence = Presence.newBuilder()
                .setDeviceId(config.getDeviceId())
                .addAllEntityList(presenceByEntity.values()).build();
        final DeviceScopedIdentity identity = new DeviceScopedIdentity(this.identity, config.getDeviceId());
        final CountDownLatch latch = new CountDownLatch(1);
        connection.send(presence, identity, new PresenceControllerEntity(), new MessageOptions(MessageOptions.TargetType.ALL),
                new DeliveryHandler() {
                    @Override
                    public void onDelivered() {
                        latch.countDown();
                    }
                }, false);
        if(wait) {
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }
    }
    /**
     * Always stores the new topic identity, because later publishes need it. Presence is re-sent
     * only after a reconnect, so peers learn the current local state again.
     */
    void onConnected(PresenceTopic identity, boolean isConnected, boolean hasReconnected){
        this.identity = identity;
        if(hasReconnected){
            LOG.debug(TAG, "We have reconnected again. Send Existing presence Information");
            this.publishPresence(false);
        }
    }

    /**
     * Marks every local entity offline and publishes that state before clearing the maps. Clearing
     * first would leave nothing to send, since publishPresence returns early on an empty map.
     */
    void disconnect(){
        for(Presence.Entity value: presenceByEntity.values()){
            goOffline(value.getEntityId());
        }
        LOG.debug(TAG, "Disconnect called. Sending disconnect offline");
        publishPresence(false);
        presenceByEntity.clear();
        remotePresenceByDevice.clear();
    }

    /**
     * Only changes the map and does not publish; callers such as disconnect publish afterwards. An
     * unknown id or an entity already offline is left unchanged. The replacement entry carries no
     * entity information.
     */
    void goOffline(int entityId){
        LOG.debug(TAG, "goOffline called for entity " + entityId);
        if(presenceByEntity.get(entityId) != null) {
            if (!presenceByEntity.get(entityId).getIsOnline()) {
                LOG.debug(TAG, "Already offline. Hence not doing anything");
                return;
            }
            // entity 5 is the host
            boolean entityIsServer = (entityId == 5) ? true: false;

            Presence.Entity entity = Presence.Entity.newBuilder().setEntityId(entityId)
                    .setIsHost(entityIsServer)
                    .setIsOnline(false).build();
            presenceByEntity.put(entityId, entity);
        } else{
            LOG.debug(TAG, "Already offline. Hence not doing anything");
        }
    }

    /**
     * Skips only when the entity is already online. A new or offline entity is stored with a copy
     * of payload as its information and published at once, so peers see the join immediately.
     */
    void goOnline(MessageCallback callback, byte[] payload){
        LOG.debug(TAG,"goOnline called for " + callback);
        if(presenceByEntity.get(callback.getEntityId()) != null && presenceByEntity.get(callback.getEntityId()).getIsOnline()){
            LOG.debug(TAG,"Already online. Hence not doing anything");
            return;
        }
        // entity 5 is the host
        boolean entityIsServer = (callback.getEntityId() == 5) ? true: false;

        Presence.Entity entity = Presence.Entity.newBuilder().setEntityId(callback.getEntityId())
                .setEntityInformation(ByteString.copyFrom(payload))
                .setIsHost(entityIsServer)
                .setIsOnline(true).build();
        presenceByEntity.put(callback.getEntityId(), entity);
        publishPresence(false);
    }

    /**
     * Only the first call takes effect; later calls keep the first connection, host and config. A
     * config timeout of zero or less keeps the 30 second default.
     */
    void start(AppNetworkManager connection, NetworkHost listener,  ConnectionConfig config){
        if(started){
            return;
        }
        started = true;
        this.config = config;
        this.connection = connection;
        this.listener = listener;
        if(config.getDisconnectTimeoutMillis() > 0){
            disconnectTimeoutMillis = config.getDisconnectTimeoutMillis();
            LOG.info(TAG, "Presence Disconnect timeout in millis " + disconnectTimeoutMillis);
        }
        // Presence messages are received with PresenceControllerEntity (entity id 6) as the
        // callback identity.
        connection.addListener(Presence.class, new MessageReceiver() {
                    @Override
                    public void receive(Object object, int messageId, boolean isRetained, String topic) {
                        handlePresence((Presence) object, messageId, isRetained, topic);
                    }
                    public void handlePresence(Presence presence, int messageId, boolean isRetained, String topic){
                            String deviceId = presence.getDeviceId();
                            // Records that the device is alive, so a pending disconnect timer for
                            // it reports a reconnect instead of a leave.
                            onlineDevices.put(deviceId, true);
                            // First message from a device. Only online entities are reported as
                            // joined. For example, entities A online and B offline give one
                            // onPeerJoined for A, and the list [A, B] is stored.
                            if (!remotePresenceByDevice.containsKey(deviceId)) {
                                ArrayList<Presence.Entity> entityList = new ArrayList(presence.getEntityListList());
                                boolean isAtLeastOneEntityOnline = false;
                                for (Presence.Entity entity : entityList) {
                                    if (entity.getIsOnline()) {
                                        isAtLeastOneEntityOnline = true;
                                        notifyPeers(true, entity);
                                    } else {
                                        LOG.verbose(TAG, "This device was never online yet. Not Sending Offline event");
                                    }
                                }
                                // A device whose entities are all offline is not stored, so its
                                // next message is handled as a first message again.
                                if (isAtLeastOneEntityOnline) {
                                    LOG.trace(TAG,"Atleast one entity is online for deviceId "+ deviceId);
                                    remotePresenceByDevice.put(deviceId, entityList);
                                }

                            } else {
                                ArrayList<Presence.Entity> existingEntityList = remotePresenceByDevice.get(deviceId);
                                ArrayList<Presence.Entity> newEntityList = new ArrayList(presence.getEntityListList());
                                for (Presence.Entity newEntity : newEntityList) {
                                    boolean isNewEntityThere = false;
                                    for (Presence.Entity existingEntity : existingEntityList) {
                                        if (existingEntity.getEntityId() == newEntity.getEntityId()) {
                                            isNewEntityThere = true;
                                            if (newEntity.getIsOnline()) {
                                                notifyPeers(true, newEntity);
                                            } else {
                                                notifyPeers(false, newEntity);
                                            }
                                            break;
                                        }
                                    }
                                    if (!isNewEntityThere) {
                                        if (newEntity.getIsOnline()) {
                                            notifyPeers(true, newEntity);
                                        } else {
                                            notifyPeers(false, newEntity);
                                        }
                                    }
                                }
                            }

                    }
                }
                , new PresenceControllerEntity());
    }


    /**
     * A null device id is logged and ignored. Otherwise the device is dropped from onlineDevices
     * and a one-shot timer is scheduled. The delay is 1 ms on an unsubscribe and
     * disconnectTimeoutMillis otherwise, for example 30000 ms by default.
     */
    void onPeerDisconnected(final String deviceId, boolean isUnsubscribe){
        LOG.debug(TAG, "Received Peer disconnected for deviceId" + deviceId + " will wait for " + disconnectTimeoutMillis + " before treating it as offline");
        if(deviceId == null){
            LOG.warning(TAG, "DeviceID is null in peerDisconnected. This should never happen");
            return;
        }

        EventLoggerHolder.getInstance().getLogger().onEvent(PresenceEventType.NON_GRACEFUL_DISCONNECT, null);
        onlineDevices.remove(deviceId);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One-shot timer: stop its thread once this task has finished.
                timer.cancel();
                LOG.info(TAG, "Timer running for Peer disconnected");
                // Still absent means no Presence arrived during the wait. Every stored entity of
                // that device is then reported as left, but only if a list was stored for it.
                if (!onlineDevices.containsKey(deviceId)) {
                    LOG.info(TAG, "DeviceId is present in Tracker Map "+deviceId);
                    if (remotePresenceByDevice.containsKey(deviceId)) {
                        LOG.info(TAG, "Remote presence map contains the deviceId. Marking all entities of the device offline");
                        for (Presence.Entity entity : remotePresenceByDevice.get(deviceId)) {
                            notifyPeers(false, entity);
                        }
                        EventLoggerHolder.getInstance().getLogger().onEvent(PresenceEventType.NON_GRACEFUL_COULD_RECONNECT, null);
                    }
                }else {
                    EventLoggerHolder.getInstance().getLogger().onEvent(PresenceEventType.NON_GRACEFUL_RECONNECT, null);
                }
            }
        }, isUnsubscribe ? 1: disconnectTimeoutMillis);
    }

    /**
     * The list accepts duplicates, so a listener added twice receives each event twice.
     */
    void registerForPeerPresence(PresenceListener peerPresenceCallback){
        LOG.trace(TAG, "registerForPeerPresence called");
        peerPresenceCallbacks.add(peerPresenceCallback);
    }
    /**
     * Matches by reference, and the loop runs over a snapshot, so removing inside it is allowed.
     * Once no listener remains, the host is told to unregister presence; this needs start to have
     * set the host.
     */
    void unregisterForPeerPresence(PresenceListener peerPresenceCallback) {
        peerPresenceCallbacks.iterator();
        for (PresenceListener presenceCallback : peerPresenceCallbacks) {
            if (presenceCallback == peerPresenceCallback) {
                LOG.info(TAG, "Removed peerPresenceCallback successfully executed");
                peerPresenceCallbacks.remove(presenceCallback);
            }
        }
        if (peerPresenceCallbacks.size() == 0) {
            listener.unregisterPresence();
        }
    }

    /**
     * A join passes entity id, host flag and entity information bytes; a leave passes only id and
     * host flag.
     */
    void notifyPeers(boolean isOnline, Presence.Entity entity){
        for(PresenceListener callback: peerPresenceCallbacks){
            if(isOnline){
                callback.onPeerJoined(entity.getEntityId(), entity.getIsHost(), entity.getEntityInformation().toByteArray());
            }else{
                callback.onPeerLeft(entity.getEntityId(), entity.getIsHost());
            }
        }
    }
}
