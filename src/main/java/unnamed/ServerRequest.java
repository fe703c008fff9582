/*
 * Base for HTTP requests to the server. It keeps a parameter table that starts with the client
 * instance id. For GET requests getUrl appends subclass parameters as a query string. For POST
 * requests addParams copies the parameters, sets the content type and adds an optional outgoing
 * message, serialised and Base64 encoded. onResponse decodes the reply into Attributes and passes
 * it to handleReply, except type 69, which shows a server message dialog instead.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ServerRequest extends HttpRequest {

    /**
     * Shared across calls; fillParams writes into this same table in getUrl, so entries it adds
     * stay for later calls.
     */
    private Hashtable params = new Hashtable( 10 );

    public ServerRequest( boolean post, boolean async ) {
        super( post, async );
        // The id is put only when non-null, since Hashtable rejects null values.
        if ( AppConfig.getProductId() != null )
            params.put( "clientInstance", AppConfig.getProductId() );
    }

    /**
     * Processing of the response to the request.
     */
    protected final void onResponse() {
        Attributes msg = null;
        DataInputStream is = null;
        try {
            // get the message body
            byte[] body = getResponseBody();
            // A missing body and an undecodable body both reach handleReply as null.
            if ( body == null ) {
                Log.info( this, "No message" );
                handleReply( null );
                return;
            }
            is = new DataInputStream( new ByteArrayInputStream( body ) );
            msg = new Attributes();
            PacketCodec.readMessage( is, msg );
            // A type 69 reply is shown to the user and handleReply is not called for it.
            if ( msg.getType() == 69 ) {
                showMessageDialog( msg );
            } else {
                handleReply( msg );
            }
        } catch ( IOException e ) {
            Log.error( this, "can't deserialize message", e );
            handleReply( null );
        } finally {
            try {
                // The stream is closed on every path, and any failure while closing is ignored.
                if ( is != null )
                    is.close();
            } catch ( Throwable ex ) {
            }
        }
    }

    protected final void showMessageDialog( Attributes message ) {
        final String text = message.getString( NoticeKeys.MESSAGE_TEXT );
        // The dialog text is the server text, a newline and a fixed footer. Its buttons are
        // PremiumUrlTask(false) and back.
        Action3.pushScreen( new ButtonItem( new StringBuffer().append( text ).append( "\n" ).append( Messages.SERVER_MESSAGE_FOOTER ).toString(),
                new PremiumUrlTask(false), NavigationAction.BACK ) );
    }

    /**
     * The URL of the request
     * 
     * @return request URL
     */
    protected final String getUrl() {
        // for POST method URL- without parameters
        if ( usePost ) {
            // POST requests carry their parameters through addParams, so the URL stays bare.
            return getBaseUrl();
        }
        fillParams( params );
        final StringBuffer rc = new StringBuffer( new StringBuffer().append( getBaseUrl() ).append( "?" ).toString() );
        // Hashtable enumeration order is not defined, so parameter order varies. For example, a=1
        // and b=2 give base?a=1&b=2 or base?b=2&a=1, with '&' only between pairs.
        for ( Enumeration i = params.keys(); i.hasMoreElements(); ) {
            String key = ( String ) i.nextElement();
            rc.append( key ).append( '=' ).append( ( String ) params.get( key ) );
            if ( i.hasMoreElements() ) {
                rc.append( '&' );
            }
        }
        return rc.toString();
    }

    /***********************************************************************************************
     * Добавить параметры запроса в таблицу.
     ***********************************************************************************************/
    protected final void addParams( Hashtable result ) {
        // base params
        for ( Enumeration i = params.keys(); i.hasMoreElements(); ) {
            String key = ( String ) i.nextElement();
            result.put( key, params.get( key ) );
        }

        // head of message
        result.put( "Content-type", "application/octet-stream" );
        // body of message
        Attributes attributes = buildOutgoingMessage();
        if ( attributes != null ) {
            try {
                // The connect time is set as the message key just before serialisation.
                attributes.setKey( Action3.controller.getConnectTime() );
                byte data[] = ( new PacketCodec()).toBytes( attributes );
                result.put( "encodedFile", String.valueOf( Base64.encode( data ) ) );
            } catch ( IOException e ) {
                // On a serialisation error encodedFile is omitted, but the other parameters are
                // still filled.
                Log.error( this, "Can't serialize SMessage", e );
            }
        }
        // fillParams runs last, so subclass entries can replace base ones, including Content-type.
        fillParams( result );
    }

    /**
     * Handles the response from the server.
     * 
     * @param message response from the server, or null if there is none
     */
    protected abstract void handleReply( Attributes message );

    protected abstract String getBaseUrl();

    protected abstract void fillParams( Hashtable params );

    protected Attributes buildOutgoingMessage() {
        return null;
    }

    /**
     * Form a topic on the parameters of the message
     * 
     * @param parsedReply received messages from the server
     * @return topic
     */
    protected Topic resolveTopic( Hashtable parsedReply ) {
        // A present RECORD_ID returns the session's existing contact. Otherwise a new Topic is
        // filled from the reply's contact fields, and location flags are decoded only if LOCATION
        // is present. syncType runs only when decodeFlags returned true.
        final Topic loc = new Topic( false );
        if ( !Attributes.isMissing( parsedReply, TypeCodes.RECORD_ID ) ) {
            long recordID = Attributes.getLong( parsedReply, TypeCodes.RECORD_ID );
            return Controller.getInstance().getSession().findContact( recordID );
        }
        ServerContacts.decodeContact( parsedReply, loc );
        boolean sync = false;
        if ( !Attributes.isMissing( parsedReply, TypeCodes.LOCATION ) ) {
            sync = ServerContacts.decodeFlags( parsedReply, loc );
        } else {
            Log.info( this, "Location is null" );
        }
        if ( sync ) {
            loc.syncType();
        }
        return loc;
    }
}
