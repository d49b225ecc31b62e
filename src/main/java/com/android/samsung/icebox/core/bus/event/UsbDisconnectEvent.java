package com.android.samsung.icebox.core.bus.event;

/**
 * Event bus message delivered when USB is disconnected.
 */
public class UsbDisconnectEvent {

}
