/*
 * Stand-in for the push SDK's GTTransmitMessage: a plain message class, as AnjuIntentService only takes it.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
