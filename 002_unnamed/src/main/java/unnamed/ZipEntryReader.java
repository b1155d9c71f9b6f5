/*
 * Extracts the entries of a zip archive from the cached download file. openStream picks a reader
 * for the file, stores it in currentStream and wraps it in an inflating stream with a CRC32 and a
 * pushback buffer. processEntries walks the entry list kept in the settings' progress, pointing
 * currentStream at each entry before writing it. It closes currentStream at the end, even on
 * failure.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.zip.CRC32;

public final class ZipEntryReader extends ZipEntryStreamBase<ZipEntryReader.EntrySource> {
    /**
     * Assigned by openStream; processEntries moves it between entries and closes it in its finally
     * block.
     */
    public InputStreamBase currentStream;

    public static final class EntrySource extends EntryHolderBase {
        /**
         * Passed to writeEntry for every entry that is not skipped.
         */
        public final String entryName;

        public EntrySource(String name, FileSource fileSource) {
            super(0);
            this.source = fileSource;
            this.entryName = name;
        }
    }

    public ZipEntryReader(AppSettings settings, FileSource source, Installer.FrameAdapter adapter) {
        super(settings, source, adapter);
    }

    @Override
    public final void processEntries(EntrySource entrySource, EntryVisitor visitor) throws IOException {
        try {
            // Only the inflater stream is closed by try-with-resources; currentStream is closed in
            // the finally below.
            try (ZipEntryInflaterStream inflaterStream = openStream((FileSource) entrySource.source)) {
                ArrayList entries = settings.progress.entries;
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    ZipFileEntry info = (ZipFileEntry) entries.get(i);
                    // macOS resource-fork entries are skipped
                    if (info.name.startsWith("__MACOSX")) {
                        // The visitor is told the skipped index, and nothing is written for it.
                        visitor.skip(info.index);
                    } else {
                        // The underlying stream is set to this entry before writeEntry reads
                        // through the shared inflater stream.
                        currentStream.setEntry(info);
                        ((FileSource) entrySource.source).getClass();
                        byte[] buffer = new byte[4096];
                        writeEntry(inflaterStream, info, entrySource.entryName, visitor, buffer);
                    }
                }
            }
        } finally {
            // Runs whether opening or writing succeeded; the null check covers a currentStream
            // that was never assigned.
            InputStream stream = currentStream;
            if (stream != null) {
                stream.close();
            }
        }
    }

    public final ZipEntryInflaterStream openStream(FileSource fileSource) throws IOException {
        AppSettings appSettings = this.settings;
        InputStreamBase inputStream;
        // For example, "data.zip.001" takes the multi-volume path, while "data.zip" takes the
        // branch below.
        if (appSettings.cacheFile.getName().endsWith(".zip.001")) {
            // multi-volume archive: read across all numbered parts
            File file = appSettings.cacheFile;
            MultiVolumeInputStream volumeStream = new MultiVolumeInputStream();
            inputStream = volumeStream;
            File[] parts = SplitFileUtils.listParts(file);
            volumeStream.volumes = new SplitFileSet(file, parts);
        } else {
            File file = appSettings.cacheFile;
            boolean isSplit = appSettings.enabled;
            int lastPart = appSettings.config.download;
            SplitZipInputStream stream = new SplitZipInputStream();
            inputStream = stream;
            stream.currentPart = 0;
            stream.oneByte = new byte[1];
            stream.currentFile = new RandomAccessFile(file, "r");
            stream.baseFile = file;
            stream.isSplit = isSplit;
            stream.lastPart = lastPart;
            // When enabled, reading starts at part config.download instead of part 0; with
            // download 3, currentPart starts at 3.
            if (isSplit) {
                stream.currentPart = lastPart;
            }
        }
        this.currentStream = inputStream;
        AppContextWrapper progress = appSettings.progress;
        ArrayList entries;
        ZipFileEntry entry;
        // Only the first listed entry is preselected; with no progress or an empty or null list,
        // no entry is set until processEntries sets one.
        if (progress != null && (entries = progress.entries) != null && entries.size() != 0) {
            entry = (ZipFileEntry) appSettings.progress.entries.get(0);
        } else {
            entry = null;
        }
        if (entry != null) {
            this.currentStream.setEntry(entry);
        }
        InputStreamBase inputStreamBase = this.currentStream;
        ZipEntryInflaterStream inflaterStream = new ZipEntryInflaterStream();
        inflaterStream.buffer = new InflaterBuffer(2);
        inflaterStream.crc = new CRC32();
        // Fresh flags mark the new stream as open and not yet at end of input or entry.
        inflaterStream.eof = false;
        inflaterStream.entryDone = false;
        inflaterStream.closed = false;
        fileSource.getClass();
        // Up to 4096 bytes read ahead can be pushed back into the stream for later reads.
        inflaterStream.input = new PushbackInputStream(inputStreamBase, 4096);
        inflaterStream.source = fileSource;
        return inflaterStream;
    }
}
