package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class SplitZipInputStream extends InputStreamBase {

    public boolean isSplit;
    public int currentPart = 0;
    public byte[] oneByte;
    public RandomAccessFile currentFile;
    public int lastPart;
    public File baseFile;

    @Override
    public final void close() throws IOException {
        if (this.currentFile != null) {
            this.currentFile.close();
        }
    }

    /*
     * Reads the next byte of data from this input stream. The value byte is returned as an int in the range 0 to 255.
     * If no byte is available because the end of the stream has been reached, the value -1 is returned.
     */
    @Override
    public final int read() throws IOException {
        if (this.read(this.oneByte, 0, this.oneByte.length) == -1) {
            return -1;
        } else {
            // Masks the signed byte into 0 to 255 so a 0xFF byte reads as 255 and is not confused
            // with -1.
            return this.oneByte[0] & 0xFF;
        }
    }

    /*
     * Seeks to a specific position in this InputStream identified by its local file header.
     */
    @Override
    public final void seekTo(ZipFileEntry localFileHeader) throws IOException {
        // Parts are reopened only when the entry lives in another part; the offset is then taken
        // within that part file.
        if (this.isSplit && this.currentPart != localFileHeader.partNumber) {
            int nextPart = localFileHeader.partNumber;
            this.openPart(nextPart);
            // Updated only after openPart succeeds, so a missing part leaves currentPart
            // unchanged.
            this.currentPart = localFileHeader.partNumber;
        }
        this.currentFile.seek(localFileHeader.offset);
    }

    /*
     * Opens the part file with the given zero-based index; the last part is the base file itself.
     */
    public final void openPart(int partIndex) throws IOException {
        File file = this.baseFile;
        if (partIndex != this.lastPart) {
            // Part names use a two-digit suffix: index 0 gives ".z01", index 8 gives ".z09", index
            // 9 gives ".z10".
            String extension = partIndex >= 9 ? ".z" : ".z0";
            String fileName = this.baseFile.getCanonicalPath();
            String namePart = fileName.substring(0, fileName.lastIndexOf("."));
            file = new File(namePart + extension + (partIndex + 1));
        }
        // Checked before closing the current file, so a missing part leaves the open part usable.
        if (!file.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + file);
        }
        this.currentFile.close();
        this.currentFile = new RandomAccessFile(file, "r");
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        int count = this.currentFile.read(buffer, off, len);
        // did we read enough bytes if no get
        // the next part if this is a splitted archive
        // The last part has no part after it: there a short read or the end of the stream is
        // returned as it is.
        if (count != len || count == -1) {
            if (this.isSplit && this.currentPart != this.lastPart) {
                this.openPart(this.currentPart + 1);
                this.currentPart++;
                // if count was -1 we have to
                // override the old value
                if (count < 0) {
                    count = 0;
                }
                // Only one extra read is made, so a request can span at most two parts; for
                // example, len 100 with 40 bytes left fills the other 60 from the next part,
                // after the 40 at off.
                int nextCount = this.currentFile.read(buffer, off + count, len - count);
                if (nextCount > 0) {
                    count += nextCount;
                }
            }
        }
        return count;
    }
}
