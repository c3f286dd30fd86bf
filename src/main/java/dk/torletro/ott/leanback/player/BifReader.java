/*
 * Parses a BIF file on disk. init checks the eight-byte signature, reads the image count and frame
 * spacing, and fills an offset table and a synthesised timestamp table. readImage reopens the file
 * on each call and copies bytes from an image's offset up to and including the first JPEG end
 * marker. init reports failures only by printing the stack trace and keeps whatever arrays it had
 * assigned so far. Before init both arrays are empty, so readImage returns null.
 */
package dk.torletro.ott.leanback.player;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Instances of this class can be used for reading BIF (Base Index Frame) files.
 */
class BifReader {
    private static final byte VERSION_OFFSET = 8;
    private static final byte NUM_IMAGES_OFFSET = 12;
    private static final byte FRAMEWISE_SEPERATION_OFFSET = 16;
    /**
     * Size of the header before the index table; init also uses it to bound the image count by the
     * file length.
     */
    private static final byte IMAGES_INDEX_OFFSET = 64;
    private final static byte[] JPEG_START = {(byte) 0xFF, (byte) 0xD8};
    private final static byte[] JPEG_END = {(byte) 0xFF, (byte) 0xD9};
    /**
     * Compared byte by byte against the start of the file by verifyMagicNumber.
     */
    private static final int MAGIC_NUMBERS[] = new int[]{0x89, 0x42, 0x49, 0x46, 0x0D, 0x0A, 0x1A, 0x0A};
    /**
     * These arrays belong to each instance and are replaced by its init.
     */
    private long[] imageOffsets = new long[0];
    /**
     * Filled by init with one entry per image; readImage indexes imageOffsets by whole seconds.
     */
    private long[] timestamps = new long[0];

    private final String filepath;

    BifReader(String filepath) {
        this.filepath = filepath;
    }

    private InputStream openInputStream() throws IOException {
        return new FileInputStream(new File(filepath));
    }

    void init() {
        try (InputStream inputStream = openInputStream()) {
            int v;

            if (!verifyMagicNumber(inputStream)) {
                throw new IOException("Not a BIF file: " + filepath);
            }

            // Reads the field at VERSION_OFFSET (byte 8) only to move past it; v is overwritten
            // next.
            v = readLittleEndianInteger(inputStream);

            v = readLittleEndianInteger(inputStream);
            // Each index entry takes 8 bytes after the 64-byte header, so a 1,064-byte file allows
            // at most (1064 - 64) / 8 = 125 images; larger or negative counts are rejected.
            long maxImages = (new File(filepath).length() - IMAGES_INDEX_OFFSET) / 8;
            if (v < 0 || v > maxImages) {
                throw new IOException("Invalid number of images: " + v);
            }
            imageOffsets = new long[v];

            // Field at byte 16; the timestamp loop below multiplies by it.
            v = readLittleEndianInteger(inputStream);
            // v is the separation between consecutive frames

            inputStream.skip(0x2c);

            // After the 20 header bytes already read, skipping 0x2c = 44 bytes lands at byte 64,
            // where the index starts. Each entry is two little-endian ints, and the first is used
            // as the slot in imageOffsets, so it must lie in 0..count-1; a repeated slot
            // overwrites the earlier offset.
            for (int i = 0; i < imageOffsets.length; i++) {
                int timestamp = readLittleEndianInteger(inputStream);
                int offset = readLittleEndianInteger(inputStream);
                if (timestamp < 0 || timestamp >= imageOffsets.length) {
                    throw new IOException("Invalid image index: " + timestamp);
                }
                imageOffsets[timestamp] = offset;
            }

            // Timestamps are computed, not read: entry i is i times the spacing, so a spacing of
            // 1000 gives 0, 1000, 2000.
            timestamps = new long[imageOffsets.length];
            for (int i = 0; i < timestamps.length; i++) {
                timestamps[i] = i * v;
            }

            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    long[] getTimestamps() {
        return timestamps;
    }

    /**
     * Scans 1024-byte chunks and writes each into the output until the end marker is found, the
     * stream ends, or the read limit is hit.
     */
    byte[] readImage(final int second) throws IOException {
        try (final InputStream inputStream = new BufferedInputStream(openInputStream());
             final ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            final byte[] buffer = new byte[1024];
            // Indices past the end are clamped to the last entry. With no entries the index
            // becomes -1 and null is returned.
            int index = second + 1 > imageOffsets.length ? imageOffsets.length - 1 : second;

            // A negative second also reaches this branch and returns null.
            if (index < 0) {
                return null;
            }
            // Offsets are absolute file positions, so the fresh stream skips straight to the
            // image.
            inputStream.skip(imageOffsets[index]);
            int len = inputStream.read(buffer);
            boolean foundJpegEnd = false;
            // Set when a chunk ends on the first marker byte, so a marker split across two reads
            // is still found.
            boolean beginsWithJpegEnd = false;
            int readCounter = 0;
            while (!foundJpegEnd) {
                for (int i = 0; i < len; i++) {
                    // Second half of a split marker: only this chunk's first byte belongs to the
                    // image, so len becomes 1.
                    if (i == 0 && beginsWithJpegEnd && buffer[i] == JPEG_END[1]) {
                        foundJpegEnd = true;
                        len = 1;
                        break;
                    }
                    beginsWithJpegEnd = false;

                    if (buffer[i] == JPEG_END[0]) {
                        if (i == len - 1) {
                            beginsWithJpegEnd = true;
                            continue;
                        }
                        if (buffer[i + 1] == JPEG_END[1]) {
                            foundJpegEnd = true;
                            // Keeps the bytes up to and including the marker: a marker starting at
                            // i = 10 writes 12 bytes of this chunk.
                            len = i + 2;
                            break;
                        }
                    }
                }
                // read returns -1 at end of file; the loop stops without a marker and the method
                // returns null.
                if (len < 0) {
                    break;
                }
                outputStream.write(buffer, 0, len);
                if (!foundJpegEnd) {
                    len = inputStream.read(buffer);
                    readCounter++;
                    // Stops after more than 100 extra reads of up to 1024 bytes each and returns
                    // null.
                    if (readCounter > 100) {
                        break;
                    }
                }
            }

            return foundJpegEnd ? outputStream.toByteArray() : null;
        }
    }

    /**
     * ByteBuffer reads big-endian, so the bytes are reversed afterwards: 01 00 00 00 gives 1.
     */
    private int readLittleEndianInteger(InputStream inputStream) throws IOException {
        final byte b[] = new byte[4];
        inputStream.read(b);
        ByteBuffer buf = ByteBuffer.wrap(b);
        return Integer.reverseBytes(buf.getInt());
    }

    /**
     * Stops at the first mismatch; read's -1 at end of file never equals a signature byte.
     */
    private boolean verifyMagicNumber(InputStream inputStream) throws IOException {

        for (int magicNumber : MAGIC_NUMBERS) {
            int letter = inputStream.read();
            if (letter != magicNumber) {
                return false;
            }
        }
        return true;
    }
}
