/*
 * Writes ContentRequestRoomModel values through the INSERT OR REPLACE text from b(), with d()
 * binding the model's ten fields to slots 1 through 10 in the column order that text lists. Each
 * nullable field goes to N0 when null and to w otherwise.
 */
package dk.torletro.content.models.contentrequest.persistence;

import androidx.room.RoomDatabase;

import unnamed.EntityInsertionAdapter;
import unnamed.SupportSQLiteStatement;

public final class ContentRequestInsertionAdapter extends EntityInsertionAdapter<ContentRequestRoomModel> {
  public ContentRequestInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  /**
   * OR REPLACE means a row that conflicts with an existing one on a uniqueness constraint replaces
   * it rather than making the insert fail.
   */
  @Override
  public final String b() {
    return "INSERT OR REPLACE INTO `ContentRequest` (`id`,`contentJoinId`,`position`,`label`,`size`,`template`,`layout`,`outputType`,`requestUrl`,`pageLinkId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void d(SupportSQLiteStatement stmt, ContentRequestRoomModel value) {
    if (value.getId() == null) {
      stmt.N0(1);
    } else {
      stmt.w(1, value.getId());
    }
    if (value.getContentJoinId() == null) {
      stmt.N0(2);
    } else {
      stmt.w(2, value.getContentJoinId());
    }
    // position is bound through m0 with no null branch, matching the int read back from the
    // cursor.
    stmt.m0(3, value.getPosition());
    if (value.getLabel() == null) {
      stmt.N0(4);
    } else {
      stmt.w(4, value.getLabel());
    }
    if (value.getSize() == null) {
      stmt.N0(5);
    } else {
      stmt.w(5, value.getSize());
    }
    if (value.getTemplate() == null) {
      stmt.N0(6);
    } else {
      stmt.w(6, value.getTemplate());
    }
    if (value.getLayout() == null) {
      stmt.N0(7);
    } else {
      stmt.w(7, value.getLayout());
    }
    if (value.getOutputType() == null) {
      stmt.N0(8);
    } else {
      stmt.w(8, value.getOutputType());
    }
    if (value.getRequestUrl() == null) {
      stmt.N0(9);
    } else {
      stmt.w(9, value.getRequestUrl());
    }
    if (value.getPageLinkId() == null) {
      stmt.N0(10);
    } else {
      stmt.w(10, value.getPageLinkId());
    }
  }
}
