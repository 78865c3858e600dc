/*
 * Runs work against the host's database. runTransaction opens a transaction in the mode that
 * TransactionType picks, hands the block an adapter around this transactor, and marks success only
 * if the block returns. It ends the transaction in a finally block. useSession locks a host
 * session by tag and closes it after the callback.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

class DatabaseTransactor(
  val host: DatabaseHost
) : Transactor, Disposable {

  override fun getScope(): Scope = host

  override suspend fun getConnection(): Boolean = host.db.inTransaction()

  override suspend fun <R> useSession(
    tag: String,
    function: CloseableSessionCallback<R>
  ): R =
    host.lockSession(tag).use { session -> function(session) }

  override suspend fun <R> runTransaction(
    type: TransactionType,
    block: Transaction<R>
  ): R =
    executeTransaction(type, block)

  private suspend fun <R> executeTransaction(
    type: TransactionType,
    block: Transaction<R>
  ): R {
    val connection = host.db
    connection.inTransaction()
    when (type) {
      TransactionType.DEFERRED -> {
        val database: SQLiteDatabase = connection.delegate
        // The reflective path runs only when both methods resolved; otherwise DEFERRED falls back
        // to an exclusive beginTransaction.
        if (
          TransactionState.initialStateMethod.value != null &&
          TransactionState.sessionMethod.value != null
        ) {
          val getInitialState: Method =
            TransactionState.initialStateMethod.value!!
          val passSession: Method =
            TransactionState.sessionMethod.value!!
          // Begins the transaction on the session of the database in mode 0
          val session = passSession.invoke(database) ?: error("Required value was null.")
          getInitialState.invoke(session, 0, null, 0, null)
        } else {
          connection.beginTransaction()
        }
      }

      TransactionType.IMMEDIATE -> connection.beginTransactionNonExclusive()
      TransactionType.EXCLUSIVE -> connection.beginTransaction()
    }
    try {
      val result = block(TransactionBlockAdapter(this))
      // A thrown exception skips this call, so endTransaction then rolls the work back instead of
      // committing it.
      connection.setTransactionSuccessful()
      return result
    } finally {
      connection.endTransaction()
      connection.inTransaction()
    }
  }

}
