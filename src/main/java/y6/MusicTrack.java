/*
 * Names the single music track and the Ogg file it plays from.
 */
package y6;

public enum MusicTrack
{
    MUSIC_BOX	("music1.ogg");

    private String fileName;

    private MusicTrack(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
