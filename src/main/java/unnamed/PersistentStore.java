package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * A store that saves its data persistently to record stores: an element
 * (index) store and a data store.
 */
public final class PersistentStore extends RecordStoreBackend {

    /**
     * Element (index) store.
     */
    protected RecordStore indexStore = null;

    /**
     * Data store.
     */
    protected RecordStore dataStore = null;

    /**
     * Name of these stores. Index store will have same name with suffix
     * Index, data store has just the name of this store.
     */
    protected final String storeName;

    /**
     * Creates a new store.
     *
     * @param name Unique name for this store.
     */
    public PersistentStore(String name, int limit) {
        super(limit);
        this.storeName = name;
    }

    // ____________________________________________________
    // --------------------------------------- Store Status
    /**
     * Open element and data record stores.
     */
    public final void openStores() throws RecordStoreException {

        Log.info(this.storeName, "open");
        this.dataStore = RecordStore.openRecordStore(this.storeName, true);

        try {

            this.indexStore = RecordStore.openRecordStore(new StringBuffer(this.
                    storeName).append("Index").toString(), true);
        } catch (RecordStoreException rse) {

            try {

                /*
                 * We could not open the element store but we have opened the
                 * data store; we need to close the later because otherwise we'd
                 * have a data store always open but no element store.
                 */
                if (this.dataStore != null) {
                    this.dataStore.closeRecordStore();
                }
            } catch (RecordStoreException rse2) {
            } finally {
                this.dataStore = null;
            }

            throw rse; // Rethrow the original exception.
        }
    }

    /**
     * Loads all data from this store.
     */
    public final void loadAll(PersistentModel model) throws RecordStoreException {

        RecordEnumeration re = null;
        PersistentElement e = null;
        try {
            re = this.indexStore.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {

                e = model.createModel();
                e.indexRecord = re.nextRecordId();
                e.read(readRecord(this.indexStore,
                        e.indexRecord));
                model.insertElement(e);
            }
        } finally {

            if (re != null) {
                re.destroy();
            }
        }
    }

    /**
     * Close this store. No operation is performed if the store is already
     * closed.
     * <p>
     * If a store cannot be closed an error is reported but the store is
     * considered closed anyway.
     */
    public final void closeStores(boolean clear) {

        Log.info(this.storeName, "closing");

        try {

            // Close the element store.
            if (this.indexStore != null) {
                this.indexStore.closeRecordStore();
            }
        } catch (RecordStoreNotOpenException rsnoe) {
            Log.warn(this.storeName, "trying to close a closed record store");
        } catch (RecordStoreException rse) {
            Log.error(this.storeName, "problems closing element store", rse);
        } finally {
            this.indexStore = null;
        }

        try {

            // Close the data store.
            if (this.dataStore != null) {
                this.dataStore.closeRecordStore();
            }

            this.dataStore = null;
        } catch (RecordStoreNotOpenException rsnoe) {
            Log.warn(this.storeName, "trying to close a closed record store");
        } catch (RecordStoreException rse) {
            Log.error(this.storeName, "problems closing data store", rse);
        } finally {
            this.dataStore = null;
        }

        if (clear) {

            Log.info(this.storeName, "clearing");

            try {

                RecordStore.deleteRecordStore(new StringBuffer(this.storeName).
                        append("Index").toString());

            } catch (RecordStoreNotFoundException rse) {
                Log.warn(this.storeName, "trying to delete nonexisting store");
            } catch (RecordStoreException rse) {
                Log.error(this.storeName, "cannot delete element store", rse);
            }

            try {
                RecordStore.deleteRecordStore(this.storeName);

            } catch (RecordStoreNotFoundException rse) {
                Log.warn(this.storeName, "trying to delete nonexisting store");
            } catch (RecordStoreException rse) {
                Log.error(this.storeName, "cannot delete data store", rse);
            }

        }
    }

    /**
     * In case of memory exception, close and reopen the affected store.
     */
    private final void recoverStore(boolean isData) throws RecordStoreException {

        Log.warn(this.storeName, "out of memory - recovering");

        try {

            // Close the affected store.
            if (isData) {
                this.dataStore.closeRecordStore();
            } else {
                this.indexStore.closeRecordStore();
            }
        } catch (RecordStoreNotOpenException rsnoe) {
            Log.warn(this.storeName, "reopen: trying to close a closed record store");
        } catch (RecordStoreException rse) {
            Log.error(this.storeName, "reopen: problems closing element store", rse);
        }

        if (isData) {
            this.dataStore = RecordStore.openRecordStore(this.storeName, true);
        } else {

            this.indexStore = RecordStore.openRecordStore(new StringBuffer(this.
                    storeName).append("Index").toString(), true);
        }
    }

    // ____________________________________________________
    // -------------------------------- Persistence Methods
    /**
     * Write all the general data of this element into the element store.
     *
     * @return The record-id returned by the store.
     */
    public final int saveElement(PersistentElement e) {

        try {

            e.write(getOutput());
            return writeRecord(this.indexStore,
                    e.indexRecord);

        } catch (Exception ex) {

            throw new StorageException(ex);

        } catch (OutOfMemoryError e1) {

            try {

                recoverStore(false); //recover memory
                return writeRecord(this.indexStore,
                        e.indexRecord); // Retry to stream out.

            } catch (Exception ex) {

                throw new StorageException(ex);
            }
        }
    }

    /**
     * Write data into the data store.
     *
     * @param id Record-id to update.
     * @param data Chained data to stream.
     * @return The record-id returned by the store.
     */
    public final int saveDataRecord(int id, Payload data) {

        try {
            data.write(getOutput());
            return writeRecord(this.dataStore, id);
        } catch (Exception e) {
            throw new StorageException(e);
        } catch (OutOfMemoryError e) {
            try {

                recoverStore(true);
                return writeRecord(this.dataStore, id); // Retry to stream out.
            } catch (Exception ex) {
                throw new StorageException(ex);
            }
        }
    }

    /**
     * Delete one element given its record-id from the element store.
     *
     * @param id Record-id to delete from the elements store.
     */
    public final void deleteIndexRecord(int id) {

        try {
            this.indexStore.deleteRecord(id);
        } catch (RecordStoreException e) {
            Log.warnWithCause(this.storeName, "failed to delete element record "
                    + id + ", probably non-existing", e);
        }
    }

    /**
     * Delete one record given its record-id from the data store.
     *
     * @param id Record-id to delete from the data store.
     */
    public final void deleteDataRecord(int id) {

        try {
            this.dataStore.deleteRecord(id);
        } catch (RecordStoreException e) {
            Log.warnWithCause(this.storeName, "failed to delete data record "
                    + id + ", probably non-existing", e);
        }
    }

    /**
     * @param id the id to read
     * @param data the payload to read into
     * @param doLock flag passed on to the payload
     * @return true if data was loaded
     */
    public final boolean readData(int id, Payload data, boolean doLock) {

        try {
            data.read(readRecord(this.dataStore, id), doLock);
            return true;
        } catch (Exception ioe) {
            return false;
        }
    }
}
