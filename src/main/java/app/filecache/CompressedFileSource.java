/*
 * Supplies cache entries from a file on disk: openStream opens the file, readCompressed gzips all
 * of its contents into memory, and buildEntry wraps those bytes with the given name in a
 * FileEntry. A missing file or a read error ends as a null entry, not an exception.
 */
package app.filecache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import data.payload.files.FileEntry;

/**
 * Cache source backed by a local file whose contents are gzipped on demand.
 */
class CompressedFileSource implements CacheSource{

    private final String cacheKey;
    private final File file;
    private final String name;

    CompressedFileSource(String name, String cacheKey, File file){
        this.name = name;
        this.cacheKey = cacheKey;
        this.file = file;
    }

    private byte[] readCompressed(){
        byte[] buf = new byte[8192];
        try(InputStream stream = openStream();
            ByteArrayOutputStream rawDest = new ByteArrayOutputStream();
            GZIPOutputStream stm = new GZIPOutputStream(rawDest)){
            // openStream gives null for a missing or non-regular file; try-with-resources skips
            // closing a null resource, so returning here before any read is allowed.
            if(stream == null){
                return null;
            }

            for(int amt = stream.read(buf); amt > 0; amt = stream.read(buf)){
                stm.write(buf, 0, amt);
            }

            // finish writes the gzip trailer into rawDest before its bytes are copied; the streams
            // close only after the return value has been taken.
            stm.finish();

            return rawDest.toByteArray();
        }catch(IOException e){
            return null;
        }
    }

    @Override
    public String getCacheKey(){
        return cacheKey;
    }

    @Override
    public InputStream openStream(){
        if(!file.exists() || !file.isFile()){
            return null;
        }

        try{
            return new FileInputStream(file);
        }catch(FileNotFoundException e){
            return null;
        }
    }

    @Override
    public FileEntry buildEntry(){
        byte[] data = readCompressed();

        return (data != null)
               ? FileEntry.builder()
                    .setContents(data)
                    .setName(name)
                    .build()
               : null;
    }
}
