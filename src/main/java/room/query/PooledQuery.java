/*
 * Pools query objects that record SQL text and typed arguments, keyed by capacity in a shared
 * TreeMap guarded by its own lock. acquire reuses the smallest pooled object whose capacity covers
 * the argument count or builds a new one. The bind methods record a type code and value per
 * parameter, bindTo replays them onto another SqlProgram, and release puts the object back and
 * trims the pool.
 */
package room.query;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import sqlite.SqlProgram;
import sqlite.SqlQuery;

public class PooledQuery implements SqlQuery, SqlProgram {


    /**
     * Keyed by capacity, so the pool holds at most one object per capacity; releasing an object
     * whose capacity is already present replaces that entry.
     */
    static final TreeMap POOL = new TreeMap();
    
    final int capacity;
    int argCount;
    
    // bound type per argument: 1 null, 2 long, 3 double, 4 string, 5 blob
    private final int[] intArgs;
    final String[] stringArgs;
    final long[] longArgs;
    final double[] doubleArgs;
    final byte[][] blobArgs;
    
    private volatile String sql;

    private PooledQuery(int capacity) {
        this.capacity = capacity;

        // One extra slot because parameter indexes start at 1, so indexes 1 to capacity are valid
        // and slot 0 goes unused.
        int size = capacity + 1;
        this.intArgs = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    public static PooledQuery acquire(String query, int argumentCount) {
        synchronized (POOL) {
            // Takes the smallest capacity of at least argumentCount, e.g. with 2, 5 and 9 pooled,
            // a request for 4 takes the 5 and removes it, while a request for 10 builds a new
            // object outside the lock.
            Map.Entry entry = POOL.ceilingEntry((int) argumentCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledQuery value = (PooledQuery) entry.getValue();
                value.init(query, argumentCount);
                return value;
            }
        }
        PooledQuery query_ = new PooledQuery(argumentCount);
        query_.init(query, argumentCount);
        return query_;
    }
    
    private static void trimPool() {
        // Above 15 entries the largest capacities are dropped until 10 remain, so 16 entries lose
        // 6.
        if (POOL.size() > 15) {
            int excess = POOL.size() - 10;
            Iterator it = POOL.descendingKeySet().iterator();
            while (excess-- > 0) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public void bindDouble(int paramIndex, double value) {
        intArgs[paramIndex] = 3;
        doubleArgs[paramIndex] = value;
    }

    @Override
    public void bindLong(int paramIndex, long value) {
        intArgs[paramIndex] = 2;
        longArgs[paramIndex] = value;
    }

    @Override
    public void bindBlob(int paramIndex, byte[] value) {
        intArgs[paramIndex] = 5;
        blobArgs[paramIndex] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlProgram program) {
        // Only indexes 1 to argCount are replayed; type 0, the value in a new object before any
        // bind, matches no case and binds nothing.
        for (int i = 1; i <= argCount; i++) {
            switch (intArgs[i]) {
                case 1:
                    program.bindNull(i);
                    break;
                case 2:
                    program.bindLong(i, longArgs[i]);
                    break;
                case 3:
                    program.bindDouble(i, doubleArgs[i]);
                    break;
                case 4:
                    program.bindString(i, stringArgs[i]);
                    break;
                case 5:
                    program.bindBlob(i, blobArgs[i]);
                    break;
            }
        }
    }

    /**
     * Does nothing; the object goes back to the pool only through release.
     */
    @Override
    public void close() {
        
    }

    @Override
    public void bindNull(int paramIndex) {
        intArgs[paramIndex] = 1;
    }

    @Override
    public void bindString(int paramIndex, String value) {
        intArgs[paramIndex] = 4;
        stringArgs[paramIndex] = value;
    }

    
    /**
     * Resets only the SQL and argument count; the type and value arrays keep what earlier users
     * bound.
     */
    void init(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
    }

    public void release() {
        synchronized (POOL) {
            POOL.put(this.capacity, this);
            PooledQuery.trimPool();
        }
    }
}
