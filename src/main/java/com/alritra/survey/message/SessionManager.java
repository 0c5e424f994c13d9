package com.alritra.survey.message;

import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.LogUtils;
import com.alritra.inappmessaging.MessageCallback;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Hands the messages zeus sends on its own (not answers to a request) to the handles.
 */
public class SessionManager {

    /**
     * Looks at every message and acts on the topics it knows.
     */
    public interface Handle {
        void handle(String topic, String message);
    }

    private static final SessionManager ins = new SessionManager();

    /**
     * One handle of each kind: a later init's handle replaces the earlier one.
     */
    private final Map<Class<?>, Handle> handles = new ConcurrentHashMap<>();

    public static SessionManager getInstance() {
        return ins;
    }

    public void addHandle(Handle handle) {
        handles.put(handle.getClass(), handle);
    }

    /**
     * Every message on this topic goes to the handles.
     */
    public void registerZeusReceived(String topic) {
        InappmessagingManager.getInstance().On(topic, new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                dispatch(topic, message);
            }

            @Override
            public void messageFailure(Throwable cause) {
                LogUtils.e("SessionManager " + topic, cause);
            }
        });
    }

    /**
     * Messages no request or registered topic took go to the handles too.
     */
    public void registerCommonReceived() {
        InappmessagingManager.getInstance().setMqttCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                dispatch(topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    private void dispatch(String topic, MqttMessage message) {
        String msg = new String(message.getPayload(), StandardCharsets.UTF_8);
        LogUtils.d("SessionManager received " + topic + ": " + msg);
        for (Handle handle : handles.values()) {
            handle.handle(topic, msg);
        }
    }
}
