package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent reference to a contact by server id and name
 */
public class ContactRef extends PersistentElement {
    /**
     * One store is shared by all references.
     */
    protected static PersistentModel store = null;

    /** the server side id */
    protected long contactId = 0;

    /** the last activitu timestamp */
    protected long timestamp;

    protected String contactName = "";

    private Topic contact = null;
    
    public ContactRef() {
        super(true);
    }

    /**
     * The id and name are copied so that getContact can rebuild a contact later; contact must not
     * be null.
     */
    public final void setContact(Topic contact) {
        this.contact = contact;

        contactId = contact.id;     
        contactName = contact.getName();
    }

    protected PersistentModel getStore() { return store; }

    public Payload createData() { return new ContactRefData(); }

    public void write(DataOutputStream dos) throws IOException {
        dos.writeLong(id);
        dos.writeInt(dataRecord);
        dos.writeLong(contactId);
        dos.writeLong(timestamp);
        dos.writeUTF(contactName);
    }

    /**
     * The field order must match write exactly.
     */
    public void read(DataInputStream dis) {
        try {
            id = dis.readLong();
            dataRecord = dis.readInt();
            contactId = dis.readLong();
            timestamp = dis.readLong();
            contactName = dis.readUTF();
        } catch (IOException ex) {throw ContactRef.<RuntimeException>rethrow(ex);}
    }   

    /** Passes a checked exception on unchanged */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original IOException is thrown as is even
        // though read declares none. The return type only lets callers write throw.
        throw (T) thrown;
    }

    public final ContactRefData getRefData() {
        return (ContactRefData)getData();
    }

    public long getTimestamp() {
        return timestamp;        
    }

    public void setTimestamp(long t) {
        timestamp = t;        
    }

    public Topic getContact() {
        //look for the contact with contactId in the session
        //if the contactId is equal to -1 or it does'nt exists anymore we create a new one
        //and return it to the caller

        if (contactId != -1) {
            // Once a lookup fails, contactId stays -1, so later calls skip the session and build a
            // new Topic each time.
            contact = Controller.getInstance().getSession().findContact(contactId);
            if (contact != null) return contact;
            else contactId = -1;//the contact is rebuilt from the name
        }
        
        contact = new Topic(false);
        // contactId is always -1 here, so the rebuilt topic has no server id.
        contact.setId(contactId);
        contact.setSyncState(1, null);
        contact.setName(contactName);

        return contact;

    }

    public String toString() {
        ContactRefData node = getRefData();

        return contactId+" "+node.getPresence()+" "+node.getStatus()+" "+node.getName() ;
     }
}
