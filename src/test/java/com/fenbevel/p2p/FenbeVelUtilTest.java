/*
 * Checks FenbeVelUtil's lookups: event topics to ids and back to names, and numeric state and
 * error codes to the texts that P2PExample prints.
 */
package com.fenbevel.p2p;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FenbeVelUtilTest {

    @Test
    public void eventTopicsMapToEventIdsAndBack() {
        // Only these two event topics map to ids. Any other topic, or null, gives -1, and -1 maps
        // back to the empty string.
        assertEquals(1, FenbeVelUtil.getEventType("event/RF433.valueUpdated"));
        assertEquals(2, FenbeVelUtil.getEventType("event/DeviceManager.deviceUpdated"));
        assertEquals(-1, FenbeVelUtil.getEventType("event/connection.connected"));
        assertEquals(-1, FenbeVelUtil.getEventType(null));
        assertEquals("RF433.valueUpdated", FenbeVelUtil.getEventName(1));
        assertEquals("DeviceManager.deviceUpdated", FenbeVelUtil.getEventName(2));
        assertEquals("", FenbeVelUtil.getEventName(-1));
    }

    @Test
    public void reportedCodesReadAsText() {
        // Connect states and tunnel states have separate text tables, so the same code 2 reads
        // differently through getStarxConnectStateStr and getP2PStateStr.
        assertEquals("Connecting", FenbeVelUtil.getStarxConnectStateStr(1));
        assertEquals("Connect Success", FenbeVelUtil.getStarxConnectStateStr(2));
        assertEquals("Disconnecting", FenbeVelUtil.getStarxConnectStateStr(3));
        assertEquals("Disconnected", FenbeVelUtil.getStarxConnectStateStr(4));
        assertEquals("P2P Connected", FenbeVelUtil.getP2PStateStr(2));
        assertEquals("P2P Disconnected", FenbeVelUtil.getP2PStateStr(4));
        assertEquals("Ok", FenbeVelUtil.getStarxConnectErrorStr(0));
        // Error codes have two tables as well; 0 reads as "Ok".
        assertEquals("UID Format Error", FenbeVelUtil.getStarxConnectErrorStr(-40001));
        assertEquals("User Abort Connect", FenbeVelUtil.getP2PErrorStr(-40008));
        assertEquals("Max Connect", FenbeVelUtil.getP2PErrorStr(-40004));
    }
}
