/*
 * Runs a reusable statement with one argument: execute acquires a statement, lets the subclass
 * bind the argument, executes it and releases it even if binding or execution throws.
 */
package room.query;

import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

public abstract class BindingStatement extends ReusableStatement {

    public BindingStatement(RoomDatabase db) {
        super(db);
    }

    public final void execute(Object argument) {
        SqlStatement stmt = acquire();
        try {
            bind(stmt, argument);
            stmt.execute();
        } finally {
            release(stmt);
        }
    }

    protected abstract void bind(SqlStatement stmt, Object argument);
}
