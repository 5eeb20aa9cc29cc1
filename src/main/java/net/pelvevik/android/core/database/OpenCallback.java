package net.pelvevik.android.core.database;

import androidx.room.v0;

import java.util.HashMap;
import java.util.HashSet;

import net.pelvevik.android.core.SessionState;
import net.pelvevik.android.core.modules.Record;

final class OpenCallback extends v0.a {
    final AppDatabase_Impl database;

    OpenCallback(AppDatabase_Impl database1, int version) {
        super(version);
        database = database1;
    }

    // Creates all tables of the schema.
    @Override
    public void a(androidx.sqlite.db.g db) {
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
    }

    // Drops all tables and notifies the registered callbacks.
    @Override
    public void b(androidx.sqlite.db.g db) {
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        db.f(SessionState.unscramble(""));
        db.f(Record.decode(""));
        if (database.callbacks != null) {
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).b(db);
            }
        }
    }

    // Notifies the registered callbacks that the database was created.
    @Override
    protected void c(androidx.sqlite.db.g db) {
        if (database.callbacks != null) {
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).a(db);
            }
        }
    }

    @Override
    public void e(androidx.sqlite.db.g db) {
    }

    // Keeps the opened database, starts invalidation tracking and notifies the callbacks.
    @Override
    public void d(androidx.sqlite.db.g db) {
        database.db = db;
        database.internalInitInvalidationTracker(db);
        if (database.callbacks != null) {
            for (int i = 0, size = database.callbacks.size(); i < size; i++) {
                database.callbacks.get(i).c(db);
            }
        }
    }

    @Override
    public void f(androidx.sqlite.db.g db) {
        androidx.room.util.c.a(db);
    }

    // Compares the expected table layouts with the ones found in the database.
    @Override
    protected v0.b g(androidx.sqlite.db.g db) {
        final HashMap<String, androidx.room.util.g.a> _columnsSessionState = new HashMap<String, androidx.room.util.g.a>(5);
        _columnsSessionState.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsSessionState.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsSessionState.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsSessionState.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsSessionState.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysSessionState = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesSessionState = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoSessionState = new androidx.room.util.g(Record.decode(""), _columnsSessionState, _foreignKeysSessionState, _indicesSessionState);
        final androidx.room.util.g _existingSessionState = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoSessionState.equals(_existingSessionState)) {
            return new v0.b(false, Record.decode("") + _infoSessionState + SessionState.unscramble("") + _existingSessionState);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsDeviceSession = new HashMap<String, androidx.room.util.g.a>(4);
        _columnsDeviceSession.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsDeviceSession.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsDeviceSession.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsDeviceSession.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysDeviceSession = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesDeviceSession = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoDeviceSession = new androidx.room.util.g(Record.decode(""), _columnsDeviceSession, _foreignKeysDeviceSession, _indicesDeviceSession);
        final androidx.room.util.g _existingDeviceSession = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoDeviceSession.equals(_existingDeviceSession)) {
            return new v0.b(false, Record.decode("") + _infoDeviceSession + SessionState.unscramble("") + _existingDeviceSession);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsEvent = new HashMap<String, androidx.room.util.g.a>(12);
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsEvent.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsEvent.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysEvent = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesEvent = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoEvent = new androidx.room.util.g(Record.decode(""), _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final androidx.room.util.g _existingEvent = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoEvent.equals(_existingEvent)) {
            return new v0.b(false, Record.decode("") + _infoEvent + SessionState.unscramble("") + _existingEvent);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsMigration = new HashMap<String, androidx.room.util.g.a>(3);
        _columnsMigration.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsMigration.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsMigration.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysMigration = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesMigration = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoMigration = new androidx.room.util.g(SessionState.unscramble(""), _columnsMigration, _foreignKeysMigration, _indicesMigration);
        final androidx.room.util.g _existingMigration = androidx.room.util.g.a(db, Record.decode(""));
        if (!_infoMigration.equals(_existingMigration)) {
            return new v0.b(false, SessionState.unscramble("") + _infoMigration + Record.decode("") + _existingMigration);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsTracker = new HashMap<String, androidx.room.util.g.a>(6);
        _columnsTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysTracker = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesTracker = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoTracker = new androidx.room.util.g(SessionState.unscramble(""), _columnsTracker, _foreignKeysTracker, _indicesTracker);
        final androidx.room.util.g _existingTracker = androidx.room.util.g.a(db, Record.decode(""));
        if (!_infoTracker.equals(_existingTracker)) {
            return new v0.b(false, SessionState.unscramble("") + _infoTracker + Record.decode("") + _existingTracker);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsTrip = new HashMap<String, androidx.room.util.g.a>(13);
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 1, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTrip.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsTrip.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysTrip = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesTrip = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoTrip = new androidx.room.util.g(Record.decode(""), _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final androidx.room.util.g _existingTrip = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoTrip.equals(_existingTrip)) {
            return new v0.b(false, Record.decode("") + _infoTrip + SessionState.unscramble("") + _existingTrip);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsWide = new HashMap<String, androidx.room.util.g.a>(16);
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsWide.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), false, 0, null, 1));
        _columnsWide.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysWide = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesWide = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoWide = new androidx.room.util.g(Record.decode(""), _columnsWide, _foreignKeysWide, _indicesWide);
        final androidx.room.util.g _existingWide = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoWide.equals(_existingWide)) {
            return new v0.b(false, Record.decode("") + _infoWide + SessionState.unscramble("") + _existingWide);
        }
        final HashMap<String, androidx.room.util.g.a> _columnsTripTracker = new HashMap<String, androidx.room.util.g.a>(6);
        _columnsTripTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 1, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), false, 0, null, 1));
        _columnsTripTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        _columnsTripTracker.put(Record.decode(""), new androidx.room.util.g.a(SessionState.unscramble(""), Record.decode(""), true, 0, null, 1));
        _columnsTripTracker.put(SessionState.unscramble(""), new androidx.room.util.g.a(Record.decode(""), SessionState.unscramble(""), true, 0, null, 1));
        final HashSet<androidx.room.util.g.b> _foreignKeysTripTracker = new HashSet<androidx.room.util.g.b>(0);
        final HashSet<androidx.room.util.g.d> _indicesTripTracker = new HashSet<androidx.room.util.g.d>(0);
        final androidx.room.util.g _infoTripTracker = new androidx.room.util.g(Record.decode(""), _columnsTripTracker, _foreignKeysTripTracker, _indicesTripTracker);
        final androidx.room.util.g _existingTripTracker = androidx.room.util.g.a(db, SessionState.unscramble(""));
        if (!_infoTripTracker.equals(_existingTripTracker)) {
            return new v0.b(false, Record.decode("") + _infoTripTracker + SessionState.unscramble("") + _existingTripTracker);
        }
        return new v0.b(true, null);
    }
}
