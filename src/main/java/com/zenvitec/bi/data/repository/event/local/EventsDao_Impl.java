package com.zenvitec.bi.data.repository.event.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Room's implementation of {@link EventsDao}, written in the form room-compiler 2.2.5 generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventData> __insertionAdapterOfEventData;

  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventData = new EntityInsertionAdapter<EventData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `events` (`_id`,`unit_id`,`type`,`name`,`attributes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventData value) {
        stmt.bindLong(1, value.getId());
        if (value.getUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUnitId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAttributes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttributes());
        }
        stmt.bindLong(6, value.getCreatedAt());
      }
    };
  }

  @Override
  public Completable insertEvent(final Collection<EventData> events) {
    return Completable.fromCallable(() -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfEventData.insert(events);
        __db.setTransactionSuccessful();
        return null;
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public Single<List<EventData>> getEvents(final long timestampThreshold, final int limit) {
    final String _sql = "SELECT * FROM events WHERE created_at >= ? ORDER BY created_at LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, timestampThreshold);
    _statement.bindLong(2, limit);
    return Single.fromCallable(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final List<EventData> _result = new ArrayList<EventData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final int _tmpId = _cursor.getInt(_cursorIndexOfId);
          final Long _tmpUnitId = _cursor.isNull(_cursorIndexOfUnitId) ? null : _cursor.getLong(_cursorIndexOfUnitId);
          final String _tmpType = _cursor.getString(_cursorIndexOfType);
          final String _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
          final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _result.add(new EventData(_tmpId, _tmpUnitId, _tmpType, _tmpName, _tmpAttributes, _tmpCreatedAt));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }

  @Override
  public Single<Integer> getEventsCount(final long timestampThreshold) {
    final String _sql = "SELECT COUNT(*) FROM events WHERE created_at >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestampThreshold);
    return Single.fromCallable(() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
      }
    });
  }

  @Override
  public Completable deleteEvents(final List<Integer> ids) {
    return Completable.fromCallable(() -> {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM events WHERE _id IN (");
      final int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
      int _argIndex = 1;
      for (Integer _item : ids) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return null;
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public Completable deleteEventsTo(final long timestampThreshold) {
    return Completable.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM events WHERE created_at < ?");
      _stmt.bindLong(1, timestampThreshold);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return null;
      } finally {
        __db.endTransaction();
      }
    });
  }
}
