package data.payload.files;

/**
 * Stand-in for Firebase Crashlytics' report file entry (an AAR): a named file's contents, built
 * through builder() as app.filecache.CompressedFileSource does.
 */
public final class FileEntry {
    private final String name;
    private final byte[] contents;

    private FileEntry(String name, byte[] contents) {
        this.name = name;
        this.contents = contents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private byte[] contents;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setContents(byte[] contents) {
            this.contents = contents;
            return this;
        }

        public FileEntry build() {
            return new FileEntry(name, contents);
        }
    }
}
