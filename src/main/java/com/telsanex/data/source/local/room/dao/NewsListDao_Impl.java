/*
 * Stores news items in a Room-backed SQLite table named NewsList and reads them back as lists that
 * update themselves. Both write methods go through one INSERT OR REPLACE statement that takes 35
 * values from a NewsList's getters, and a shared RoomConverter turns the four list fields into
 * strings on the way in. A second reusable statement deletes rows by newsId. Each write runs in
 * its own transaction on the calling thread. The two reads return Flows that rerun their SELECT
 * and rebuild every NewsList from the cursor whenever the NewsList table changes, so the insert's
 * column order, the bind indices and the reads' constructor argument order must be kept in step.
 */
package com.telsanex.data.source.local.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsanex.data.model.NewsList;
import com.telsanex.data.source.local.room.RoomConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the NewsListDao methods against the one RoomDatabase it is given. It holds no row
 * data itself, only the statement helpers and the converter that every method shares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsListDao_Impl implements NewsListDao {
  // Every statement, transaction and query in this class runs against this database, and both
  // statement helpers built in the constructor are tied to it.
  private final RoomDatabase __db;

  // Owns the INSERT OR REPLACE text and the code that fills its 35 placeholders from one NewsList.
  // Both saveNews and insertNewsList write through it, so a change to the column set has to be
  // made here once for both.
  private final EntityInsertionAdapter<NewsList> __insertionAdapterOfNewsList;

  // Handles the four List<String> fields (catColor, categories, galleryImages,
  // optimizedGalleryImages) in both directions. bind turns each list into a String or null for
  // storage, and the read loops turn the stored text back into a list with toStringList, so what
  // fromStringList writes must be text that toStringList can read.
  private final RoomConverter __roomConverter = new RoomConverter();

  // Holds the fixed DELETE-by-newsId statement for unSaveNews, which must acquire it, bind the id
  // and release it after every use.
  private final SharedSQLiteStatement __preparedStmtOfUnSaveNews;

  // Only stores the database and builds the two statement helpers. No SQL runs and no table is
  // touched until one of the DAO methods is called.
  public NewsListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsList = new EntityInsertionAdapter<NewsList>(__db) {
      @Override
      protected String createQuery() {
        // Each column's position here fixes its placeholder index in bind. For example, newsId is
        // the 22nd column, so bind sets index 22 from getNewsId. With OR REPLACE, a row that
        // clashes with an existing row on a primary or unique key deletes that row and writes the
        // new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `NewsList` (`categoryId`,`categoryName`,`categoryEngName`,`authHeading`,`authImg`,`authName`,`authRole`,`authorHtml`,`authorId`,`catColor`,`categories`,`createdDate`,`details`,`engHeadline`,`estimatedReadingTime`,`galleryImages`,`optimizedGalleryImages`,`headLine`,`imgName`,`isLive`,`longHeadline`,`newsId`,`newsPriority`,`newsUrl`,`optimizeThumbnail`,`publishOn`,`rowNumber`,`tagsKeys`,`type`,`videoObj`,`videoUrl`,`videoId`,`showBigImage`,`isDownloaded`,`isViewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NewsList entity) {
        // Placeholder indices start at 1. Numeric getters such as categoryId are bound directly,
        // their int values widening to long, with no null branch.
        stmt.bindLong(1, entity.getCategoryId());
        // Each nullable string takes bindNull when absent, because the platform's bindString does
        // not accept null. This branch pattern repeats for every String column below.
        if (entity.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getCategoryName());
        }
        if (entity.getCategoryEngName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCategoryEngName());
        }
        if (entity.getAuthHeading() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getAuthHeading());
        }
        if (entity.getAuthImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAuthImg());
        }
        if (entity.getAuthName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAuthName());
        }
        if (entity.getAuthRole() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getAuthRole());
        }
        if (entity.getAuthorHtml() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getAuthorHtml());
        }
        stmt.bindLong(9, entity.getAuthorId());
        // A list field goes through the converter before binding. Whatever String comes back is
        // stored, and a null result stores SQL NULL in catColor.
        final String _tmp = __roomConverter.fromStringList(entity.getCatColor());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = __roomConverter.fromStringList(entity.getCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (entity.getCreatedDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCreatedDate());
        }
        if (entity.getDetails() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDetails());
        }
        if (entity.getEngHeadline() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getEngHeadline());
        }
        if (entity.getEstimatedReadingTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getEstimatedReadingTime());
        }
        final String _tmp_2 = __roomConverter.fromStringList(entity.getGalleryImages());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3 = __roomConverter.fromStringList(entity.getOptimizedGalleryImages());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        if (entity.getHeadLine() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getHeadLine());
        }
        if (entity.getImgName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getImgName());
        }
        // isLive is an int on the entity and is stored as that number. The three boolean flags at
        // the end are instead mapped to 0 or 1.
        stmt.bindLong(20, entity.isLive());
        if (entity.getLongHeadline() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getLongHeadline());
        }
        if (entity.getNewsId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getNewsId());
        }
        // newsPriority, rowNumber and type are ints stored as is; the reads take them back with
        // getInt and no null check.
        stmt.bindLong(23, entity.getNewsPriority());
        if (entity.getNewsUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getNewsUrl());
        }
        if (entity.getOptimizeThumbnail() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getOptimizeThumbnail());
        }
        if (entity.getPublishOn() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getPublishOn());
        }
        stmt.bindLong(27, entity.getRowNumber());
        if (entity.getTagsKeys() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getTagsKeys());
        }
        stmt.bindLong(29, entity.getType());
        if (entity.getVideoObj() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getVideoObj());
        }
        if (entity.getVideoUrl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getVideoUrl());
        }
        if (entity.getVideoId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getVideoId());
        }
        // Booleans are stored as integers, true as 1 and false as 0. getSavedNewsList binds its
        // isDownloaded filter with this same encoding, so the two must stay in agreement.
        final int _tmp_4 = entity.getShowBigImage() ? 1 : 0;
        stmt.bindLong(33, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        stmt.bindLong(34, _tmp_5);
        final int _tmp_6 = entity.isViewed() ? 1 : 0;
        stmt.bindLong(35, _tmp_6);
      }
    };
    // The query text never changes, so one compiled statement can serve every unSaveNews call with
    // only the id rebound.
    this.__preparedStmtOfUnSaveNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id goes in as a bound placeholder rather than being spliced into the text, so any
        // newsId string is matched purely as a value.
        final String _query = "DELETE FROM NewsList WHERE newsId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertNewsList(final List<NewsList> newsList) {
    // Throws if the caller is inside one of Room's suspending coroutine transactions, where this
    // blocking write is not allowed. The same check opens every write method here.
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so none of the list is kept. An empty list ends the
    // transaction with no rows changed.
    __db.beginTransaction();
    try {
      // Every element runs the same compiled statement in list order. Because of OR REPLACE, two
      // elements that share a key leave only the later one stored.
      __insertionAdapterOfNewsList.insert(newsList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, and commits only if setTransactionSuccessful was reached
      // first.
      __db.endTransaction();
    }
  }

  @Override
  public void saveNews(final NewsList newsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsList.insert(newsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int unSaveNews(final String newsId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this call. It has to be handed back through release, which
    // the outer finally guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnSaveNews.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. In SQL, newsId=NULL is never true, so nothing is deleted and 0 is
    // returned.
    if (newsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newsId);
    }
    try {
      // The transaction opens only after binding, inside the try whose finally releases the
      // statement, so a failure to begin still returns the statement.
      __db.beginTransaction();
      try {
        // Returns the number of rows removed: 0 when no row has that id, and more than 1 only if
        // several rows share it.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the statement is handed back even when the delete or
      // the transaction throws. Without it the shared statement would stay marked as in use.
      __preparedStmtOfUnSaveNews.release(_stmt);
    }
  }

  @Override
  public Flow<List<NewsList>> getNewsList(final int catId) {
    // Rows come out ordered by the stored publishOn values, largest first. bind writes those
    // values as strings, so this is newest first only if their text sorts that way.
    final String _sql = "SELECT * FROM NewsList WHERE categoryId=? ORDER BY publishOn DESC";
    // The 1 is the number of arguments the query takes. The statement comes from a shared pool and
    // goes back to it through finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catId);
    // false means the query is not wrapped in a transaction. Listing the NewsList table makes any
    // change to it, from this DAO or elsewhere on the same database, rerun the Callable and emit a
    // fresh list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NewsList"}, new Callable<List<NewsList>>() {
      @Override
      public List<NewsList> call() throws Exception {
        // Runs the bound statement on each rerun. false asks for no cursor copy, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop, so the column
          // order returned by SELECT * does not matter. A missing column throws instead of reading
          // the wrong data.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryEngName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryEngName");
          final int _cursorIndexOfAuthHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "authHeading");
          final int _cursorIndexOfAuthImg = CursorUtil.getColumnIndexOrThrow(_cursor, "authImg");
          final int _cursorIndexOfAuthName = CursorUtil.getColumnIndexOrThrow(_cursor, "authName");
          final int _cursorIndexOfAuthRole = CursorUtil.getColumnIndexOrThrow(_cursor, "authRole");
          final int _cursorIndexOfAuthorHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHtml");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfCatColor = CursorUtil.getColumnIndexOrThrow(_cursor, "catColor");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEngHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "engHeadline");
          final int _cursorIndexOfEstimatedReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedReadingTime");
          final int _cursorIndexOfGalleryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryImages");
          final int _cursorIndexOfOptimizedGalleryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedGalleryImages");
          final int _cursorIndexOfHeadLine = CursorUtil.getColumnIndexOrThrow(_cursor, "headLine");
          final int _cursorIndexOfImgName = CursorUtil.getColumnIndexOrThrow(_cursor, "imgName");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          final int _cursorIndexOfLongHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "longHeadline");
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
          final int _cursorIndexOfNewsPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "newsPriority");
          final int _cursorIndexOfNewsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newsUrl");
          final int _cursorIndexOfOptimizeThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizeThumbnail");
          final int _cursorIndexOfPublishOn = CursorUtil.getColumnIndexOrThrow(_cursor, "publishOn");
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfTagsKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsKeys");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVideoObj = CursorUtil.getColumnIndexOrThrow(_cursor, "videoObj");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfShowBigImage = CursorUtil.getColumnIndexOrThrow(_cursor, "showBigImage");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          // Sized to the row count up front. A category with no rows yields an empty list, never
          // null.
          final List<NewsList> _result = new ArrayList<NewsList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsList _item;
            final int _tmpCategoryId;
            // Integer columns are read with getInt and no isNull check, so they are expected to
            // hold numbers.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            // String columns check isNull first so that SQL NULL becomes a Java null rather than
            // text.
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpCategoryEngName;
            if (_cursor.isNull(_cursorIndexOfCategoryEngName)) {
              _tmpCategoryEngName = null;
            } else {
              _tmpCategoryEngName = _cursor.getString(_cursorIndexOfCategoryEngName);
            }
            final String _tmpAuthHeading;
            if (_cursor.isNull(_cursorIndexOfAuthHeading)) {
              _tmpAuthHeading = null;
            } else {
              _tmpAuthHeading = _cursor.getString(_cursorIndexOfAuthHeading);
            }
            final String _tmpAuthImg;
            if (_cursor.isNull(_cursorIndexOfAuthImg)) {
              _tmpAuthImg = null;
            } else {
              _tmpAuthImg = _cursor.getString(_cursorIndexOfAuthImg);
            }
            final String _tmpAuthName;
            if (_cursor.isNull(_cursorIndexOfAuthName)) {
              _tmpAuthName = null;
            } else {
              _tmpAuthName = _cursor.getString(_cursorIndexOfAuthName);
            }
            final String _tmpAuthRole;
            if (_cursor.isNull(_cursorIndexOfAuthRole)) {
              _tmpAuthRole = null;
            } else {
              _tmpAuthRole = _cursor.getString(_cursorIndexOfAuthRole);
            }
            final String _tmpAuthorHtml;
            if (_cursor.isNull(_cursorIndexOfAuthorHtml)) {
              _tmpAuthorHtml = null;
            } else {
              _tmpAuthorHtml = _cursor.getString(_cursorIndexOfAuthorHtml);
            }
            final int _tmpAuthorId;
            _tmpAuthorId = _cursor.getInt(_cursorIndexOfAuthorId);
            final List<String> _tmpCatColor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCatColor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCatColor);
            }
            // The converter receives null when catColor is NULL, so whatever toStringList returns
            // for null is what the entity gets.
            _tmpCatColor = __roomConverter.toStringList(_tmp);
            final List<String> _tmpCategories;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = __roomConverter.toStringList(_tmp_1);
            final String _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            }
            final String _tmpDetails;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmpDetails = null;
            } else {
              _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            }
            final String _tmpEngHeadline;
            if (_cursor.isNull(_cursorIndexOfEngHeadline)) {
              _tmpEngHeadline = null;
            } else {
              _tmpEngHeadline = _cursor.getString(_cursorIndexOfEngHeadline);
            }
            final String _tmpEstimatedReadingTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedReadingTime)) {
              _tmpEstimatedReadingTime = null;
            } else {
              _tmpEstimatedReadingTime = _cursor.getString(_cursorIndexOfEstimatedReadingTime);
            }
            final List<String> _tmpGalleryImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGalleryImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGalleryImages);
            }
            _tmpGalleryImages = __roomConverter.toStringList(_tmp_2);
            final List<String> _tmpOptimizedGalleryImages;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOptimizedGalleryImages)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOptimizedGalleryImages);
            }
            _tmpOptimizedGalleryImages = __roomConverter.toStringList(_tmp_3);
            final String _tmpHeadLine;
            if (_cursor.isNull(_cursorIndexOfHeadLine)) {
              _tmpHeadLine = null;
            } else {
              _tmpHeadLine = _cursor.getString(_cursorIndexOfHeadLine);
            }
            final String _tmpImgName;
            if (_cursor.isNull(_cursorIndexOfImgName)) {
              _tmpImgName = null;
            } else {
              _tmpImgName = _cursor.getString(_cursorIndexOfImgName);
            }
            final int _tmpIsLive;
            // Read back as a plain int, matching how bind stored it, not turned into a boolean.
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive);
            final String _tmpLongHeadline;
            if (_cursor.isNull(_cursorIndexOfLongHeadline)) {
              _tmpLongHeadline = null;
            } else {
              _tmpLongHeadline = _cursor.getString(_cursorIndexOfLongHeadline);
            }
            final String _tmpNewsId;
            if (_cursor.isNull(_cursorIndexOfNewsId)) {
              _tmpNewsId = null;
            } else {
              _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
            }
            final int _tmpNewsPriority;
            _tmpNewsPriority = _cursor.getInt(_cursorIndexOfNewsPriority);
            final String _tmpNewsUrl;
            if (_cursor.isNull(_cursorIndexOfNewsUrl)) {
              _tmpNewsUrl = null;
            } else {
              _tmpNewsUrl = _cursor.getString(_cursorIndexOfNewsUrl);
            }
            final String _tmpOptimizeThumbnail;
            if (_cursor.isNull(_cursorIndexOfOptimizeThumbnail)) {
              _tmpOptimizeThumbnail = null;
            } else {
              _tmpOptimizeThumbnail = _cursor.getString(_cursorIndexOfOptimizeThumbnail);
            }
            final String _tmpPublishOn;
            if (_cursor.isNull(_cursorIndexOfPublishOn)) {
              _tmpPublishOn = null;
            } else {
              _tmpPublishOn = _cursor.getString(_cursorIndexOfPublishOn);
            }
            final int _tmpRowNumber;
            _tmpRowNumber = _cursor.getInt(_cursorIndexOfRowNumber);
            final String _tmpTagsKeys;
            if (_cursor.isNull(_cursorIndexOfTagsKeys)) {
              _tmpTagsKeys = null;
            } else {
              _tmpTagsKeys = _cursor.getString(_cursorIndexOfTagsKeys);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpVideoObj;
            if (_cursor.isNull(_cursorIndexOfVideoObj)) {
              _tmpVideoObj = null;
            } else {
              _tmpVideoObj = _cursor.getString(_cursorIndexOfVideoObj);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final boolean _tmpShowBigImage;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowBigImage);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
            _tmpShowBigImage = _tmp_4 != 0;
            final boolean _tmpIsDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_5 != 0;
            final boolean _tmpIsViewed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
            _tmpIsViewed = _tmp_6 != 0;
            // Arguments are positional and must follow the NewsList constructor's parameter order.
            // Many share the type String, so swapping two of them would still compile but put the
            // values into the wrong fields.
            _item = new NewsList(_tmpCategoryId,_tmpCategoryName,_tmpCategoryEngName,_tmpAuthHeading,_tmpAuthImg,_tmpAuthName,_tmpAuthRole,_tmpAuthorHtml,_tmpAuthorId,_tmpCatColor,_tmpCategories,_tmpCreatedDate,_tmpDetails,_tmpEngHeadline,_tmpEstimatedReadingTime,_tmpGalleryImages,_tmpOptimizedGalleryImages,_tmpHeadLine,_tmpImgName,_tmpIsLive,_tmpLongHeadline,_tmpNewsId,_tmpNewsPriority,_tmpNewsUrl,_tmpOptimizeThumbnail,_tmpPublishOn,_tmpRowNumber,_tmpTagsKeys,_tmpType,_tmpVideoObj,_tmpVideoUrl,_tmpVideoId,_tmpShowBigImage,_tmpIsDownloaded,_tmpIsViewed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a conversion throws partway through the
          // rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected, not after
        // each run. The Flow may run the same bound query again on every table change.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NewsList>> getSavedNewsList(final boolean isDownloaded) {
    // Ordered the same way as getNewsList, by the stored publishOn values, largest first.
    final String _sql = "SELECT * FROM NewsList WHERE isDownloaded=? ORDER BY publishOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is encoded the same way bind stored it, so true matches rows holding 1 and false
    // matches rows holding 0.
    final int _tmp = isDownloaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // A saveNews call that flips isDownloaded changes the NewsList table, which reruns this query
    // and moves the item into or out of the emitted list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NewsList"}, new Callable<List<NewsList>>() {
      @Override
      public List<NewsList> call() throws Exception {
        // Runs the bound isDownloaded query afresh on each emission, over whatever rows match at
        // that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This lookup block and the loop below repeat getNewsList's code. Adding a column means
          // editing both reads, bind and the INSERT text together.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfCategoryEngName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryEngName");
          final int _cursorIndexOfAuthHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "authHeading");
          final int _cursorIndexOfAuthImg = CursorUtil.getColumnIndexOrThrow(_cursor, "authImg");
          final int _cursorIndexOfAuthName = CursorUtil.getColumnIndexOrThrow(_cursor, "authName");
          final int _cursorIndexOfAuthRole = CursorUtil.getColumnIndexOrThrow(_cursor, "authRole");
          final int _cursorIndexOfAuthorHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHtml");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfCatColor = CursorUtil.getColumnIndexOrThrow(_cursor, "catColor");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEngHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "engHeadline");
          final int _cursorIndexOfEstimatedReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedReadingTime");
          final int _cursorIndexOfGalleryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "galleryImages");
          final int _cursorIndexOfOptimizedGalleryImages = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedGalleryImages");
          final int _cursorIndexOfHeadLine = CursorUtil.getColumnIndexOrThrow(_cursor, "headLine");
          final int _cursorIndexOfImgName = CursorUtil.getColumnIndexOrThrow(_cursor, "imgName");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          final int _cursorIndexOfLongHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "longHeadline");
          final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
          final int _cursorIndexOfNewsPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "newsPriority");
          final int _cursorIndexOfNewsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newsUrl");
          final int _cursorIndexOfOptimizeThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "optimizeThumbnail");
          final int _cursorIndexOfPublishOn = CursorUtil.getColumnIndexOrThrow(_cursor, "publishOn");
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfTagsKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsKeys");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVideoObj = CursorUtil.getColumnIndexOrThrow(_cursor, "videoObj");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfShowBigImage = CursorUtil.getColumnIndexOrThrow(_cursor, "showBigImage");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
          // Zero matches give an empty list, so collectors see "nothing saved" as an empty list
          // rather than null.
          final List<NewsList> _result = new ArrayList<NewsList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsList _item;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpCategoryEngName;
            if (_cursor.isNull(_cursorIndexOfCategoryEngName)) {
              _tmpCategoryEngName = null;
            } else {
              _tmpCategoryEngName = _cursor.getString(_cursorIndexOfCategoryEngName);
            }
            final String _tmpAuthHeading;
            if (_cursor.isNull(_cursorIndexOfAuthHeading)) {
              _tmpAuthHeading = null;
            } else {
              _tmpAuthHeading = _cursor.getString(_cursorIndexOfAuthHeading);
            }
            final String _tmpAuthImg;
            if (_cursor.isNull(_cursorIndexOfAuthImg)) {
              _tmpAuthImg = null;
            } else {
              _tmpAuthImg = _cursor.getString(_cursorIndexOfAuthImg);
            }
            final String _tmpAuthName;
            if (_cursor.isNull(_cursorIndexOfAuthName)) {
              _tmpAuthName = null;
            } else {
              _tmpAuthName = _cursor.getString(_cursorIndexOfAuthName);
            }
            final String _tmpAuthRole;
            if (_cursor.isNull(_cursorIndexOfAuthRole)) {
              _tmpAuthRole = null;
            } else {
              _tmpAuthRole = _cursor.getString(_cursorIndexOfAuthRole);
            }
            final String _tmpAuthorHtml;
            if (_cursor.isNull(_cursorIndexOfAuthorHtml)) {
              _tmpAuthorHtml = null;
            } else {
              _tmpAuthorHtml = _cursor.getString(_cursorIndexOfAuthorHtml);
            }
            final int _tmpAuthorId;
            _tmpAuthorId = _cursor.getInt(_cursorIndexOfAuthorId);
            final List<String> _tmpCatColor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCatColor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCatColor);
            }
            // Same converter path as the first read, so both Flows turn stored list text into
            // List<String> in the same way.
            _tmpCatColor = __roomConverter.toStringList(_tmp);
            final List<String> _tmpCategories;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = __roomConverter.toStringList(_tmp_1);
            final String _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            }
            final String _tmpDetails;
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _tmpDetails = null;
            } else {
              _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            }
            final String _tmpEngHeadline;
            if (_cursor.isNull(_cursorIndexOfEngHeadline)) {
              _tmpEngHeadline = null;
            } else {
              _tmpEngHeadline = _cursor.getString(_cursorIndexOfEngHeadline);
            }
            final String _tmpEstimatedReadingTime;
            if (_cursor.isNull(_cursorIndexOfEstimatedReadingTime)) {
              _tmpEstimatedReadingTime = null;
            } else {
              _tmpEstimatedReadingTime = _cursor.getString(_cursorIndexOfEstimatedReadingTime);
            }
            final List<String> _tmpGalleryImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGalleryImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGalleryImages);
            }
            _tmpGalleryImages = __roomConverter.toStringList(_tmp_2);
            final List<String> _tmpOptimizedGalleryImages;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOptimizedGalleryImages)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOptimizedGalleryImages);
            }
            _tmpOptimizedGalleryImages = __roomConverter.toStringList(_tmp_3);
            final String _tmpHeadLine;
            if (_cursor.isNull(_cursorIndexOfHeadLine)) {
              _tmpHeadLine = null;
            } else {
              _tmpHeadLine = _cursor.getString(_cursorIndexOfHeadLine);
            }
            final String _tmpImgName;
            if (_cursor.isNull(_cursorIndexOfImgName)) {
              _tmpImgName = null;
            } else {
              _tmpImgName = _cursor.getString(_cursorIndexOfImgName);
            }
            final int _tmpIsLive;
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive);
            final String _tmpLongHeadline;
            if (_cursor.isNull(_cursorIndexOfLongHeadline)) {
              _tmpLongHeadline = null;
            } else {
              _tmpLongHeadline = _cursor.getString(_cursorIndexOfLongHeadline);
            }
            final String _tmpNewsId;
            if (_cursor.isNull(_cursorIndexOfNewsId)) {
              _tmpNewsId = null;
            } else {
              _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
            }
            final int _tmpNewsPriority;
            _tmpNewsPriority = _cursor.getInt(_cursorIndexOfNewsPriority);
            final String _tmpNewsUrl;
            if (_cursor.isNull(_cursorIndexOfNewsUrl)) {
              _tmpNewsUrl = null;
            } else {
              _tmpNewsUrl = _cursor.getString(_cursorIndexOfNewsUrl);
            }
            final String _tmpOptimizeThumbnail;
            if (_cursor.isNull(_cursorIndexOfOptimizeThumbnail)) {
              _tmpOptimizeThumbnail = null;
            } else {
              _tmpOptimizeThumbnail = _cursor.getString(_cursorIndexOfOptimizeThumbnail);
            }
            final String _tmpPublishOn;
            if (_cursor.isNull(_cursorIndexOfPublishOn)) {
              _tmpPublishOn = null;
            } else {
              _tmpPublishOn = _cursor.getString(_cursorIndexOfPublishOn);
            }
            final int _tmpRowNumber;
            _tmpRowNumber = _cursor.getInt(_cursorIndexOfRowNumber);
            final String _tmpTagsKeys;
            if (_cursor.isNull(_cursorIndexOfTagsKeys)) {
              _tmpTagsKeys = null;
            } else {
              _tmpTagsKeys = _cursor.getString(_cursorIndexOfTagsKeys);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpVideoObj;
            if (_cursor.isNull(_cursorIndexOfVideoObj)) {
              _tmpVideoObj = null;
            } else {
              _tmpVideoObj = _cursor.getString(_cursorIndexOfVideoObj);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final boolean _tmpShowBigImage;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowBigImage);
            _tmpShowBigImage = _tmp_4 != 0;
            final boolean _tmpIsDownloaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            // The WHERE clause only admits rows whose stored value equals the bound 1 or 0, so
            // this flag always equals the method's argument.
            _tmpIsDownloaded = _tmp_5 != 0;
            final boolean _tmpIsViewed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
            _tmpIsViewed = _tmp_6 != 0;
            // Must stay in the same argument order as the constructor call in getNewsList, since
            // both build NewsList positionally from identical columns.
            _item = new NewsList(_tmpCategoryId,_tmpCategoryName,_tmpCategoryEngName,_tmpAuthHeading,_tmpAuthImg,_tmpAuthName,_tmpAuthRole,_tmpAuthorHtml,_tmpAuthorId,_tmpCatColor,_tmpCategories,_tmpCreatedDate,_tmpDetails,_tmpEngHeadline,_tmpEstimatedReadingTime,_tmpGalleryImages,_tmpOptimizedGalleryImages,_tmpHeadLine,_tmpImgName,_tmpIsLive,_tmpLongHeadline,_tmpNewsId,_tmpNewsPriority,_tmpNewsUrl,_tmpOptimizeThumbnail,_tmpPublishOn,_tmpRowNumber,_tmpTagsKeys,_tmpType,_tmpVideoObj,_tmpVideoUrl,_tmpVideoId,_tmpShowBigImage,_tmpIsDownloaded,_tmpIsViewed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, including runs that throw partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns this Flow's pooled query when its Callable is garbage collected, as in
        // getNewsList.
        _statement.release();
      }
    });
  }

  // Returns an empty list: this class creates its own RoomConverter as a field rather than asking
  // for a converter instance to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
