/*
 * Keeps one socket connection to address. A reader thread decodes messages with PacketCodec and
 * dispatches those with a non-zero type as IncomingMessageTask, while send writes on the caller's
 * thread. The stopped flag is shared: connect proceeds only when it is true, and run loops only
 * while it is false. A read or write failure goes to onConnectionBroken, which closes the streams,
 * clears the references and records closedAt. The public lastActivity, unansweredPings and
 * closedAt fields let other code watch whether the link is alive.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.pki.CertificateException;

public final class TcpConnection implements Runnable {

  private final String address;  
  
  private final PacketCodec codec;
  
  private final Controller controller;
  
  /**
   * Starts true so the first connect is allowed; connect sets it false only after the socket and
   * both streams are open.
   */
  private boolean stopped;

  /**
   * Set only when opening fails with a SecurityException, and reset at the start of every connect.
   */
  private boolean securityFailed;
  
  private Thread thread;
  
  private DataInputStream input;
  
  private DataOutputStream output;
  
  private SocketConnection socket;

  public long lastActivity = 0;
  
  public int unansweredPings = 0;
  
  public long closedAt = 0;
  
  public TcpConnection(String address) {
    this.address = address;
    this.codec = new PacketCodec();
    
    this.stopped = true;
    this.controller = Controller.getInstance();
  }
  
  protected final boolean connect() {
    if (!stopped) {
      Log.info(this, "connect refused: not stopped");
      
      return false;
    }
    
    securityFailed = false;
    
    try {      
      Log.info(this, "opening " + address);
      socket = (SocketConnection) Connector.open(address, Connector.READ_WRITE);
      Log.info(this, "opened " + address);
      
      socket.setSocketOption(SocketConnection.KEEPALIVE, 1);
      input = ((InputConnection) socket).openDataInputStream();
      output =((OutputConnection) socket).openDataOutputStream();
      
      // Cleared before the thread starts, so run's loop sees a live connection from its first
      // check.
      stopped = false;
      
      thread = new Thread(this);
      thread.start();
      
      return true;
    }
    catch (SecurityException e) {
      securityFailed = true;
      
      onConnectFailure(e);
    }
    catch (CertificateException e) {
      onConnectFailure(e);      
    }
    catch (Throwable e) {
      onConnectFailure(e);      
    }
    
    return false;
  }
  
  /**
   * Called when connect fails. Unlike onConnectionBroken it schedules no ConnBreakTask.
   */
  private final synchronized void onConnectFailure(Throwable cause) {
    stopped = true;
    closeStreams();
    
    cleanUp();

    Log.warnWithCause(this, "failed to connect ", cause);
 }
  
  /**
   * A ConnBreakTask is created only while socket is still set, so only the first call after a
   * break schedules one. Its argument says whether the link was running rather than already
   * stopped. A second call finds socket null and only closes again.
   */
  private final synchronized void onConnectionBroken(Throwable cause) {
    if (socket != null) {
      new ConnBreakTask(!stopped).activate();
    }

    if (!stopped) {
      stopped = true;
      Log.warnWithCause(this, "Conection broke", cause);
    }

    closeStreams();
    cleanUp();
  }
  
  /**
   * With afterSend false the flag is left as is, and only the thread is interrupted and the socket
   * closed; a blocked read then fails and onConnectionBroken ends the loop. It returns true only
   * if a socket was open.
   */
  public final synchronized boolean stop(boolean afterSend) {
    stopped |= afterSend;

    ThreadGuard.interrupt(thread);
    
    return closeStreams();
  }
  
  /**
   * Closes but does not null the references; cleanUp does that. It returns whether a socket was
   * present.
   */
  private final boolean closeStreams() {
    try {
      if (input != null) {
        input.close();
      }
    }
    catch (IOException ex) {
      Log.error(this, "IN closing problem", ex);
    }
   
    try {
      if (output != null) {
        output.close();
      }
    }
    catch (IOException ex) {
      Log.error(this, "OUT closing problem", ex);
    }
    
    if (socket != null) {
      try {
        ((Connection) socket).close();
      }
      catch (IOException ex) {
        Log.error(this, "closing problem", ex);
      }

      return true;
    }
    
    return false;
  }
  
  private final void cleanUp() {
    input = null;
    output = null;
    socket = null;
    closedAt = System.currentTimeMillis();
    
    Log.info(this, "cleaned up");
  }
  
  protected final boolean isSecurityFailed() {
    return securityFailed;
  }
  
  /**
   * @return the local address of the open socket as "host:port", or null if not connected
   */
  public final String getAddress() {
    final SocketConnection s = socket;
    if (s == null) {
      return null;
    }
    try {
      return s.getLocalAddress() + ":" + s.getLocalPort();
    }
    catch (IOException ex) {
      Log.warnWithCause(this, "no local address", ex);
      return null;
    }
  }
  
  protected final boolean disconnectNicely(long store, boolean forReconnect) {
    Log.info(this, "disconnecting nicely");

    // stopped is set before the type-5 message is sent, so the reader leaves its loop after its
    // next read ends; the result of send is returned.
    stopped = true;
    return send(new Attributes(store, 5));
  }
  
  public final void run() {
    Log.info(this, "thread started");
    
    Attributes message = null;
    while (!stopped) {
      try {
        message = new Attributes();
        // Blocks until a full message is read; the value readMessage returns is passed to the
        // controller's addCounter.
        controller.addCounter(PacketCodec.readMessage(input, message));
        // Type-0 messages are not dispatched, but they still count as activity and reset
        // unansweredPings.
        if (message.getType() != 0) {
          new IncomingMessageTask(message).activate();
        }
        lastActivity = System.currentTimeMillis();
        unansweredPings = 0;
      }
      catch (Throwable e) {
        // onConnectionBroken sets stopped, which ends the loop.
        onConnectionBroken(e);
      }
    }
    
    // A socket still set here means stopped was set by stop or disconnectNicely rather than by a
    // failure.
    if (socket != null) {
      // stopped by a logout before the server closed the link: end it here
      onConnectionBroken(null);
    }
    
    Log.info(this, "thread terminated");
  }
  
  protected final boolean send(Attributes message) {
    try {
      controller.addCounter(codec.writeMessage(message, output));
    }
    catch (Throwable e) {
      onConnectionBroken(e);
      return false;
    }
    
    // Each type-0 send raises unansweredPings; run resets it to zero whenever any message is read.
    if (message.getType() == 0) {
      unansweredPings++;
    }
    
    return true;
  }
  
   public String toString() {
    return "Tcp";
  }
}
