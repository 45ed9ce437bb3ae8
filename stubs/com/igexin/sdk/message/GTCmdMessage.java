/*
 * Stand-in for the push SDK's GTCmdMessage: a plain message class, as AnjuIntentService only takes it.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
