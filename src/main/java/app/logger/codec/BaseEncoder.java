/*
 * Turns bytes into text line by line: subclasses set the line and atom sizes and write each atom,
 * while this base fills a line-sized buffer, slices it into atoms and calls the line-start,
 * newline and end hooks in order. encode runs this over an in-memory byte array and returns the
 * result as text.
 */
package app.logger.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

abstract public class BaseEncoder {
    protected PrintStream printStream;

    protected abstract int getBytesPerAtom();

    protected abstract int getBytesPerLine();

    public String encode(byte[] data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            encodeStreams(byteArrayInputStream, byteArrayOutputStream);
            // 8859_1 names ISO-8859-1, which maps each output byte to one char; any exception here
            // becomes an Error.
            return byteArrayOutputStream.toString("8859_1");
        } catch (Exception exception) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encodeStreams(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[getBytesPerLine()];
        setOutput(outputStream);
        while (true) {
            int readBlock = readBlock(inputStream, buffer);
            if (readBlock == 0) {
                break;
            }
            encodeLineStart(outputStream, readBlock);
            // Example: 3-byte atoms and 10 bytes read give full atoms at offsets 0, 3 and 6 and a
            // one-byte atom at 9.
            for (int i = 0; i < readBlock; i += getBytesPerAtom()) {
                if (getBytesPerAtom() + i <= readBlock) {
                    encodeAtom(outputStream, buffer, i, getBytesPerAtom());
                } else {
                    encodeAtom(outputStream, buffer, i, readBlock - i);
                }
            }
            // A short block means the input is exhausted
            if (readBlock < getBytesPerLine()) {
                break;
            }
            // A newline follows only a full line; if the input length is an exact multiple of the
            // line size, the next read returns 0, so the output ends with a newline before
            // encodeEnd.
            newLine(outputStream);
        }
        encodeEnd(outputStream);
    }

    protected abstract void encodeAtom(OutputStream outputStream, byte[] buffer, int offset, int length) throws IOException;

    protected void encodeEnd(OutputStream outputStream) throws IOException {}

    protected void encodeLineStart(OutputStream outputStream, int length) throws IOException {}

    protected void newLine(OutputStream outputStream) throws IOException {
        // Needs printStream from setOutput, which encodeStreams sets before any line is written.
        this.printStream.println();
    }

    /**
     * Reads byte by byte until the buffer is full or the stream ends and returns the count; a
     * short count marks the final line.
     */
    protected int readBlock(InputStream inputStream, byte[] buffer) throws IOException {
        int i = 0;
        while (i < buffer.length) {
            int read = inputStream.read();
            if (read == -1) {
                return i;
            }
            buffer[i] = (byte) read;
            i++;
        }
        return buffer.length;
    }

    protected void setOutput(OutputStream outputStream) throws IOException {
        this.printStream = new PrintStream(outputStream);
    }
}
