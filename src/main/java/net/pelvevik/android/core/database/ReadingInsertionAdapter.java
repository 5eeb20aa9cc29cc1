package net.pelvevik.android.core.database;

import androidx.room.g0;
import androidx.room.t0;
import androidx.sqlite.db.k;

import net.pelvevik.android.core.modules.ModuleDecoder;
import net.pelvevik.android.core.modules.Reading;

final class ReadingInsertionAdapter extends g0<Reading> {
    ReadingInsertionAdapter(ReadingDaoImpl readingDaoImpl, t0 spitfire) {
        super(spitfire);
    }

    @Override // androidx.room.g0
    public String d() {
        return ModuleDecoder.decode("");
    }

    @Override // androidx.room.g0
    public void g(k statement, Reading reading) {
        if (reading.getKey() == null) {
            statement.p0(1);
        } else {
            statement.T(1, reading.getKey());
        }
        if (reading.getTimezoneId() == null) {
            statement.p0(2);
        } else {
            statement.T(2, reading.getTimezoneId());
        }
        statement.o(3, reading.getLatitude());
        statement.o(4, reading.getLongitude());
        if (reading.getAccuracy() == null) {
            statement.p0(5);
        } else {
            statement.T(5, reading.getAccuracy());
        }
        if (reading.getAltitude() == null) {
            statement.p0(6);
        } else {
            statement.d0(6, reading.getAltitude().intValue());
        }
        statement.d0(7, reading.getHeight() ? 1L : 0L);
        if (reading.getAltitudeVerticalAccuracy() == null) {
            statement.p0(8);
        } else {
            statement.o(8, reading.getAltitudeVerticalAccuracy());
        }
        if (reading.getHeading() == null) {
            statement.p0(9);
        } else {
            statement.o(9, reading.getHeading());
        }
        if (reading.getHeadingAccuracy() == null) {
            statement.p0(10);
        } else {
            statement.T(10, reading.getHeadingAccuracy());
        }
        if (reading.getSpeed() == null) {
            statement.p0(11);
        } else {
            statement.d0(11, reading.getSpeed().intValue());
        }
        if (reading.getSpeedAccuracy() == null) {
            statement.p0(12);
        } else {
            statement.d0(12, reading.getSpeedAccuracy().intValue());
        }
        if (reading.getPitch() == null) {
            statement.p0(13);
        } else {
            statement.o(13, reading.getPitch());
        }
        if (reading.getRoll() == null) {
            statement.p0(14);
        } else {
            statement.o(14,reading.getRoll());
        }
        if (reading.getAzimuth() == null) {
            statement.p0(15);
        } else {
            statement.o(15,reading.getAzimuth());
        }
        if (reading.getAzimuthAccuracy() == null) {
            statement.p0(16);
        } else {
            statement.o(16,reading.getAzimuthAccuracy());
        }
    }
}
