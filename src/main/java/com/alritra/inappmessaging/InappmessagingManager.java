/*
 * Wraps one Paho MQTT Android client in a process-wide singleton. Init stores the context, host
 * and device id; connect builds the options and opens the connection; PushCallback receives every
 * incoming message and routes it. Outgoing traffic goes through publish. Request also records a
 * MessageBean under its topic with a msg_id query appended, so the first message back on that
 * exact topic reaches its callback once. On registers callbacks that stay until UnOn. A timer
 * created with the singleton fails expired requests. Failed connects are retried through
 * connectHandler. Init must run before connect, or connect only logs and returns.
 */
package com.alritra.inappmessaging;

import android.content.Context;
import android.text.TextUtils;

import com.alritra.inappmessaging.net.LogNetMsgCenter;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class InappmessagingManager {
    /**
     * Installed as the client callback in connect. Connection events are forwarded to the optional
     * external callback set by setMqttCallback, and connectComplete also notifies the callback
     * stored by connect.
     */
    public class PushCallback implements MqttCallbackExtended {

        @Override
        public void connectionLost(Throwable cause) {
            // Only logs and forwards the loss; restoring the link is left to Paho's automatic
            // reconnect, which connect enables.
            LogUtils.e("connectionLost: ", cause);
            if (callback != null) {
                callback.connectionLost(cause);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            if (callback != null) {
                callback.deliveryComplete(token);
            }
        }

        @Override
        public void messageArrived(String topicName, MqttMessage message) throws Exception {
            if (topicName.equals("system://local/ping")) {
                // Echoes the ping payload unchanged to the pong topic with a fire-and-forget
                // publish. The reply callback only logs failures and ignores any answer.
                RequestNR("system://local/pong", message.getPayload(), new MessageCallback() {

                    @Override
                    public void messageFailure(Throwable cause) {
                        LogUtils.e("system://local/pong", cause);
                    }

                    @SuppressWarnings("EmptyMethod")
                    @Override
                    public void messageArrived(String topic, MqttMessage reply) {

                    }
                });
                return;
            }
            if (topicName.equals("system://local/reconnect")) {
                try {
                    // The current session is dropped before the delayed reconnect is scheduled;
                    // any exception here skips the scheduling too, because both steps share one
                    // try.
                    client.disconnect();

                    long delayTimeMillis = RECONNECT_DEFAULT_DELAY_MILLIS;
                    try {
                        JSONObject json = new JSONObject(new String(message.getPayload()));
                        // DelayTime is read in seconds. For example, {"DelayTime":5} gives 5 ×
                        // 1000 = 5000 ms. A missing or non-numeric field, or a payload that is not
                        // JSON, keeps the 30000 ms default.
                        delayTimeMillis = json.getInt("DelayTime") * 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("messageArrived 解析重连 DelayTime异常", e);
                    }
                    connectHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the delay, an empty message with what = 1 is handed to
                            // connectHandler.
                            connectHandler.sendEmptyMessage(1);
                        }
                    }, delayTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if ("system://local/disconnection".equals(topicName)) {
                // Reports event 6006 with no parameters before tearing down. If the client is
                // connected, disconnect also releases the singleton.
                LogNetMsgCenter.getIns().reportLog(6006, new HashMap<String, String>());
                disconnect();
                return;

            }

            if ("account://modulus/re_init_by_deviceid".equals(topicName)) {
                // The server asks for a fresh device report, which InappmessagingUtils sends as a
                // new Request.
                InappmessagingUtils.reportDeviceId(mContext);
                return;
            }

            if ("account://modulus/re_login_by_user_id".equals(topicName)) {
                // Re-sends the stored login data; reportUserInfo returns at once when setLoginData
                // was never called.
                InappmessagingUtils.reportUserInfo(loginData);
                return;
            }

            // Pending requests are checked before On subscriptions, so a reply on a request's
            // exact topic never reaches an On callback. Removing the entry makes the delivery
            // one-shot: a second message on that topic falls through to the next branches.
            if (messagemap.containsKey(topicName)) {
                MessageBean val = messagemap.get(topicName);
                messagemap.remove(topicName);
                if (val != null && val.callback != null) {
                    val.callback.messageArrived(topicName, message);
                } else {
                    LogUtils.e("topicName messagemap callback is null");
                }
            } else if (onmap.containsKey(topicName)) {
                // On entries are not removed on delivery, so every message on the topic reaches
                // the same callback until UnOn.
                MessageBean val = onmap.get(topicName);
                if (val != null && val.callback != null) {
                    val.callback.messageArrived(topicName, message);
                } else {
                    LogUtils.e("topicName on callback is null");
                    messagemap.remove(topicName);
                }
            } else if (callback != null) {
                // With no pending request, no On entry and no external callback, the message is
                // dropped.
                callback.messageArrived(topicName, message);
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Runs for both the first connection and Paho's automatic reconnects; the reconnect
            // flag tells them apart.
            LogUtils.d("连接成功==" + reconnect + " " + serverURI);
            if (callback != null) {
                callback.connectComplete(reconnect, serverURI);
            }

            if (mConnectCallback != null) {
                // Success is signalled through messageArrived with a null topic and a null
                // message, so the callback passed to connect must accept nulls.
                mConnectCallback.messageArrived(null, null);
            }
            // Resets the retry counter so a later failure again gets the full MAX_RECONNECT_NUM
            // attempts.
            reconnectNum = 0;
        }
    }

    /**
     * Created once on the first connect and reused afterwards, so a host or device id passed to a
     * later Init does not affect it.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions options;
    private Context mContext;
    private String serverHost = "tcp://172.16.13.29:3563";
    /**
     * Prefix of the generated client id used when no device id is set, e.g. "clientId" followed by
     * the current milliseconds.
     */
    private static final String CLIENT_ID = "clientId";
    private String deviceId;
    private MqttCallbackExtended callback;
    /**
     * Upper bound on retries scheduled from connect's onFailure; after 1000 consecutive failures
     * no further retry is scheduled there.
     */
    static final private int MAX_RECONNECT_NUM = 1000;
    /**
     * Wait used when a reconnect instruction carries no readable DelayTime.
     */
    private static final long RECONNECT_DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Wait between a failed connect attempt and the next retry.
     */
    private static final long RECONNECT_DEFAULT_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Pending one-shot requests, keyed by the full topic including msg_id. The map is concurrent
     * because the timer thread removes expired entries while the MQTT callback removes answered
     * ones.
     */
    public Map<String, MessageBean> messagemap = new ConcurrentHashMap<String, MessageBean>();
    /**
     * Long-lived subscriptions registered by On, keyed by exact topic string with no wildcard
     * matching.
     */
    public Map<String, MessageBean> onmap = new ConcurrentHashMap<String, MessageBean>();
    private CommonData commonData;
    private LoginData loginData;
    private ConnectHandler connectHandler = new ConnectHandler();
    /**
     * Counts consecutive failed connect attempts. It is reset by onSuccess and by connectComplete.
     */
    private int reconnectNum = 0;

    /**
     * Owned by the singleton; started in getInstance and stopped by release.
     */
    private Timer timer;

    /**
     * Only stores settings and the debug flag; nothing connects until connect is called. The
     * context must be set here, because connect returns early without it.
     */
    public void Init(Context context, String host, String deviceId, boolean isDebug) {
        this.mContext = context;
        this.serverHost = host;
        this.deviceId = deviceId;
        LogUtils.setIsDebug(isDebug);
    }

    private static InappmessagingManager mqttManager;

    /**
     * Creates the instance lazily under the class lock and starts its expiry timer: first run
     * after 1000 ms, then every 100 ms on the timer's own thread. After release clears the static
     * field, the next call builds a new manager with no context, so Init is needed again.
     */
    public static synchronized InappmessagingManager getInstance() {
        LogUtils.d("mqttManager=" + mqttManager);
        if (mqttManager == null) {
            mqttManager = new InappmessagingManager();
            mqttManager.timer = new Timer();
            // Fails pending requests whose timeout has passed
            final TimerTask task = new TimerTask() {
                public void run() {
                    // Removing entries while iterating is allowed because ConcurrentHashMap
                    // iterators are weakly consistent and do not throw
                    // ConcurrentModificationException.
                    for (Map.Entry<String, MessageBean> entry : mqttManager.messagemap.entrySet()) {
                        MessageBean val = entry.getValue();
                        // An entry expires once its deadline is earlier than now. Because of the
                        // 100 ms period, a failure can arrive up to about 100 ms after the
                        // deadline.
                        if (val != null && val.overtime != null && val.overtime.before(new Date())) {
                            mqttManager.messagemap.remove(entry.getKey());
                            if (val.callback != null) {
                                val.callback.messageFailure(new Throwable("timeout"));
                            }
                        }
                    }
                }
            };

            // Arguments are the delay before the first run and then the period, both in
            // milliseconds.
            mqttManager.timer.schedule(task, 1000, 100);

            synchronized (Object.class) {
                LogUtils.d("synchronized mqttManager=" + mqttManager);
                return mqttManager;
            }
        } else {

            LogUtils.d("else mqttManager=" + mqttManager);

            return mqttManager;
        }
    }

    public MessageCallback getConnectCallback() {
        return mConnectCallback;
    }

    private MessageCallback mConnectCallback;

    /**
     * Synchronized so overlapping calls from retries and callers cannot build the client twice. It
     * only connects when the application's package name equals the current process name, so other
     * processes of the app never open a connection. The callback is stored only in that case and
     * is reused by reconnect.
     */
    public synchronized void connect(MessageCallback callback) {
        if (mContext == null) {
            LogUtils.d("mContext is null !  maybe not init inAppmessageSdk");
        } else {
            LogUtils.d("开始连接MQtt");
            if (mContext.getApplicationContext().getPackageName().equals(CommonUtils.getCurrentProcessName())) {
                LogUtils.d("当前进程为主进程");
                this.mConnectCallback=callback;

                try {
                    if (client == null) {
                        // The client id is the device id when one was given, otherwise "clientId"
                        // plus the current milliseconds, so each unnamed client gets a different
                        // id.
                        client = new MqttAndroidClient(mContext, serverHost, TextUtils.isEmpty(deviceId) ? CLIENT_ID + System.currentTimeMillis() : deviceId);
                    }
                    // Fresh options on every call: MQTT 3.1.1, a 30 s connection timeout, 30 s
                    // keepalive, and Paho automatic reconnect.
                    options = new MqttConnectOptions();

                    options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                    options.setConnectionTimeout(30);
                    options.setKeepAliveInterval(30);
                    options.setAutomaticReconnect(true);
                    // The callback is installed before connecting so messages that arrive right
                    // after the handshake are routed.
                    client.setCallback(new PushCallback());
                    client.connect(options, mContext, new IMqttActionListener() {

                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            // 连接成功
                            LogUtils.d("onSuccess=" + iMqttToken);

                            reconnectNum = 0;
                        }

                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                            // 连接失败
                            LogUtils.e("onFailure=", throwable);

                            // Every failed attempt reports a "disconnect" failure to the stored
                            // callback before a retry is scheduled, so the callback can be told
                            // many times.
                            if (mConnectCallback != null)
                                mConnectCallback.messageFailure(new Throwable("disconnect"));
                            if (reconnectNum < MAX_RECONNECT_NUM) {
                                reconnectNum += 1;
                                LogUtils.d("重连次数：" + reconnectNum);
                                // Each retry posts after 30 s and then sends message 1 to
                                // connectHandler; the counter rises by one per failure, up to
                                // MAX_RECONNECT_NUM.
                                connectHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectHandler.sendEmptyMessage(1);
                                    }
                                }, RECONNECT_DEFAULT_MILLIS);
                            }
                        }
                    });
                    LogUtils.d("ClientId=" + client.getClientId());
                } catch (MqttException e) {
                    e.printStackTrace();
                    LogUtils.e("connect: ", e);
                }
            } else {
                LogUtils.e("MQtt连接失败，当前进程并非主进程！");
            }
        }
    }

    /**
     * Registers locally only; nothing is sent to the broker here. A second On for the same topic
     * replaces the earlier callback.
     */
    public void On(String topicName, MessageCallback callback) {
        MessageBean msg = new MessageBean();
        msg.callback = callback;
        msg.topic = topicName;
        onmap.put(topicName, msg);
    }

    public void UnOn(String topicName) {
        onmap.remove(topicName);
    }

    /**
     * Publishes at QoS 0 without tracking a reply. The topic is parsed as a URI only to reject
     * malformed strings, which are reported through messageFailure. The callback is not stored, so
     * only its messageFailure can be called on this path.
     */
    public void RequestNR(String topicName, byte[] content, MessageCallback signalReceived) {
        try {
            URI url = new URI(topicName);
            MqttMessage sendMsg = new MqttMessage();
            sendMsg.setQos(0);
            sendMsg.setPayload(content);
            publish(url.toString(), sendMsg, signalReceived);
        } catch (MqttException e) {
            e.printStackTrace();
            if (signalReceived != null) {
                signalReceived.messageFailure(e);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            if (signalReceived != null) {
                signalReceived.messageFailure(e);
            }
        }
    }

    public void Request(String topicName, byte[] content, long overtime, MessageCallback signalReceived) {
        try {
            URI url = new URI(topicName);
            if (!url.getScheme().startsWith("http")) {
                //在 url 后面添加 msg id
                String msgId = "msg_id=" + new Date().getTime();
                String query = (url.getQuery() != null) ? (url.getQuery() + "&" + msgId) : msgId;
                // The seven-argument constructor rebuilds the URI with the extended query while
                // keeping every other component.
                url = new URI(url.getScheme(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), query, url.getFragment());
            }
            MqttMessage sendMsg = new MqttMessage();
            sendMsg.setQos(0);
            sendMsg.setPayload(content);

            MessageBean msg = new MessageBean();
            msg.callback = signalReceived;
            msg.topic = url.toString();
            // The deadline is absolute. For example, overtime 5000 sets it 5 s from now, after
            // which the timer removes the entry and reports "timeout".
            msg.overtime = new Date(System.currentTimeMillis() + overtime);

            // Stored before publishing so a reply that arrives immediately finds it; publish
            // removes it again when the client is not connected.
            messagemap.put(msg.topic, msg);
            publish(msg.topic, sendMsg, signalReceived);
        } catch (MqttException e) {
            e.printStackTrace();
            if (signalReceived != null) {
                signalReceived.messageFailure(e);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            if (signalReceived != null) {
                signalReceived.messageFailure(e);
            }
        }
    }

    public void publish(String topicName, MqttMessage message, MessageCallback signalReceived) throws MqttException {
        // A disconnected client raises no exception here; the failure goes to the callback
        // instead. Only errors from client.publish itself propagate, and both Request and
        // RequestNR turn those into messageFailure.
        if (client != null && client.isConnected()) {
            client.publish(topicName, message);
            LogUtils.d("topic=" + topicName);
        } else {
            // Nothing was sent, so a pending Request must not time out later as well.
            messagemap.remove(topicName);
            if (signalReceived != null) {
                signalReceived.messageFailure(new Throwable("disconnect"));
            }
        }
    }

    public void setMqttCallback(MqttCallbackExtended callback) {
        this.callback = callback;
    }

    /**
     * Every path ends in connect with the stored callback. A live connection is dropped first, so
     * calling this while connected forces a new session.
     */
    public void reconnect() {
        if (client != null) {
            if (!client.isConnected()) {
                // 连接
                try {
                    connect(mConnectCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    client.disconnect();
                    connect(mConnectCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                connect(mConnectCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only while the client is connected. It unregisters the client's Android resources and
     * then calls release, which stops the timer and clears the singleton.
     */
    public void disconnect() {
        if (client != null) {
            if (client.isConnected()) {
                //断开连接
                try {
                    client.disconnect();
                    client.unregisterResources();
                    release();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the expiry timer and clears the static instance; this object's own fields are left as
     * they are. Requests made afterwards through an old reference are never timed out, because the
     * timer is cancelled.
     */
    public void release() {
        if (mqttManager != null) {
            if (mqttManager.timer != null) {
                mqttManager.timer.purge();
                mqttManager.timer.cancel();
            }
            mqttManager = null;
        }
    }

    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        } else {
            return false;
        }
    }


    /**
     * Record shared by pending requests and On subscriptions. Only Request sets the deadline, and
     * the timer scans only messagemap, so On entries never expire.
     */
    private class MessageBean {
        MqttMessage message;
        MessageCallback callback;
        String topic;
        Date overtime;
    }

    /**
     * Builds a TLS context that trusts only the single X.509 certificate read from the stream. The
     * caller keeps ownership of the stream and must close it.
     */
    public SSLContext sslContextFromStream(InputStream stream) throws Exception {
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca = cf.generateCertificate(stream);

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream initialises an empty keystore, which must happen before the
        // certificate entry can be added.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);

        return context;
    }


    /**
     * Read by InappmessagingUtils.addCommonParams on every report; when it is null, reports carry
     * no client, cloud, game, namespace or device fields.
     */
    public void setCommonData(CommonData commonData) {
        this.commonData = commonData;
    }

    public CommonData getCommonData() {
        return commonData;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    /**
     * Used when the server sends the re-login topic; if it is unset, that request is ignored.
     */
    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setDebug(boolean isDebug) {
        LogUtils.setIsDebug(isDebug);
    }
}
