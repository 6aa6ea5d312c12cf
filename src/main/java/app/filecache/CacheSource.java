package app.filecache;

import java.io.InputStream;

import data.payload.files.FileEntry;

/**
 * One cacheable entity: its key, its raw data and the FileEntry built from it. A null return means
 * not available.
 */
interface CacheSource{

    /**
     * Get the cacheKey associated with this CacheSource
     *
     * @return the String identifier for the entity.
     */
    String getCacheKey();

    /**
     * Opens the data behind this CacheSource.
     *
     * @return an InputStream over the data,
     * or null to indicate not available
     */
    InputStream openStream();

    /**
     * Builds the entry to be stored in the cache.
     *
     * @return the entry, or null if the data
     * could not be converted to an entry
     */
    FileEntry buildEntry();
}
