/*
 * Stand-in for JSR-75 javax.microedition.pim.ContactList (MicroEmulator has no PIM API):
 * the phone's contact list, as far as the address book plug-in (norrolor) uses it.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {

    Contact createContact();
}
