/*
 * Stand-in for the phone's Bluetooth serial port protocol: MicroEmulator has no btspp:// connections, so this
 * bridge (found by MicroEmulator's Connector as org.microemu.cldc.<protocol>.Connection) hands btspp URLs to
 * BlueCove's connector, which with -Dbluecove.stack=emulator reaches BlueCove's emulated devices.
 */
package org.microemu.cldc.btspp;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ClosedConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return MicroeditionConnector.open(name);
    }
}
