/*
 * Declares the Room database that hands out the notification DAO.
 */
package dk.torletro.androidtv.notification.datasource.app

import androidx.room.RoomDatabase
import unnamed.NotificationDao

abstract class NotificationDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
}
