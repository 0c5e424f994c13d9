/*
 * Receiver of MQTT messages per topic, and of failures with their cause.
 */
package com.alritra.inappmessaging;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MessageCallback {
    void messageArrived(String topic, MqttMessage message);

    void messageFailure(Throwable cause);
}
